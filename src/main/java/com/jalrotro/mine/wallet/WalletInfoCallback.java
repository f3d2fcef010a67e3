/*
 * Loads wallet info for WalletMainActivity. onSucceed parses the business data straight into the
 * activity's walletInfo field and copies the phone, Alipay account and invite reward into the
 * activity's fields. It then posts WalletInfoSucceedRunnable to render them. A null parse skips
 * the copying and posts the same runnable, which then shows a failure toast. Failure and
 * completion post runnables that only dismiss the progress dialog.
 */
package com.jalrotro.mine.wallet;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.api.ApiResponse;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LogUtil;
import com.mitenia.util.StringUtils;

class WalletInfoCallback extends ApiErrorHandler {	
	    final WalletMainActivity activity;
	    final Dialog progressDialog;

	    WalletInfoCallback(WalletMainActivity walletmainactivity, Activity activity1, Dialog dialog1) {
	        super(activity1);
	        activity = walletmainactivity;
	        progressDialog = dialog1;
	    }

	    @Override
	    public void onComplete(int i) {
	        activity.runOnUiThread(new WalletInfoCompleteRunnable(this));
	    }

	    @Override
	    public void onSucceed(int statuscode, ApiResponse apiresponse) {
	        // Written on the callback thread; it is read later by WalletInfoSucceedRunnable and by
	        // the activity's click handler.
	        activity.walletInfo = JsonUtil.fromJson(apiresponse.getBizData(), new WalletInfoTypeReference(this));
	        if (activity.walletInfo == null) {
	            activity.runOnUiThread(new WalletInfoSucceedRunnable(this));
	            return;
	        }
	        LogUtil.debug("walletdebug", (new StringBuilder("respone[statuscode:")).append(statuscode).append(";Msg:").append(activity.walletInfo.toString()).append("]").toString());
	        // An empty value keeps the earlier phone or account, so a blank field from the server
	        // does not clear them.
	        if (!StringUtils.isEmpty(activity.walletInfo.getPhoneNumber()))
	            activity.phone = activity.walletInfo.getPhoneNumber();
	        if (!StringUtils.isEmpty(activity.walletInfo.getAlipayAccount()))
	            activity.alipayAccount = activity.walletInfo.getAlipayAccount();
	        if (!StringUtils.isEmpty((new StringBuilder()).append("").append(activity.walletInfo.getInviteReward()).toString()))
	            activity.inviteMoney = String.valueOf(activity.walletInfo.getInviteReward() / 100);
	        activity.runOnUiThread(new WalletInfoSucceedRunnable(this));
	    }

	    @Override
	    public void onFail(int statuscode, Exception exception) {
	        // The base handler runs first; the posted runnable only closes the dialog and leaves
	        // the shown values as they are.
	        super.onFail(statuscode, exception);
	        activity.runOnUiThread(new WalletInfoFailRunnable(this));
	    }

	    
}
