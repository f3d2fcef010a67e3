/*
 * Fills the activity's gender text from the chosen dialog item, indices 0, 1 and 2 matching the
 * item order built in UserBaseInfoActivity.showGenderDialog.
 */
package app.main.mine;

import android.content.DialogInterface;

class GenderClickListener implements DialogInterface.OnClickListener {
	public void onClick(final DialogInterface dialog, final int which) {
		if (which == 0)
			this.activity.genderView.setText("男");
		if (which == 1)
			this.activity.genderView.setText("女");
		if (which == 2)
			this.activity.genderView.setText("孕育中");
		// Any other index leaves the text unchanged; the dialog is closed either way.
		dialog.dismiss();
	}

	GenderClickListener(final UserBaseInfoActivity activity) {
		this.activity = activity;

	}

	final UserBaseInfoActivity activity;
}
