/*
 * Checks the order status before retrying payment from the fail screen. On success it stores the
 * returned order. If the status is PAYED, it opens the success screen and finishes. Otherwise it
 * starts OrderPaymentFailRouteRunnable on a new thread to restart payment. Every outcome closes
 * the loading dialog if it is still showing.
 */
package app.main.order;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.OrderPostResponse;
import app.enums.PayStatus;

class OrderPaymentFailQueryCallback extends ApiErrorHandler {

	final OrderPaymentFailActivity activity;
	final Dialog dialog;

	OrderPaymentFailQueryCallback(OrderPaymentFailActivity activity, Activity context, Dialog dialog) {
		super(context);
		this.activity=activity;
		this.dialog=dialog;
	}

	@Override
	public void onSucceed(int statusCode, ApiResponse json) {
		OrderPostResponse orderPostResponse = JsonUtil.fromJson(json.getBizData(), OrderPostResponse.class);
		activity.order = orderPostResponse.getOrder();
		if(PayStatus.PAYED.getCode().equals(activity.order.getStatus())){
			activity.gotoActivity(OrderPaymentSuccessActivity.class);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			activity.finish();
		}else{
			// The retry runs off this callback, so the dialog check below still runs right after
			// the thread starts.
			new Thread(new OrderPaymentFailRouteRunnable(this)).start();
		}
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
