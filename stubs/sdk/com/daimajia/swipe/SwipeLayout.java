// Stand-in for the daimajia swipe library's SwipeLayout: a FrameLayout whose last child (the surface)
// slides aside to show its first child (the bottom view). A swipe left opens it, a swipe right or close()
// closes it; listeners added with addSwipeListener(...) are told onClose(layout) when it has closed.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        /** The layout has closed. */
        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private final int touchSlop;
    private boolean open;
    private float downX;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Moves the surface at once, with no animation, unlike the library's SwipeLayout, which slides
     * it into place and reports each stage of opening and closing to its listeners.
     */
    public void open() {
        if (open || getChildCount() < 2) {
            return;
        }
        open = true;
        getSurface().setTranslationX(-getChildAt(0).getWidth());
    }

    /** Closes the layout. */
    public void close() {
        if (!open) {
            return;
        }
        open = false;
        getSurface().setTranslationX(0);
        for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
            listener.onClose(this);
        }
    }

    private View getSurface() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (dx < -touchSlop) {
                    open();
                } else if (dx > touchSlop) {
                    close();
                }
                return true;
            default:
                return true;
        }
    }
}
