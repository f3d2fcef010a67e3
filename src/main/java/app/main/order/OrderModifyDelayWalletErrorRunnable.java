/*
 * Closes the wallet callback's loading dialog on the UI thread after a failure, skipping it when
 * the dialog is null or not showing.
 */
package app.main.order;

class OrderModifyDelayWalletErrorRunnable implements Runnable {

	final OrderModifyDelayWalletCallback parent;

	OrderModifyDelayWalletErrorRunnable(OrderModifyDelayWalletCallback parent) {
		this.parent=parent;
	}

	public void run() {
		if (parent.dialog != null && parent.dialog.isShowing()) {
			parent.dialog.dismiss();
		}
	}

}
