/*
 * Passes every touch on the view to the list view's gestureDetector and returns its result, so
 * unhandled events are not consumed.
 */
package com.mitenia.widgets;

import android.view.MotionEvent;
import android.view.View;

class HorizontalTouchListener implements View.OnTouchListener{
    final HorizontalListView listView;

    HorizontalTouchListener(HorizontalListView listView){
        this.listView = listView;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return listView.gestureDetector.onTouchEvent(event);
	}
}
