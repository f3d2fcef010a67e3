/*
 * Sets a ListView's layout height to the measured heights of all its rows plus their dividers, so
 * every row is laid out at once and the list does not need to scroll itself. With no adapter it
 * does nothing.
 */
package com.mitenia.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
	public static void setListViewHeight(ListView listView) {
		ListAdapter la = listView.getAdapter();
		if (la == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < la.getCount(); i++) {
			View listItem = la.getView(i, null, listView);
			// Both specs are 0, which is MeasureSpec.UNSPECIFIED with size 0, so each row reports
			// its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// One divider height is added per row. For example, three rows of 100 px with a 2 px
		// divider give 300 + 6 = 306.
		params.height = totalHeight + (listView.getDividerHeight() * (la.getCount()));
		listView.setLayoutParams(params);
		listView.requestLayout();
		LogUtil.debug("totalHeight=" + totalHeight + ",params.height=" + params.height + ",listView.getDividerHeight()="
				+ listView.getDividerHeight() + ",listAdapter.getCount()" + la.getCount());
	}
}
