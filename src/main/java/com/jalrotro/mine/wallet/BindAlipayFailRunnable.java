/*
 * On a failed bind, clears the identity-code field when the trimmed error message equals the
 * identity_code_error string, then dismisses the dialog if it is showing.
 */
package com.jalrotro.mine.wallet;

import tm.zzt.app.R;

class BindAlipayFailRunnable implements Runnable {
	     final Exception exception;
	     final BindAlipayCallback callback;

	    BindAlipayFailRunnable(BindAlipayCallback bindalipaycallback, Exception exception1) {
	        callback = bindalipaycallback;
	        exception = exception1;
	    }

	    @Override
	    public void run() {
	        // The null check guards trim(); any other message leaves the typed code in place.
	        if (exception.getMessage() != null && callback.activity.getString(R.string.identity_code_error).equals(exception.getMessage().trim()))
	            callback.activity.identityCodeEditText.setText("");
	        if (callback.progressDialog != null && callback.progressDialog.isShowing())
	            callback.progressDialog.dismiss();
	    }
}
