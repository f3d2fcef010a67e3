/*
 * Closes the birthday picker dialog without changing the form when its cancel button is pressed.
 */
package tm.zzt.app.main.mine.account;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final BirthdayEditor editor;

	CancelClickListener(BirthdayEditor editor) {
		this.editor = editor;
	}

	@Override public void onClick(
			DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}
