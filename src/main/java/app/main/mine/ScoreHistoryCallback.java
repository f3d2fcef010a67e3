/*
 * Handles the score history request for MineScoreActivity. A success parses the response data into
 * ExchangeScore and posts ScoreUpdateTask with the score and its items; a failure posts
 * ScoreFailTask; completion posts ScoreCompleteTask, which calls refreshList and dismisses the
 * dialog. Each outcome reaches the views only through runOnUiThread.
 */
package app.main.mine;

import android.app.Dialog;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.util.LogUtil;

import java.util.List;

import tm.zzt.app.domain.ExchangeScore;
import tm.zzt.app.domain.ScoreHistory;

class ScoreHistoryCallback implements ApiInvoker.Callback {

	public void onSucceed(final int code, final ApiResponse response) {
		String data = response.getBizData();
		final ExchangeScore score = ExchangeScore.formJson(data);
		final List<ScoreHistory> items = score.getItems();
		LogUtil.debug("score", data);
		this.activity.runOnUiThread(new ScoreUpdateTask(this, score, items));
	}

	public void onFail(final int code, final Exception error) {
		this.activity.runOnUiThread(new ScoreFailTask(this));
	}

	public void onComplete(final int code) {
		this.activity.runOnUiThread(new ScoreCompleteTask(this));
	}

	/**
	 * Package-private so ScoreCompleteTask can call it; stops refresh and load-more and sets the
	 * refresh time label to just now.
	 */
	final void refreshList() {
		this.activity.listView.stopRefresh();
		this.activity.listView.stopLoadMore();
		this.activity.listView.setRefreshTime("刚刚");
	}

	ScoreHistoryCallback(final MineScoreActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;

	}

	final MineScoreActivity activity;
	final Dialog dialog;
}
