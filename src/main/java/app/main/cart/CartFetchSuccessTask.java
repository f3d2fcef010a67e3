/*
 * Runnable that CartFetchCallback.onSucceed queues after rendering, to hide the loading overlay.
 */
package app.main.cart;

class CartFetchSuccessTask implements Runnable {
	final CartFetchCallback callback;

	CartFetchSuccessTask(CartFetchCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		this.callback.cartFragment.hideLoading();
	}

}
