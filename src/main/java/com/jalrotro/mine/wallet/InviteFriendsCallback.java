/*
 * Loads the invite page data. On success it parses an InviteRespone and posts a runnable that
 * stores it and fills the header and background image. Failure and completion post runnables that
 * only dismiss the progress dialog. Each view change goes through runOnUiThread, so these methods
 * can run off the main thread.
 */
package com.jalrotro.mine.wallet;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LogUtil;

import tm.zzt.app.domain.InviteRespone;

class InviteFriendsCallback extends ApiErrorHandler {
	    final InviteFriendsActivity activity;
	    final Dialog progressDialog;

	    InviteFriendsCallback(InviteFriendsActivity invitefriendsactivity, Activity activity1, Dialog dialog) {
	        super(activity1);
	        activity = invitefriendsactivity;
	        progressDialog = dialog;
	    }

	    @Override
	    public void onComplete(int i) {
	        activity.runOnUiThread(new InviteFriendsCompleteRunnable(this));
	    }

	    @Override
	    public void onSucceed(int i, ApiResponse apiresponse) {
	        final InviteRespone respone = JsonUtil.fromJson(apiresponse.getBizData(), new InviteFriendsTypeReference(this));
	        // toString on the parsed response means a null parse throws here, and the succeed
	        // runnable is not posted.
	        LogUtil.debug("walletdebug", (new StringBuilder("respone[statuscode:")).append(i).append(";Msg:").append(respone.toString()).append("]").toString());
	        activity.runOnUiThread(new InviteFriendsSucceedRunnable(this, respone));
	    }

	    @Override
	    public void onFail(int i, Exception exception) {
	        // The base handler runs before the dialog cleanup is posted.
	        super.onFail(i, exception);
	        LogUtil.debug("walletdebug", "InviteFriendsActivity====error");
	        activity.runOnUiThread(new InviteFriendsFailRunnable(this));
	    }

	  
}
