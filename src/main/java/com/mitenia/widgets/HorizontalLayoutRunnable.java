/*
 * Runnable whose only work is calling requestLayout on the list view, so a layout request can be
 * queued as a task.
 */
package com.mitenia.widgets;

class HorizontalLayoutRunnable implements Runnable{
    final HorizontalListView listView;

    HorizontalLayoutRunnable(HorizontalListView listView){
        this.listView = listView;
    }

	@Override
	public void run() {
		listView.requestLayout();

	}
}
