package com.lorvirex.share.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lorvirex.share.domain.ShareData;
import com.lorvirex.share.domain.SinaShare;
import com.lorvirex.share.listener.BMShareListener;

/**
 * Shares shareData to Sina Weibo, then closes. It has no view of its own. SinaShare may download
 * the image, so the share runs off the main thread.
 */
public class ShareWeiboActivity extends Activity {

    /** Both set by BMShare before the activity starts; a later share replaces them. */
    public static BMShareListener listener;
    public static ShareData shareData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ShareData data = shareData;
        if (data == null) {
            finish();
            return;
        }
        new Thread(new WeiboShareTask(this, data)).start();
    }

    /**
     * Sends the share and closes the activity on the main thread once it is handed over.
     */
    static class WeiboShareTask implements Runnable {
        final ShareWeiboActivity activity;
        final ShareData data;

        WeiboShareTask(ShareWeiboActivity activity, ShareData data) {
            this.activity = activity;
            this.data = data;
        }

        @Override
        public void run() {
            try {
                new SinaShare(activity, data).shareToSina();
            } finally {
                activity.runOnUiThread(new FinishTask(activity));
            }
        }
    }

    static class FinishTask implements Runnable {
        final Activity activity;

        FinishTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.finish();
        }
    }
}
