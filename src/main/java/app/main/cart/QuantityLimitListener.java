/*
 * Listener for the purchase-limit dialog in submitOrder; neither button changes anything, so no
 * order is sent.
 */
package app.main.cart;

import com.mitenia.widgets.CustomDialog;

class QuantityLimitListener implements CustomDialog.DialogListener {

	final CartFragment cartFragment;

	QuantityLimitListener(CartFragment cartFragment) {
		this.cartFragment = cartFragment;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onConfirm() {

	}

}
