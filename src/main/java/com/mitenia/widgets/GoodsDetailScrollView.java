/*
 * A ScrollView that, on every scroll change, gives touch interception back to its parent whenever
 * it sits at the top or bottom of its content, so an enclosing view can take over further drags.
 */
package com.mitenia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class GoodsDetailScrollView extends ScrollView{
    public GoodsDetailScrollView(Context context) {
        super(context);
    }

    public GoodsDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if(isScrolledToBottom(this)){
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if(isScrolledToTop(this)){
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private boolean isScrolledToBottom(ScrollView webView) {
        // This needs a first child to exist. Bottom is reached when that child's height is at most
        // the scroll offset plus the visible height, e.g. 1200 <= 800 + 400.
        return webView != null && webView.getChildAt(0).getMeasuredHeight() <= webView.getScrollY() + webView.getHeight();
    }

    private boolean isScrolledToTop(ScrollView webView) {
        return  webView != null && webView.getScrollY() <= 0;
    }
}
