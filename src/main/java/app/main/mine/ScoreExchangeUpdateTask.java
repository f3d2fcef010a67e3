/*
 * UI-thread task that copies the user's score and the exchange items from the parsed
 * ScoreExchangeInfo into the activity's adapter, then notifies it to redraw.
 */
package app.main.mine;

import tm.zzt.app.domain.ScoreExchangeInfo;

class ScoreExchangeUpdateTask implements Runnable {
	public void run() {
		this.callback.activity.adapter.setScore(this.info.getUserScore());

		this.callback.activity.adapter.setKinds(this.info.getItems());
		this.callback.activity.adapter.notifyDataSetChanged();
	}

	ScoreExchangeUpdateTask(final ScoreExchangeCallback callback, final ScoreExchangeInfo info) {
		this.callback = callback;
		this.info = info;

	}

	final ScoreExchangeCallback callback;
	final ScoreExchangeInfo info;
}
