/*
 * After a successful withdraw, on the UI thread it dismisses the dialog if showing, broadcasts the
 * com.jalrotro.replywithraw action and finishes the activity.
 */
package com.jalrotro.mine.wallet;

import android.content.Intent;

class ReplyWithdrawDoneTask implements Runnable {
	final ReplyWithdrawCallback owner;

	ReplyWithdrawDoneTask(final ReplyWithdrawCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
		Intent intent = new Intent("com.jalrotro.replywithraw");// 发广播
		owner.activity.sendBroadcast(intent);
		owner.activity.finish();
	}
}
