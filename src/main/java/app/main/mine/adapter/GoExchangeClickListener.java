/*
 * Click handler on the score history header's exchange button; it opens ScoreExchangeActivity
 * through the owning adapter's activity.
 */
package app.main.mine.adapter;

import android.view.View;

import app.main.mine.ScoreExchangeActivity;

class GoExchangeClickListener implements View.OnClickListener {

	final ScoreHistoryAdapter owner;
	
	GoExchangeClickListener(ScoreHistoryAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.activity.gotoActivity(ScoreExchangeActivity.class);
	}
}
