/*
 * Handles the request that loads wallet info for the withdraw screen. On success it parses the
 * business data straight into activity.walletInfo, logs it and posts WalletInfoLoadedRunnable to
 * the UI thread. Completion posts DismissReplyWithdrawDialogRunnable, and failure prints the stack
 * trace and posts DismissReplyWithdrawDialogAltRunnable.
 */
package com.jalrotro.mine.wallet;

import android.app.Dialog;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LogUtil;

class ReplyWithdrawInvokerCallback implements ApiInvoker.Callback {
	final Dialog progressDialog;
	final ReplyWithrawActivity activity;

	ReplyWithdrawInvokerCallback(final ReplyWithrawActivity activity, Dialog d) {
		this.activity = activity;
		progressDialog = d;
	}

	@Override
	public void onComplete(int code) {
		activity.runOnUiThread(new DismissReplyWithdrawDialogRunnable(this));
	}

	@Override
	public void onSucceed(int code, ApiResponse response) {
		// walletInfo is set on the callback's thread before the runnable is posted; the toString
		// in the log below needs the parse to return non-null.
		activity.walletInfo = JsonUtil.fromJson(response.getBizData(),
				new ReplyWithdrawWalletInfoTypeReference(this));
		LogUtil.debug("walletdebug", "respone[statuscode:" + code + ";"
				+ "Msg:" + activity.walletInfo.toString() + "]");
		activity.runOnUiThread(new WalletInfoLoadedRunnable(this));
	}

	@Override
	public void onFail(int code, Exception exception) {
		exception.printStackTrace();
		activity.runOnUiThread(new DismissReplyWithdrawDialogAltRunnable(this));
	}
}
