/*
 * Calls the handler's onCloseAfterAlert when the alert's close button is pressed. It reaches the
 * handler through the runnable that built the dialog.
 */
package com.mitenia.apierror;

import android.content.DialogInterface;

class AlertCloseListener implements DialogInterface.OnClickListener {
    final AlertDialogRunnable alertRunnable;

    AlertCloseListener(AlertDialogRunnable alertRunnable) {
        this.alertRunnable = alertRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        alertRunnable.handler.onCloseAfterAlert();
    }
}
