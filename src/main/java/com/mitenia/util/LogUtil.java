/*
 * Wraps Log.d so that debug output is written only when the application reports debug mode. The
 * overloads without a tag use IDL_LOG.
 */
package com.mitenia.util;

import android.util.Log;

import com.mitenia.framework.IDLApplication;

public class LogUtil {

    public final static String TAG = "IDL_LOG";

    public static void debug(String tag, String msg, Throwable tr) {
        // The flag is read on every call, so a change applies to the next message; when it is off,
        // the message is dropped.
        if (IDLApplication.getInstance().isDebug()) {
            Log.d(tag, msg, tr);
        }
    }

    public static void debug(String tag, String msg) {
        if (IDLApplication.getInstance().isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String msg) {
        if (IDLApplication.getInstance().isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String msg, Throwable tr) {
        if (IDLApplication.getInstance().isDebug()) {
            Log.d(TAG, msg, tr);
        }
    }

}
