/*
 * Handles a failed withdraw request on the UI thread: it logs the error message, clears the
 * identity-code field when the message equals the identity_code_error string, then dismisses the
 * dialog if it is showing.
 */
package com.jalrotro.mine.wallet;

import android.util.Log;

import tm.zzt.app.R;

class ReplyErrorTask implements Runnable {

	final Exception error;

	final ReplyWithdrawCallback owner;

	ReplyErrorTask(final ReplyWithdrawCallback owner, final Exception error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		// String.valueOf turns a null message into the text "null" for the log.
		Log.v("zztdebug", String.valueOf(error.getMessage()));
		// 错误信息对照
		if (error.getMessage() != null && owner.activity.getString(R.string.identity_code_error).equals(
				error.getMessage().trim())) {
			// The message is trimmed before comparing, so leading or trailing whitespace still
			// counts as a match.
			owner.activity.idCodeEditText.setText("");
		}

		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
	}

}
