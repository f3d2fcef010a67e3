/*
 * Touch listener on the detail container's pull-up view that recomputes the owner's canDragDown
 * flag on each touch. The flag is true only while that scroll view is at its top and the owner
 * shows the details page.
 */
package app.main.goods.controller;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class TopEdgeTouchListener implements View.OnTouchListener{

    private ScollController owner;

    TopEdgeTouchListener(ScollController owner){
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view must be a ScrollView, and returning false below leaves the scrolling itself to
        // it.
        ScrollView sv = (ScrollView)v;
        //checks if scroll has reached top
        if(sv.getScrollY() == 0 && owner.position == 1){
            owner.canDragDown = true;
        }else{
            owner.canDragDown = false;
        }
        return false;
    }
}
