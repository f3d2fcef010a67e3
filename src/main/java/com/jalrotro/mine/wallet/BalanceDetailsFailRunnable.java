/*
 * After a failed balance-detail load, dismisses the dialog if it is showing, then has the activity
 * refresh its empty state and stop its refresh indicator. Rows already in the list stay as they
 * were.
 */
package com.jalrotro.mine.wallet;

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
	    }
}
