/*
 * Routes the payment page's finished URL. An exact match with the payment_success string hides the
 * loading view, opens the success screen and finishes. A match with payment_fail asks the server
 * for the order by poCode and lets OrderPaymentStatusCallback decide. Any other URL does nothing.
 */
package app.main.order;

import android.view.View;

import tm.zzt.app.R;
import app.request.OrderApi;

class OrderPaymentWebResultRunnable implements Runnable {

	final OrderPaymentWebViewClient parent;
	final String url;

	OrderPaymentWebResultRunnable(OrderPaymentWebViewClient parent, String url) {
		this.parent=parent;
		this.url=url;
	}

	public void run() {
		if (parent.activity.getString(R.string.payment_success).equals(url)) {
			parent.activity.loadingView.setVisibility(View.GONE);
			parent.activity.loadingView.clearAnimation();
			parent.activity.gotoActivity(OrderPaymentSuccessActivity.class);
			if(!parent.activity.isFinishing()) {
				parent.activity.finish();
			}
		} else if (parent.activity.getString(R.string.payment_fail).equals(url)) {
			OrderApi.getInstance().getOrder(parent.activity.orderId, "poCode", new OrderPaymentStatusCallback(this));
		}
	}

}
