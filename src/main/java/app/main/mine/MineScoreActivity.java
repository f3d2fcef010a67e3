/*
 * Shows the user's score history in a pull-to-refresh list backed by ScoreHistoryAdapter.
 * postOnCreate wires the back button, attaches the adapter, registers this activity as the refresh
 * listener and runs the first load. The loaded flag lets onStart reload once that first load has
 * happened. Each load shows a loading dialog and passes it, with this activity, to
 * ScoreHistoryCallback for the score-detail request.
 */
package app.main.mine;

import android.app.Dialog;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.LoadingDialogs;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import app.main.mine.adapter.ScoreHistoryAdapter;
import app.request.AccountApi;

/**
 * 我的兔兔币
 */
public class MineScoreActivity extends IDLActivity implements XListView.IXListViewListener {
	/** 列表显示 */
	XListView listView;
	ScoreHistoryAdapter adapter;
	/**
	 * Set to true by the first loadScore call; until then onStart does not load.
	 */
	private boolean loaded = false;

	@Override
	protected String getActivityName() {
		return "我的兔兔币";
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.mine_score_activity;
	}

	@Override
	protected void postOnCreate() {
		findViewById(R.id.backBtn).setOnClickListener(new MineScoreCloseListener(this));

		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(false);
		adapter = new ScoreHistoryAdapter(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);

		loadScore();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads when the activity returns to the foreground, so the history reflects changes
		// made on other screens.
		if(loaded){
			loadScore();
		}
	}

	@Override
	protected void preOnCreate() {
	}

	@Override
	public void onRefresh() {
		loadScore();
	}

	@Override
	public void onLoadMore() {
	}

	private void loadScore() {
		loaded = true;
		// A new dialog is created per load and handed to the callback together with this activity.
		Dialog loadingid = LoadingDialogs.showDefaultLoading(this, false);
		AccountApi.getInstance().getScoreDetail(new ScoreHistoryCallback(this, loadingid));
	}
}
