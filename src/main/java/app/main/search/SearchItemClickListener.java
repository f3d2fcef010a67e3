/*
 * Fills the keyword box with the tapped history term and searches for it; the clear row yields "",
 * which submitSearch treats as clearing the history.
 */
package app.main.search;

import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索历史点击事件
 * 
 * 
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		CharSequence text = activity.historyAdapter.getItem(position).toString();
		activity.keywordEdit.setText(text);
		String query = text.toString();
		activity.submitSearch(query);
	}
}
