package com.mitenia.framework;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener owned by a DefaultLifecycle that consumes every event it receives. Because
 * onTouch returns true, the view it is set on never runs its own touch handling.
 */
class LifecycleTouchListener implements View.OnTouchListener {
    final ActivityLifecycle.DefaultLifecycle owner;

    LifecycleTouchListener(ActivityLifecycle.DefaultLifecycle owner) {
        this.owner = owner;
    }

    /**
     * 消费所有触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
