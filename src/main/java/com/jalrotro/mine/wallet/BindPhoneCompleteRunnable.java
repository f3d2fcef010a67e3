/*
 * Dismisses the bind-phone progress dialog on the UI thread only when it exists and is still
 * showing.
 */
package com.jalrotro.mine.wallet;

class BindPhoneCompleteRunnable implements Runnable {
	
	final BindPhoneCallback callback;

    BindPhoneCompleteRunnable(BindPhoneCallback bindphonecallback) {
        callback = bindphonecallback;
    }

    @Override
    public void run() {
        if (callback.progressDialog != null && callback.progressDialog.isShowing())
            callback.progressDialog.dismiss();
    }
}
