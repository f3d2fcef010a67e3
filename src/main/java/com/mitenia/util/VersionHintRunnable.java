/*
 * Shows a plain AlertDialog titled with the current-version hint, whose close button has no
 * listener and so only dismisses it.
 */
package com.mitenia.util;

import android.app.AlertDialog;

import tm.zzt.app.R;

class VersionHintRunnable implements Runnable {
	final UpdateCallback checker;

	VersionHintRunnable(UpdateCallback checker) {
		this.checker = checker;
	}

	@Override
	public void run() {
		AlertDialog dialog = new AlertDialog.Builder(this.checker.checker.activity)
		.setTitle(this.checker.checker.activity.getString(R.string.current_version_hint))
		.setNegativeButton(this.checker.checker.activity.getString(R.string.alert_dialog_close), null)
		.create();
		
		dialog.show();

	}
}
