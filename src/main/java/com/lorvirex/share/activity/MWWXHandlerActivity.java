package com.lorvirex.share.activity;

import android.app.Activity;

import com.lorvirex.share.listener.BMShareListener;

/**
 * Base of the WeChat share activity: it keeps the listener of the WeChat share under way, which
 * BMShare sets before it starts MWWXEntryActivity. A later share replaces it.
 */
public class MWWXHandlerActivity extends Activity {

    protected static BMShareListener listener;

    public static void setListener(BMShareListener shareListener) {
        listener = shareListener;
    }

    public static BMShareListener getListener() {
        return listener;
    }
}
