package com.lorvirex.common.util;

import android.util.Log;

/**
 * Debug log of the share module, under one tag.
 */
public class DebugLog {

    public static final String TAG = "MWShare";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
