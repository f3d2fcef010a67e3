/*
 * Listener for the T1002 order-error dialog: cancelling reloads the cart through RefreshCart,
 * while confirming resubmits the current selection with ignoreUnavailable set to true.
 */
package app.main.cart;

import com.mitenia.framework.IDLApplication;
import com.mitenia.widgets.CustomDialog;

class RetryCartListener implements CustomDialog.DialogListener {
	final ApiErrorHandler handler;

	RetryCartListener(ApiErrorHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onCancel() {
		IDLApplication
				.getInstance()
				.getEventCenter()
				.dispatch("RefreshCart", 0, 0);
	}

	@Override
	public void onConfirm() {
		// 继续提交订单
		handler.callback.cartFragment.submitIgnoringUnavailable();
	}

}
