/*
 * The listener for the dialog shown on business error code 4080. Confirming opens the cart screen
 * through the pay callback's activity; cancelling does nothing.
 */
package app.main.order;

import com.mitenia.widgets.CustomDialog;

import app.main.cart.CartActivity;

class OrderModifyDelayErrorCartListener implements CustomDialog.DialogListener {

	final OrderModifyDelayErrorRunnable parent;

	OrderModifyDelayErrorCartListener(OrderModifyDelayErrorRunnable parent) {
		this.parent=parent;
	}

	public void onConfirm() {
		//confirm dialog.,跳转到购物车界面
		parent.callback.activity.gotoActivity(CartActivity.class);
	}

	public void onCancel() {
		//cancel dialog.
	}

}
