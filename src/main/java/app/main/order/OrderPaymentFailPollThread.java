/*
 * A background thread that starts WeChat payment for the fail screen's order id. When
 * WechatPay.pay returns true, it closes the query dialog and finishes the activity.
 */
package app.main.order;

import app.request.WechatPay;

class OrderPaymentFailPollThread extends Thread {

	final OrderPaymentFailRouteRunnable parent;

	OrderPaymentFailPollThread(OrderPaymentFailRouteRunnable parent) {
		this.parent=parent;
	}

	public void run() {
		WechatPay.withOrderId(parent.parent.activity.orderId);
		if (WechatPay.pay(parent.parent.activity)) {
			if (parent.parent.dialog.isShowing()) {
				parent.parent.dialog.dismiss();
			}
			parent.parent.activity.finish();
		}
	}

}
