package com.jalrotro.mine.wallet;

/**
 * Existing rows stay; only the dialog, empty state and refresh indicator are updated, and a page
 * that failed to load more is asked for again next time.
 */
class BalanceDetailsFailRunnable implements Runnable {
	    final BalanceDetailsCallback callback;

	    BalanceDetailsFailRunnable(BalanceDetailsCallback balancedetailscallback) {
	        callback = balancedetailscallback;
	    }

	    @Override
	    public void run() {
	        if (callback.progressDialog != null && callback.progressDialog.isShowing())
	            callback.progressDialog.dismiss();
	        callback.activity.refreshEmptyState();
	        callback.activity.stopRefreshing();
	        if (callback.activity.pageIndex > 1)
	            callback.activity.pageIndex--;
	    }
}
