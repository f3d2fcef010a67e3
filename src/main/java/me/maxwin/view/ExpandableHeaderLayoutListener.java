package me.maxwin.view;

import android.view.ViewTreeObserver;

/**
 * Takes the header content's height as the refresh threshold after the first layout, then
 * unregisters itself.
 */
class ExpandableHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final XExpandableListView listView;

	ExpandableHeaderLayoutListener(XExpandableListView listView) {
		this.listView = listView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		listView.refreshThreshold = listView.headerContent.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
