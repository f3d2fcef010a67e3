/*
 * Dismisses the wallet-info progress dialog after a failed load; the screen keeps its earlier
 * values.
 */
package com.jalrotro.mine.wallet;

class WalletInfoFailRunnable implements Runnable {
	
	    final WalletInfoCallback callback;

	    WalletInfoFailRunnable(WalletInfoCallback walletinfocallback) {

	        callback = walletinfocallback;
	    }

	    @Override
	    public void run() {
	        if (callback.progressDialog != null && callback.progressDialog.isShowing())
	            callback.progressDialog.dismiss();
	    }
}
