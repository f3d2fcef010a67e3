/*
 * Handles the bind-phone request. The success path calls the activity directly instead of posting
 * a runnable: status "0" finishes it, and anything else shows a failure toast. Completion and
 * failure post runnables to the UI thread that dismiss the dialog and, for one specific error
 * message, clear the code field.
 */
package com.jalrotro.mine.wallet;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LogUtil;

import tm.zzt.app.domain.BindPhoneRespones;

class BindPhoneCallback extends ApiErrorHandler {
	  final BindPhoneActivity activity;
	    final Dialog progressDialog;

	    BindPhoneCallback(BindPhoneActivity bindphoneactivity, Activity activity1, Dialog dialog) {
	        super(activity1);
	        activity = bindphoneactivity;
	        progressDialog = dialog;
	    }

	    @Override
	    public void onComplete(int i) {
	        activity.runOnUiThread(new BindPhoneCompleteRunnable(this));
	    }

	    @Override
	    public void onSucceed(int i, ApiResponse apiresponse) {
	        // finish and showToastText below run on the thread that delivers onSucceed.
	        BindPhoneRespones bindphonerespones = JsonUtil.fromJson(apiresponse.getBizData(), new BindPhoneTypeReference(this));
	        // A null parse result and a status other than "0" both count as failure.
	        if (bindphonerespones != null && "0".equals(bindphonerespones.getStatus())) {
	            	activity.finish();
	        } else {
	            activity.showToastText("失败");
	        }
	    }

	    @Override
	    public void onFail(int i, Exception exception) {
	        super.onFail(i, exception);
	        LogUtil.debug("walletdebug", "BindPhoneActivity====error");
	        activity.runOnUiThread(new BindPhoneFailRunnable(this, exception));
	    }

	    
}
