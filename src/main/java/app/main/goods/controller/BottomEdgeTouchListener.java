/*
 * Touch listener on a ScollController's first page that recomputes the owner's canDragUp flag on
 * each touch. The flag is true only while the scroll view sits at its bottom and the owner shows
 * position 0.
 */
package app.main.goods.controller;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class BottomEdgeTouchListener implements View.OnTouchListener {

    private ScollController owner;

    BottomEdgeTouchListener(ScollController owner){
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
		// The touched view must be a ScrollView, or this cast fails.
		ScrollView sv = (ScrollView)v;
		//checks if scroll has reached bottom
		if(sv.getScrollY() == ((sv.getChildAt(0).getMeasuredHeight()) - sv.getMeasuredHeight())
                                 && owner.position == 0){
            owner.canDragUp = true;
        }else{
            owner.canDragUp = false;
        }
		// Returning false lets the scroll view keep handling the touch itself.
		return false;
    }
}
