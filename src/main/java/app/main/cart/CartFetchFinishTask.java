/*
 * Runnable that CartFetchCallback.onComplete queues to hide the fragment's loading overlay.
 */
package app.main.cart;

class CartFetchFinishTask implements Runnable {
	final CartFetchCallback callback;

	CartFetchFinishTask(CartFetchCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.cartFragment.hideLoading();
	}
}
