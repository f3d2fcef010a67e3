/*
 * Adapter observer that makes the HorizontalListView redraw and lay out again; both callbacks
 * clear notifiedLowData and release the touched child first.
 */
package com.mitenia.widgets;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalDataObserver(HorizontalListView listView){
        this.listView = listView;
    }

	@Override
    public void onChanged() {
    	listView.dataChanged = true; 
    	listView.notifiedLowData = false;
    	listView.releaseTouchedChild();   
    	listView.invalidate();
    	listView.requestLayout();
    }

	@Override
    public void onInvalidated() {
    	listView.notifiedLowData = false;
        listView.releaseTouchedChild();
        // Invalidation calls reset() rather than flagging dataChanged.
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
