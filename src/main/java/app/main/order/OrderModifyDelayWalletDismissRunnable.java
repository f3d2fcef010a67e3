/*
 * Closes the wallet callback's loading dialog on the UI thread, skipping it when the dialog is
 * null or no longer showing.
 */
package app.main.order;

class OrderModifyDelayWalletDismissRunnable implements Runnable {

	final OrderModifyDelayWalletCallback parent;

	OrderModifyDelayWalletDismissRunnable(OrderModifyDelayWalletCallback parent) {
		this.parent=parent;
	}

	public void run() {
		if (parent.dialog != null && parent.dialog.isShowing()) {
			parent.dialog.dismiss();
		}
	}

}
