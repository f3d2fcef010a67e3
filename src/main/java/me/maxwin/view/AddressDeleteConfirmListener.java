package me.maxwin.view;

import android.view.View;

import com.mitenia.widgets.CustomDialog;

import tm.zzt.app.domain.MineAddress;

class AddressDeleteConfirmListener implements View.OnClickListener {

	final AddressListAdapter owner;
	final MineAddress address;

	AddressDeleteConfirmListener(
			final AddressListAdapter owner,
			final MineAddress address){
		
		this.owner = owner;
		this.address = address;
	}
	
	@Override
	public void onClick(View v) {

		// Calls owner.closeAllItems() first. The delete request is sent only if the user confirms
		// in the dialog.
		owner.closeAllItems();
    	CustomDialog dialog=new CustomDialog(owner.activity);
		dialog.setTitle("确认删除");
		dialog.setMessage("你确定删除此地址吗？",1);
		dialog.setCancelText("取消");
		dialog.setConfirmText("删除");
		dialog.setDialogListener(new DeleteConfirmAction(this));
		dialog.show();
		
	}
		
}
