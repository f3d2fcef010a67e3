/*
 * Handles the pay request for OrderModifyActivity. The loading dialog is dismissed on completion.
 * On success the reply goes to the Alipay or the WeChat flow, depending on the channel in the
 * activity's paymentChannel.
 */
package app.main.order;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;

import app.enums.PayChannel;

class OrderModifyPayCallback extends ApiErrorHandler {
	final OrderModifyActivity activity;	
	final Dialog dialog;
	
	OrderModifyPayCallback(OrderModifyActivity activity,Activity context,Dialog dialog){
		super(context);
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onComplete(int requestId) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onSucceed(int requestId, ApiResponse response) {
		// paymentChannel is compared with each channel code in turn; any other value leaves the
		// reply unused. A null paymentChannel would throw here.
		if (activity.paymentChannel.equals(PayChannel.ALIPAY.getCode())) {
			activity.openPayment(response);
		} else if (activity.paymentChannel.equals(PayChannel.WEICHAT.getCode())) {
			activity.payWithWeChat(response);
		}
	}
	
	@Override
	public void onFail(int requestId, Exception ex) {
		// Errors are left to ApiErrorHandler's own handling.
		super.onFail(requestId, ex);
	}
	
}
