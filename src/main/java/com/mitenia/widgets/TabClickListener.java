/*
 * Each instance holds one tab's fixed position; a click only calls setCurrentItem on the strip's
 * pager with that position.
 */
package com.mitenia.widgets;

import android.view.View;

/**
 * 
 * This listener handles clicks on tabs in {@link PagerSlidingTabStrip}
 *
 */
class TabClickListener implements View.OnClickListener{
    final PagerSlidingTabStrip tabStrip;
    final int position;
    
    TabClickListener(PagerSlidingTabStrip tabStrip, int position){
        this.tabStrip = tabStrip;
        this.position = position;
    }
       
    @Override
    public void onClick(View v) {
        tabStrip.pager.setCurrentItem(position);
    }
}
