/*
 * A dialog listener for the delay order screen. Confirming returns early when the activity has no
 * address controller and otherwise does nothing further; cancelling does nothing.
 */
package app.main.order;

import com.mitenia.widgets.CustomDialog;

class OrderModifyDelayCheckDialogListener implements CustomDialog.DialogListener {

	final OrderModifyDelayActivity activity;

	OrderModifyDelayCheckDialogListener(OrderModifyDelayActivity activity) {
		this.activity=activity;
	}

	public void onConfirm() {
		//confirm dialog.
		if(activity.addressController==null){
			return;
		}
		
	}

	public void onCancel() {
		//cancel dialog.
	}

}
