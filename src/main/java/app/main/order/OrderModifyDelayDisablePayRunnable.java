/*
 * Disables the order screen's submit button, and is posted to the UI thread once an order has been
 * submitted.
 */
package app.main.order;

class OrderModifyDelayDisablePayRunnable implements Runnable {

	final OrderModifyDelayPayCallback callback;

	OrderModifyDelayDisablePayRunnable(OrderModifyDelayPayCallback callback) {
		this.callback=callback;
	}

	public void run() {
		callback.activity.submitButton.setEnabled(false);
	}

}
