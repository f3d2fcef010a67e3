/*
 * Dismisses the wallet-info progress dialog on the UI thread when it exists and is still showing.
 */
package com.jalrotro.mine.wallet;

class WalletInfoCompleteRunnable implements Runnable {
	    final WalletInfoCallback callback;

	    WalletInfoCompleteRunnable(WalletInfoCallback walletinfocallback) {
	        callback = walletinfocallback;
	    }

	    @Override
	    public void run() {
	        if (callback.progressDialog != null && callback.progressDialog.isShowing())
	            callback.progressDialog.dismiss();
	    }
}
