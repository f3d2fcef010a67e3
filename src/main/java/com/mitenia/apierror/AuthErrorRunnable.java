/*
 * Runs on the UI thread for a 403. It shows the auth error toast through the activity, which must
 * be an IDLActivity, and then logs the session out.
 */
package com.mitenia.apierror;

import com.mitenia.framework.IDLActivity;
import com.mitenia.session.Session;

import tm.zzt.app.R;

/**
 * Runnable que saca la toast en UI thread
 */
class AuthErrorRunnable implements Runnable {
    final ApiErrorHandler handler;

    AuthErrorRunnable(ApiErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ((IDLActivity) handler.context).showToastText(handler.context
                .getString(R.string.alert_auth_error_msg));
        Session.getInstance().logout();
    }
}
