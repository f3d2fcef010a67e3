/*
 * Click listener that finishes NormalProblemActivity whenever the view it is set on is tapped.
 */
package app.main.mine;

import android.view.View;

class NormalProblemCloseListener implements View.OnClickListener {
	NormalProblemCloseListener(final NormalProblemActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		this.activity.finish();
	}

	final NormalProblemActivity activity;
}
