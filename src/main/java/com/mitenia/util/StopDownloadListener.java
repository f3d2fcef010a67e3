/*
 * Click listener for an UpdateProgressDialog's stop control. A click calls onStop and then cancel
 * on the dialog, then posts STOP_DOWNLOAD through the application's event center for any
 * subscribers.
 */
package com.mitenia.util;

import android.view.View;

import com.mitenia.framework.IDLApplication;

class StopDownloadListener implements View.OnClickListener {
    final UpdateProgressDialog task;

    StopDownloadListener(UpdateProgressDialog updateprogressdialog) {
        task = updateprogressdialog;
    }

    @Override
    public void onClick(View view) {
        task.onStop();
        task.cancel();
        IDLApplication.getInstance().getEventCenter().post(EventNames.STOP_DOWNLOAD);
    }
}
