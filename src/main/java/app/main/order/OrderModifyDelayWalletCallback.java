/*
 * Handles the wallet balance request for the delay order screen. Success parses the business data
 * into WalletInfoRespones, logs it, and posts a balance update to the UI thread. Failure first
 * runs the base handler, then posts a dialog dismissal. Completion also posts a dismissal. Each of
 * these runnables checks the dialog before closing it, so repeated dismissals are harmless.
 */
package app.main.order;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LogUtil;
import tm.zzt.app.domain.WalletInfoRespones;

class OrderModifyDelayWalletCallback extends ApiErrorHandler {

	final OrderModifyDelayActivity activity;
	final Dialog dialog;

	OrderModifyDelayWalletCallback(OrderModifyDelayActivity activity, Activity context, Dialog dialog) {
		super(context);
		this.activity=activity;
		this.dialog=dialog;
	}

	@Override
	public void onComplete(int statusCode) {
		activity.runOnUiThread(new OrderModifyDelayWalletDismissRunnable(this));
	}

	@Override
	public void onSucceed(int statusCode, ApiResponse json) {
		WalletInfoRespones result = JsonUtil.fromJson(json.getBizData(), new OrderModifyDelayWalletTypeReference(this));
		LogUtil.debug("walletdebug", "respone[statuscode:"+statusCode+";Msg:" + String.valueOf(result) + "]");
		activity.runOnUiThread(new OrderModifyDelayWalletUpdateRunnable(this, result));
	}

	@Override
	public void onFail(int statusCode, Exception error) {
		super.onFail(statusCode, error);
		activity.runOnUiThread(new OrderModifyDelayWalletErrorRunnable(this));
	}

}
