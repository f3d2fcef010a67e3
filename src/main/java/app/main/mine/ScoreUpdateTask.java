/*
 * UI-thread task that pushes the user's score and history list into the MineScoreActivity adapter,
 * then notifies the adapter so the list redraws.
 */
package app.main.mine;

import java.util.List;

import tm.zzt.app.domain.ExchangeScore;

class ScoreUpdateTask implements Runnable {
	public void run() {
		this.callback.activity.adapter.setScore(this.score.getUserScore());
		// Second setScore call passes the int value of the score, selecting the setScore overload
		// that takes an int.
		this.callback.activity.adapter.setScore(this.score.getUserScore().intValue());
		this.callback.activity.adapter.setHistories(this.items);
		this.callback.activity.adapter.notifyDataSetChanged();
	}

	ScoreUpdateTask(final ScoreHistoryCallback callback, final ExchangeScore score, final List items) {
		this.callback = callback;
		this.score = score;
		this.items = items;

	}

	final ScoreHistoryCallback callback;
	final ExchangeScore score;
	final List items;
}
