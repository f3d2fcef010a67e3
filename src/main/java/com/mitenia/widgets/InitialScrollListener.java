/*
 * One-shot layout listener for PagerSlidingTabStrip that syncs the strip's currentPosition to the
 * pager's current item and scrolls to it with zero offset.
 */
package com.mitenia.widgets;

import android.view.ViewTreeObserver;

class InitialScrollListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final PagerSlidingTabStrip tabStrip; 
    
    InitialScrollListener(PagerSlidingTabStrip tabStrip){
        this.tabStrip = tabStrip;
    }
    
    @SuppressWarnings("deprecation")
    //Scroll to the pager's current tab once laid out
    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes do not run it again.
        tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        tabStrip.currentPosition = tabStrip.pager.getCurrentItem();
        tabStrip.scrollToChild(tabStrip.currentPosition, 0);
    }
}
