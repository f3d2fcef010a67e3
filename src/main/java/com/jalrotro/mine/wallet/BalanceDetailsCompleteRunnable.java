/*
 * Dismisses the balance-detail progress dialog on the UI thread only when it exists and is still
 * showing, so a second call does nothing.
 */
package com.jalrotro.mine.wallet;

class BalanceDetailsCompleteRunnable implements Runnable {
	  final BalanceDetailsCallback callback;

	    BalanceDetailsCompleteRunnable(BalanceDetailsCallback balancedetailscallback) {
	        callback = balancedetailscallback;
	    }

	    @Override
	    public void run() {
	        if (callback.progressDialog != null && callback.progressDialog.isShowing()) {
	            callback.progressDialog.dismiss();
	        }
	    }
}
