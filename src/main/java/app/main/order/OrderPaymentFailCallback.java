/*
 * Loads the order for the payment fail screen. On success it parses the business data into an
 * OrderPostResponse, stores its order on the activity, and starts the payment countdown on the UI
 * thread. Success, failure and completion each close the loading dialog if it is still showing.
 */
package app.main.order;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;
import tm.zzt.app.domain.OrderPostResponse;

class OrderPaymentFailCallback extends ApiErrorHandler {

	final OrderPaymentFailActivity activity;
	final Dialog dialog;

	OrderPaymentFailCallback(OrderPaymentFailActivity activity, Activity context, Dialog dialog) {
		super(context);
		this.activity=activity;
		this.dialog=dialog;
	}

	@Override
	public void onSucceed(int statusCode, ApiResponse json) {
		OrderPostResponse orderPostResponse = JsonUtil.fromJson(json.getBizData(), OrderPostResponse.class);
		activity.order=orderPostResponse.getOrder();
		activity.runOnUiThread(new OrderPaymentFailCountdownRunnable(this));
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onComplete(int statusCode) {
		//Loading dialog dismiss.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onFail(int statusCode, Exception error) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
