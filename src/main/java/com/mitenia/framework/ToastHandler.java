/*
 * Receives message 1000, which IDLActivity.showToastText posts with a delay, and marks that text's
 * hashCode as showable again in the activity's toastMap, ending its three-second throttle.
 */
package com.mitenia.framework;

import android.os.Handler;
import android.os.Message;

class ToastHandler extends Handler {
    final IDLActivity activity;

    ToastHandler(IDLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1000) {
            if(msg.obj instanceof  Integer){
                Integer hashCode = (Integer) msg.obj;
                activity.toastMap.put(hashCode, true);
            }
        }
    }
}
