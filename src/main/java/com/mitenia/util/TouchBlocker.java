/*
 * Consumes every touch event by returning true, so the view's own handling never runs.
 */
package com.mitenia.util;

import android.view.MotionEvent;
import android.view.View;

// 拦截所有触摸事件
final class TouchBlocker implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
