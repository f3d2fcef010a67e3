/*
 * Click listener that finishes MineScoreActivity when the view it is set on is tapped.
 */
package app.main.mine;

import android.view.View;

class MineScoreCloseListener implements View.OnClickListener {
	MineScoreCloseListener(final MineScoreActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		this.activity.finish();
	}

	final MineScoreActivity activity;
}
