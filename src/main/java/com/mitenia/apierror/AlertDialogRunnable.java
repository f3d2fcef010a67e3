/*
 * Shows the handler's message in an alert dialog with one close button, and that button's listener
 * calls back into the handler.
 */
package com.mitenia.apierror;

import android.app.AlertDialog;

import tm.zzt.app.R;

/**
 * Runnable que muestra el alert dialog en el UI thread
 */
class AlertDialogRunnable implements Runnable {
    final String message;
    final ApiErrorHandler handler;

    AlertDialogRunnable(ApiErrorHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        // Null, empty and the literal text "null" all show nothing, so a msg that came back as
        // "null" opens no dialog.
        if (!"null".equals(message) && (message != null && message.length() > 0)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(handler.context);
            builder.setMessage(message).setNegativeButton(handler.context.getString(R.string.alert_dialog_close),
                    new AlertCloseListener(this));

            AlertDialog dialog = builder.create();

            dialog.show();
        }
    }
}
