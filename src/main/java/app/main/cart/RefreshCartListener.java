/*
 * Listener for the T1001 order-error dialog: cancelling dispatches RefreshCart so the fragment
 * reloads, while confirming leaves everything as it is.
 */
package app.main.cart;

import com.mitenia.framework.IDLApplication;
import com.mitenia.widgets.CustomDialog;

class RefreshCartListener implements CustomDialog.DialogListener {
	final ApiErrorHandler handler;

	RefreshCartListener(ApiErrorHandler handler) {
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

	}
}
