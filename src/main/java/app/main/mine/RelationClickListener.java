/*
 * Fills the activity's relation text from the chosen dialog item, indices 0, 1 and 2 matching the
 * item order built in UserBaseInfoActivity.showRelationDialog.
 */
package app.main.mine;

import android.content.DialogInterface;

class RelationClickListener implements DialogInterface.OnClickListener {
	RelationClickListener(final UserBaseInfoActivity activity) {
		this.activity = activity;

	}

	public void onClick(final DialogInterface dialog, final int which) {
		if (which == 0)
			this.activity.relationView.setText("宝宝爸爸");
		if (which == 1)
			this.activity.relationView.setText("宝宝妈妈");
		if (which == 2)
			this.activity.relationView.setText("其他");
		// Any other index leaves the text unchanged; the dialog is closed either way.
		dialog.dismiss();
	}

	final UserBaseInfoActivity activity;

}
