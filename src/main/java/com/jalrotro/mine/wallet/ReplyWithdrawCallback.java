/*
 * Receives the outcome of a withdraw request and turns each callback into a Runnable run on the
 * activity's UI thread. Success parses the business data into a ReplyWithrawRespone, logs it and
 * runs ReplyWithdrawDoneTask. Failure lets the base ApiErrorHandler handle the error first and
 * then runs ReplyErrorTask. Completion runs DismissDialogTask. Those tasks read the dialog and
 * activity fields held here.
 */
package com.jalrotro.mine.wallet;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LogUtil;

import tm.zzt.app.domain.ReplyWithrawRespone;

class ReplyWithdrawCallback extends ApiErrorHandler {
	
	final Dialog dialog;

	final ReplyWithrawActivity activity;

	ReplyWithdrawCallback(final ReplyWithrawActivity activity,
			final Activity context, final Dialog dialog) {
		super(context);
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onComplete(final int code) {
		// The success and error tasks also dismiss the dialog; each checks isShowing first, so a
		// second dismiss is skipped.
		activity.runOnUiThread(new DismissDialogTask(this));
	}

	@Override
	public void onSucceed(final int code, final ApiResponse response) {
		// The parsed response is only logged; ReplyWithdrawDoneTask does not read it.
		ReplyWithrawRespone msg = JsonUtil.fromJson(response.getBizData(),
				new ReplyWithdrawTypeRef(this));
		LogUtil.debug("walletdebug", "respone[statuscode:" + code + ";"
				+ "Msg:" + String.valueOf(msg) + "]");
		activity.runOnUiThread(new ReplyWithdrawDoneTask(this));
	}

	@Override
	public void onFail(final int code, final Exception error) {
		LogUtil.debug("walletdebug", "ReplyWithrawActivity====error");
		super.onFail(code, error);
		activity.runOnUiThread(new ReplyErrorTask(this, error));
	}
}
