/*
 * Clears MainActivity's exitPending flag when its delayed message arrives, closing the two-second
 * double-back-press exit window.
 */
package tm.zzt.app.main;

import android.os.Handler;
import android.os.Message;

class BackPressHandler extends Handler {
    final MainActivity activity;

    BackPressHandler(MainActivity activ){
        activity = activ;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.exitPending = false;
    }
}
