/*
 * Takes a String from a message's obj, stores it as the main fragment's afCode and loads special
 * selling for it; a message with a null obj is ignored.
 */
package app.main.overseas;

import android.os.Handler;
import android.os.Message;

class ShareCodeHandler extends Handler {
    final OverseaMainFragment fragment;

    ShareCodeHandler(OverseaMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            fragment.afCode = (String) msg.obj;
            fragment.loadSpecialSelling(fragment.afCode);
        }
    }
}
