/*
 * Static helpers for throttling input: a factory for a touch blocker and a check for clicks closer
 * together than 500 ms.
 */
package com.mitenia.util;

import android.view.View;

public class ClickGuard {

    private static long lastClickTime = 0;

    public static View.OnTouchListener createTouchBlocker() {
        return new TouchBlocker();
    }


    /**
     * 判断是否快速重复点击，两次点击的最短间隔为500ms
     */
    public synchronized static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        // Rejected clicks don't move lastClickTime. Clicks at 0, 300 and 600 ms therefore give
        // false, true, false.
        if (time - lastClickTime < 500L) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }
}
