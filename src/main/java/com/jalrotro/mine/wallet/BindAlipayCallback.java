/*
 * Handles the bind-Alipay request. On success it parses a BindAlipayRespone and posts a runnable
 * that checks its status. On failure it posts a runnable that may clear the identity-code field.
 * On completion it dismisses the dialog. The submitted request is kept so the success path can
 * return the Alipay account that was sent.
 */
package com.jalrotro.mine.wallet;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LogUtil;

import tm.zzt.app.domain.BindAlipayRequest;
import tm.zzt.app.domain.BindAlipayRespone;

class BindAlipayCallback extends ApiErrorHandler {
	
	    final BindAlipayActivity activity;
	    final Dialog progressDialog;
	    /**
	     * Read by the succeed runnable for the account put into the result intent.
	     */
	    final BindAlipayRequest request;

	    BindAlipayCallback(BindAlipayActivity bindalipayactivity, Activity activity1,
	    		Dialog dialog, BindAlipayRequest bindalipayrequest1) {
	        super(activity1);
	        activity = bindalipayactivity;
	        progressDialog = dialog;
	        request = bindalipayrequest1;
	    }

	    @Override
	    public void onComplete(int i) {
	        activity.runOnUiThread(new BindAlipayCompleteRunnable(this));
	    }

	    @Override
	    public void onSucceed(int i, ApiResponse apiresponse) {
	        BindAlipayRespone bindalipayrespone = JsonUtil.fromJson(apiresponse.getBizData(), new BindAlipayTypeReference(this));
	        // toString is called on the parsed response, so a null parse throws here before any
	        // success runnable is posted.
	        LogUtil.debug("walletdebug", (new StringBuilder("respone[statuscode:")).append(i).append(";Msg:").append(bindalipayrespone.toString()).append("]").toString());
	        activity.runOnUiThread(new BindAlipaySucceedRunnable(this, bindalipayrespone));
	    }

	    @Override
	    public void onFail(int i, Exception exception) {
	        // The base handler runs before the UI-thread cleanup is posted.
	        super.onFail(i, exception);
	        LogUtil.debug("walletdebug", "BindAlipayActivity====error");
	        activity.runOnUiThread(new BindAlipayFailRunnable(this, exception));
	    }

	   
}
