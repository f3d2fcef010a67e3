/*
 * Runnable that onEvent queues on a RefreshCart event; it calls loadCart without checking
 * shouldReload.
 */
package app.main.cart;

class CartReloadTask implements Runnable {
	final CartFragment cartFragment;

	CartReloadTask(CartFragment cartFragment) {
		this.cartFragment = cartFragment;
	}

	@Override
	public void run() {
		this.cartFragment.loadCart();
	}
}
