/*
 * A ViewPager that, once given a nested ViewPager's id, asks that nested pager not to intercept
 * touches each time this pager checks for interception.
 */
package com.mitenia.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int childId = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Zero means no nested pager id was set, so the lookup is skipped; a failed lookup is
        // skipped too.
        if(childId > 0){
            ViewPager child = (ViewPager)this.findViewById(childId);
            if(child != null){
                child.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }
}
