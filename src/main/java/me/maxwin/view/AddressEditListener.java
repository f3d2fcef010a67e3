/*
 * Opens the edit screen for the clicked row: it closes any swiped-open rows, stores the address as
 * JSON under the key "address" and starts MineAddressModifyActivity with that bundle, which
 * requires the adapter's activity to be an IDLActivity.
 */
package me.maxwin.view;

import android.os.Bundle;
import android.view.View;

import com.mitenia.util.JsonUtil;
import com.mitenia.framework.IDLActivity;

import tm.zzt.app.domain.MineAddress;
import app.main.mine.MineAddressModifyActivity;

class AddressEditListener implements View.OnClickListener {

	final AddressListAdapter owner;
	final MineAddress address;

AddressEditListener( 
		final AddressListAdapter owner,
		final MineAddress address){
		this.owner = owner;
		this.address = address;
	}
	
	@Override
	public void onClick(View v) {
		owner.closeAllItems();
		Bundle bundle=new Bundle();
		bundle.putString("address", JsonUtil.toJson(address));
		((IDLActivity)owner.activity).gotoActivity(MineAddressModifyActivity.class, bundle);
		
	}

}
