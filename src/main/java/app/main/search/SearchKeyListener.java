/*
 * Starts a search when Enter is released in the keyword box: the soft keyboard is hidden and any
 * non-empty text goes to submitSearch.
 */
package app.main.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 搜索文本框回车事件
 * 
 */
class SearchKeyListener implements View.OnKeyListener {
	final SearchActivity activity;

	SearchKeyListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-up event triggers, so one Enter press submits once rather than on both down
		// and up.
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_UP) {
			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			String query = activity.keywordEdit.getText().toString();
			if (query != null && query.length() > 0) {
				activity.submitSearch(query);
			}
			// Both branches return false, so the event is never consumed and the box still handles
			// the key itself.
			return false;
		}
		return false;

	}
}
