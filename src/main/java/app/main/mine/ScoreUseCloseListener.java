/*
 * Click listener that finishes ScoreUseActivity when the view it is set on is tapped.
 */
package app.main.mine;

import android.view.View;

class ScoreUseCloseListener implements View.OnClickListener {
	ScoreUseCloseListener(final ScoreUseActivity activity) {
		this.activity = activity;

	}

	public void onClick(final View v) {
		this.activity.finish();
	}

	final ScoreUseActivity activity;

}
