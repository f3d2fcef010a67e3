/*
 * A dialog listener for the delay order screen whose confirm and cancel callbacks are both empty.
 * A dialog given this listener adds no action after either button.
 */
package app.main.order;

import com.mitenia.widgets.CustomDialog;

class OrderModifyDelayNoopDialogListener implements CustomDialog.DialogListener {

	final OrderModifyDelayActivity activity;

	OrderModifyDelayNoopDialogListener(OrderModifyDelayActivity activity) {
		this.activity=activity;
	}

	public void onConfirm() {
		//confirm dialog.
	}

	public void onCancel() {
		//cancel dialog.
	}

}
