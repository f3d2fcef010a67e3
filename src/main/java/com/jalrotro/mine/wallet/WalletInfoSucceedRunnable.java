/*
 * Renders loaded wallet info on the UI thread. It dismisses the dialog, then calls showWalletInfo
 * when walletInfo is set, or shows a failure toast when parsing gave null.
 */
package com.jalrotro.mine.wallet;

class WalletInfoSucceedRunnable implements Runnable {
	    final WalletInfoCallback callback ;

	    WalletInfoSucceedRunnable(WalletInfoCallback walletinfocallback) {
	        callback = walletinfocallback;
	    }

	    @Override
	    public void run() {
	        if (callback.progressDialog != null && callback.progressDialog.isShowing())
	            callback.progressDialog.dismiss();
	        if (callback.activity.walletInfo != null)
	            callback.activity.showWalletInfo(callback.activity.walletInfo);
	        else
	            callback.activity.showToastText("失败");
	    }
}
