/*
 * The listener for the T1001/T1002 error dialog. Both callbacks are empty, so neither button adds
 * an action of its own.
 */
package app.main.order;

import com.mitenia.widgets.CustomDialog;

class OrderModifyDelayErrorDismissListener implements CustomDialog.DialogListener {

	final OrderModifyDelayErrorRunnable parent;

	OrderModifyDelayErrorDismissListener(OrderModifyDelayErrorRunnable parent) {
		this.parent=parent;
	}

	public void onConfirm() { }
	public void onCancel() { }

}
