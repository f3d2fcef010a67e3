/*
 * Handles the reply to submitting the order. On success it starts payment for the channel chosen
 * on the activity, then asks LocalCartService to run action 0, disables the submit button on the
 * UI thread, and closes the loading dialog. On failure it closes the dialog and hands the
 * exception to OrderModifyDelayErrorRunnable on the UI thread.
 */
package app.main.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;
import app.enums.PayChannel;
import tm.zzt.app.services.LocalCartService;

import java.util.Map;

class OrderModifyDelayPayCallback extends ApiErrorHandler {

	final OrderModifyDelayActivity activity;
	final Dialog dialog;

	OrderModifyDelayPayCallback(OrderModifyDelayActivity activity, Activity context, Dialog dialog) {
		super(context);
		this.activity=activity;
		this.dialog=dialog;
	}

	@Override
	public void onSucceed(int statusCode, ApiResponse json) {
		// 订单提交成功
		Map<String, ?> map = JsonUtil.parseMap(json.getBizData());
		// ALIPAY and ALIPAYInter both open the payment page with the map. A channel matching none
		// of the four starts no payment but still runs the cart and button steps below.
		if(activity.paymentChannel.equals(PayChannel.ALIPAY.getCode())){
			activity.openPaymentPage(map);
		}else if(activity.paymentChannel.equals(PayChannel.WEICHAT.getCode())){
			activity.payWithWeChat(map);
		}else if(activity.paymentChannel.equals(PayChannel.ALIPAYInter.getCode())){
			activity.openPaymentPage(map);
		}else if(activity.paymentChannel.equals(PayChannel.GUOPAY.getCode())){
			// The order code for GUOPAY comes from the poCode key in the reply's business data.
			PayGuofubaoActivity.startGuofubaoPay(map.get("poCode").toString(), activity);
			activity.resumeState = 2;
		}
		Intent intent = new Intent(LocalCartService.class.getName());
		intent.setPackage(activity.getPackageName());
		Bundle bundle = new Bundle();
		bundle.putInt("action", 0);
		intent.putExtras(bundle);
		activity.startService(intent);
		activity.runOnUiThread(new OrderModifyDelayDisablePayRunnable(this));
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onComplete(int statusCode) {
	}

	@Override
	public void onFail(int statusCode, Exception error) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		activity.runOnUiThread(new OrderModifyDelayErrorRunnable(this, error));
	}

}
