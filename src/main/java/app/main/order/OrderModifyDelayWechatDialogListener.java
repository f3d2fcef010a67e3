/*
 * The listener for the WeChat install prompt. Confirming returns early when the activity has no
 * address controller and otherwise does nothing further; cancelling does nothing.
 */
package app.main.order;

import com.mitenia.widgets.CustomDialog;

class OrderModifyDelayWechatDialogListener implements CustomDialog.DialogListener {

	final OrderModifyDelayWechatHandler parent;

	OrderModifyDelayWechatDialogListener(OrderModifyDelayWechatHandler parent) {
		this.parent=parent;
	}

	public void onConfirm() {
		//confirm dialog.
		if(parent.activity.addressController==null){
			return;
		}
	}

	public void onCancel() {
		//cancel dialog.
	}

}
