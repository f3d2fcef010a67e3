/*
 * Click handler on the score history header that opens ScoreUseActivity with the bundle int "key"
 * set to 1, through the owning adapter's MineScoreActivity.
 */
package app.main.mine.adapter;

import android.os.Bundle;
import android.view.View;

import app.main.mine.ScoreUseActivity;

class UseScoreClickListener implements View.OnClickListener {

	final ScoreHistoryAdapter owner;
	
	UseScoreClickListener(ScoreHistoryAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("key", 1);
		owner.activity.gotoActivity(ScoreUseActivity.class, bundle);
	}
}
