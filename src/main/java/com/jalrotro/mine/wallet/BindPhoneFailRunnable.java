/*
 * On a failed phone bind, clears codeEditText when the trimmed error message equals the
 * identity_code_error string, then dismisses the dialog if it is showing.
 */
package com.jalrotro.mine.wallet;

import tm.zzt.app.R;

class BindPhoneFailRunnable implements Runnable {
	final BindPhoneCallback callback ;
	final Exception exception;

    BindPhoneFailRunnable(BindPhoneCallback bindphonecallback, Exception exception1) {
        callback = bindphonecallback;
        exception = exception1;
    }

    @Override
    public void run() {
        // The null check guards trim(); other messages leave the entered code untouched.
        if (exception.getMessage() != null
                && callback.activity.getString(R.string.identity_code_error).equals(exception.getMessage().trim()))
            callback.activity.codeEditText.setText("");
        if (callback.progressDialog != null && callback.progressDialog.isShowing())
            callback.progressDialog.dismiss();
    }
}
