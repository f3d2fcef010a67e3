/*
 * A WebView that blocks its parent from intercepting a gesture until the finger moves vertically
 * more than 20 pixels from the down point, then hands the gesture back to the parent. onTouchEvent
 * sets the consumeTouch flag that onInterceptTouchEvent returns, and the web view's own touch
 * handling still runs for every event.
 */
package com.mitenia.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class GoodsWebView extends WebView {

    private Context context;
    private boolean consumeTouch = false;
    public GoodsWebView(Context context) {
        super(context);
    }

    public GoodsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    PointF startPoint = new PointF();
    PointF lastPoint = new PointF();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true to take touches meant for child views while consumeTouch is set; the flag
        // starts false and only onTouchEvent changes it.
        return consumeTouch;
    }

    /**
     * Because it is static, every instance of this class shares one down position.
     */
    private static float downY = 0.0f;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                consumeTouch = true;
                break;
            case MotionEvent.ACTION_UP:
                consumeTouch = true;
                float Y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a down at y=100 and a move to y=125 give 25 > 20, so the parent may
                // intercept again.
                if(Math.abs(event.getY() - downY) > 20){
                    consumeTouch = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isScrolledToBottom() {
        return getContentHeight() * getScale() - (getHeight() + getScrollY()) < 1;
    }

    private boolean isScrolledToTop() {
        return getScrollY() == 0;
    }
}
