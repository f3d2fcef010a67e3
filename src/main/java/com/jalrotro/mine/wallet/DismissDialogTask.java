/*
 * Closes the withdraw callback's dialog on the UI thread, skipping it when it is null or already
 * hidden.
 */
package com.jalrotro.mine.wallet;

class DismissDialogTask implements Runnable {
	private final ReplyWithdrawCallback owner;

	DismissDialogTask(final ReplyWithdrawCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
	}
}
