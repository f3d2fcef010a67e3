/*
 * Receives the outcome of the exchange request started by ScoreExchangeAdapter.exchangeCoupon. A
 * successful business response is parsed into an ExchangeResult and handed to the UI thread
 * through ExchangeResultRunnable. A failure shows the error message as a toast, and onComplete
 * dismisses the loading dialog.
 */
package app.main.mine.adapter;

import android.app.Dialog;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;

import tm.zzt.app.domain.ExchangeResult;

class ExchangeCallback implements ApiInvoker.Callback {

	final ScoreExchangeAdapter owner;
	final String couponType;
	final Dialog dialog;
	
	ExchangeCallback(ScoreExchangeAdapter owner, String couponType, Dialog dialog) {
		this.owner = owner;
		this.couponType = couponType;
		this.dialog = dialog;
	}
	
	@Override
	public void onSucceed(int requestid, ApiResponse response) {
		if (response.isSuccess()) {
			final ExchangeResult result = ExchangeResult.formJson(response.getBizData());
			owner.activity.runOnUiThread(new ExchangeResultRunnable(this, result));
		}
	}
	
	@Override
	public void onFail(int requestid, Exception error) {
		owner.activity.showToastText(error.getMessage());
	}
	
	@Override
	public void onComplete(int requestid) {
		dialog.dismiss();
	}
}
