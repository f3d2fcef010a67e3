/*
 * Search entry screen. It takes a keyword from the search button, the Enter key or a tapped
 * history row. The keyword is recorded in a history of at most five terms, kept in the app cache
 * directory, and SearchResultActivity is opened for it. History is read from disk once in
 * initViews and written back after every change; the adapter shares the same list. On return, the
 * keyword box is refocused, and the result code may clear it or close this screen as well.
 */
package app.main.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import tm.zzt.app.R;

public class SearchActivity extends Activity implements View.OnClickListener {
	private ListView historyList;
	public static final int RESULT_CLEAR = 100;
	public static final int RESULT_TEXT = 200;
	public static final int RESULT_HOME = 300;
	/**
	 * Cap on stored terms; submitSearch drops the oldest beyond it.
	 */
	private static final int MAX_HISTORY=5;
	private TextView cancelView;
	private TextView cleanView;
	private TextView searchView;
	EditText keywordEdit;
	private ArrayList<String> history;
	HistoryAdapter historyAdapter;

	private String historyPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_main);
		// The serialized history lives in the cache directory; if the file is gone, loading starts
		// with an empty list.
		this.historyPath = this.getCacheDir().getAbsolutePath()
				+ "/search_history";
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		keywordEdit = (EditText) findViewById(R.id.actvity_search_main_edit);
		cancelView = (TextView) findViewById(R.id.actvity_search_main_cancel);
		cleanView = (TextView) findViewById(R.id.actvity_search_main_clean);
		searchView = (TextView) findViewById(R.id.actvity_search_main_searchbtn);
		historyList = (ListView) findViewById(R.id.actvity_search_main_historylist);
		historyAdapter = new HistoryAdapter(this);
		historyList.setAdapter(historyAdapter);

		Object historyObj = SearchStorage.loadObject(this.historyPath);
		if (historyObj != null) {
			// The stored object is cast without a check; submitSearch is the only writer of this
			// path in this code.
			this.history = (ArrayList<String>) historyObj;
		} else {
			history = new ArrayList<String>();
		}
		// Activity and adapter hold the same list object, so the edits in submitSearch change what
		// the adapter shows.
		historyAdapter.setHistory(history);
		historyList.setOnItemClickListener(new SearchItemClickListener(this));
		cancelView.setOnClickListener(this);
		cleanView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		keywordEdit.setOnKeyListener(new SearchKeyListener(this));
	}

	/**
	 * 提交搜索
	 * 
	 * @param query
	 *            搜索
	 */
	final void submitSearch(String query) {
		// Guards calls that arrive before initViews has set the list.
		if (history == null) {
			return;
		}
		// An empty query comes from the clear row, whose item is "". The history is replaced by a
		// new empty list, saved, and no search starts.
		if (query.equals("")) {
			history = new ArrayList<String>();
			historyAdapter.setHistory(history);
			// 保存history对象
			SearchStorage.saveObject(history, this.historyPath);
			return;
		}
		// 存储搜索记录
		for (int i = 0; i < history.size(); i++) {
			if (history.get(i).equals(query)) {
				history.remove(query);
				break;
			}
		}
		// The newest term goes last, so trimming from index 0 drops the oldest; e.g. six terms
		// after the add lose the first and keep five.
		history.add(query);
		while (history.size() > MAX_HISTORY) {
			history.remove(0);
		}
		historyAdapter.setHistory(history);
		// 保存history对象
		SearchStorage.saveObject(history, this.historyPath);
		Intent searchResultIntent = new Intent(this,
				SearchResultActivity.class);
		searchResultIntent.putExtra("keyWord", query);
		// Only the result code is read in onActivityResult; request code 1 is not checked.
		startActivityForResult(searchResultIntent, 1);
	}

	/**
	 * 响应点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actvity_search_main_cancel:
			finish();
			break;
		case R.id.actvity_search_main_searchbtn:
			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			String query = keywordEdit.getText().toString();
			// Only a non-empty typed text is submitted, so the button can never trigger the
			// history clearing that an empty query causes.
			if (query != null && query.length() > 0) {
				submitSearch(query);
			}

			break;
		case R.id.actvity_search_main_clean:
			keywordEdit.setText("");
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Focus returns to the keyword box for every result, including RESULT_TEXT, which has no
		// case of its own.
		keywordEdit.setFocusable(true);
		keywordEdit.setFocusableInTouchMode(true);
		keywordEdit.requestFocus();
		 
		switch (resultCode) {
			case RESULT_CLEAR:
				keywordEdit.setText("");
				break;
			case RESULT_HOME:
				// Passes the home code on to this screen's own caller before closing, so both
				// search screens close.
				this.setResult(RESULT_HOME);
				finish();
				break;
		}
	}
	
}
