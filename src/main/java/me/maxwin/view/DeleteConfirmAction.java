/*
 * Listener for the delete confirmation dialog: confirm deletes the address through the adapter,
 * and cancel does nothing.
 */
package me.maxwin.view;

import com.mitenia.widgets.CustomDialog;

class DeleteConfirmAction implements CustomDialog.DialogListener {
	
	final AddressDeleteConfirmListener owner;

	DeleteConfirmAction(
			final AddressDeleteConfirmListener owner){
		
		this.owner = owner;
	}
	

	@Override
	public void onConfirm() {
		
		owner.owner.deleteAddress(owner.address.getId());
	}

	
	@Override
	public void onCancel() {
		
	}

}
