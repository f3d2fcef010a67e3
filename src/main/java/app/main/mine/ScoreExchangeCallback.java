/*
 * Handles the score exchange request for ScoreExchangeActivity: response data is parsed into
 * ScoreExchangeInfo and applied by ScoreExchangeUpdateTask on the UI thread, and on completion the
 * dialog is dismissed and the list's loading states end. Failure adds nothing of its own.
 */
package app.main.mine;

import android.app.Dialog;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;

import tm.zzt.app.domain.ScoreExchangeInfo;

class ScoreExchangeCallback implements ApiInvoker.Callback {

	public void onSucceed(final int code, final ApiResponse response) {
		String data = response.getBizData();
		final ScoreExchangeInfo info = ScoreExchangeInfo.fromJson(data);
		this.activity.runOnUiThread(new ScoreExchangeUpdateTask(this, info));
	}

	public void onFail(final int code, final Exception error) {

	}

	/**
	 * onComplete comes on the request's thread, so the dialog and the list are handled on the UI
	 * thread.
	 */
	public void onComplete(final int code) {
		this.activity.runOnUiThread(new Runnable() {
			public void run() {
				dialog.dismiss();
				refreshList();
			}
		});
	}

	/**
	 * Stops both pull-to-refresh and load-more, so whichever one started the request is ended, and
	 * sets the refresh time label to just now.
	 */
	private void refreshList() {
		this.activity.listView.stopRefresh();
		this.activity.listView.stopLoadMore();
		this.activity.listView.setRefreshTime("刚刚");
	}

	ScoreExchangeCallback(final ScoreExchangeActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;

	}

	final ScoreExchangeActivity activity;
	final Dialog dialog;
}
