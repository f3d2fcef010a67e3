/*
 * Runnable queued by CartFragment.showEmptyCart. It hides the loading overlay and shows the
 * empty-cart view, then hides the cart list, the invalid-item list and its header layout, the
 * overseas notice and both payment bars.
 */
package app.main.cart;

import android.view.View;

class ShowEmptyCartTask implements Runnable {
	final CartFragment cartFragment;

	ShowEmptyCartTask(CartFragment cartFragment) {
		this.cartFragment = cartFragment;
	}
	
	@Override
	public void run() {
		this.cartFragment.hideLoading();
		this.cartFragment.emptyCartView.setVisibility(View.VISIBLE);
		this.cartFragment.overseasView.setVisibility(View.GONE);
		this.cartFragment.cartListView.setVisibility(View.GONE);
		this.cartFragment.payInfoView.setVisibility(View.GONE);
		this.cartFragment.payInfoAboveView.setVisibility(View.GONE);
		this.cartFragment.emptyListLayout.setVisibility(View.GONE);
		this.cartFragment.invalidListView.setVisibility(View.GONE);
	}
	
}
