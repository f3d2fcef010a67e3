package app.main.mine;

import android.view.View;

/**
 * Click listener that finishes ScoreExchangeActivity whenever the view it is set on is tapped.
 */
class ScoreExchangeCloseListener implements View.OnClickListener {
	ScoreExchangeCloseListener(final ScoreExchangeActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		this.activity.finish();
	}

	final ScoreExchangeActivity activity;
}
