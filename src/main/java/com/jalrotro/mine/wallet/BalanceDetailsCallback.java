/*
 * Handles the balance-detail query for BalanceDetailsActivity. On success it parses the business
 * data into a paged ApiQueryResult of balance-detail records and posts a runnable that appends
 * them. On failure it posts a runnable that resets the refresh state, and on completion one that
 * dismisses the progress dialog. All view work goes through runOnUiThread, so these methods can be
 * called off the main thread.
 */
package com.jalrotro.mine.wallet;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LogUtil;

class BalanceDetailsCallback extends ApiErrorHandler {
	    final BalanceDetailsActivity activity;
	    final Dialog progressDialog;

	    BalanceDetailsCallback(BalanceDetailsActivity balancedetailsactivity,
	    		Activity activity1, Dialog dialog) {
	        super(activity1);
	        activity = balancedetailsactivity;
	        progressDialog = dialog;
	    }

	    @Override
	    public void onComplete(int i) {
	        activity.runOnUiThread(new BalanceDetailsCompleteRunnable(this));
	    }

	    @Override
	    public void onSucceed(int i, ApiResponse apiresponse) {
	        // Parsing runs on the calling thread; a null result is tolerated by both
	        // String.valueOf in the log line and the succeed runnable.
	        final ApiQueryResult result = JsonUtil.fromJson(apiresponse.getBizData(), new BalanceDetailsTypeReference(this));
	        LogUtil.debug("walletdebug", (new StringBuilder("respone[statuscode:")).append(i).append(";Msg:").append(String.valueOf(result)).append("]").toString());
	        activity.runOnUiThread(new BalanceDetailsSucceedRunnable(this, result));
	    }

	    @Override
	    public void onFail(int i, Exception exception) {
	        // The base handler runs first, then the trace is printed and the UI cleanup is posted.
	        super.onFail(i, exception);
	        exception.printStackTrace();
	        LogUtil.debug("walletdebug", "BalanceDetailsActivity====error");
	        activity.runOnUiThread(new BalanceDetailsFailRunnable(this));
	    }

	   
}
