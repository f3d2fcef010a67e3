/*
 * Shows one toast with the given text through ToastUtils, using the application context.
 * IDLActivity posts it with runOnUiThread.
 */
package com.mitenia.framework;

import com.mitenia.widgets.ToastUtils;

class ToastRunnable implements Runnable {
    final IDLActivity activity;
    final String message;

    ToastRunnable(IDLActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.makeToast(activity.getApplicationContext(), message, 2000).show();
    }
}
