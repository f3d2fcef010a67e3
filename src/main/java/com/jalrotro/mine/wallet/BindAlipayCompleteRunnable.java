/*
 * Dismisses the bind-Alipay progress dialog on the UI thread when it exists and is still showing;
 * otherwise it does nothing.
 */
package com.jalrotro.mine.wallet;

class BindAlipayCompleteRunnable implements Runnable {
	  final BindAlipayCallback callback;

	    BindAlipayCompleteRunnable(BindAlipayCallback bindalipaycallback) {
	        callback = bindalipaycallback;
	    }

	    @Override
	    public void run() {
	        if (callback.progressDialog != null && callback.progressDialog.isShowing())
	            callback.progressDialog.dismiss();
	    }
}
