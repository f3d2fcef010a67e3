/*
 * Click handler for an unselected address checkbox in order mode. It creates the adapter's shared
 * loading dialog only if none exists yet. In order mode it returns the address id under "id" with
 * result code 100 and finishes the activity; otherwise it asks TaskExecutor to make the address
 * the default, and AddressDeleteDoneCallback refreshes the list and hides the dialog.
 */
package me.maxwin.view;

import android.content.Intent;
import android.view.View;

import com.mitenia.util.LoadingDialogs;

import tm.zzt.app.domain.MineAddress;
import app.main.mine.MineAddressListActivity;
import app.request.TaskExecutor;

class AddressPickListener implements View.OnClickListener {

	final AddressListAdapter owner;
	final MineAddress address;

AddressPickListener(
	final AddressListAdapter owner,
	final MineAddress address){
	
	this.owner = owner;
	this.address = address;
}
	@Override
	public void onClick(View arg0) {
		// Unlike deleteAddress, an existing dialog that is hidden is not shown again here.
		if(owner.progressDialog==null){
			owner.progressDialog= LoadingDialogs.showDefaultLoading(owner.activity, false);
		}
		
		if(MineAddressListActivity.orderMode){
			Intent intent=new Intent();
			final String addressId=address.getId();
			intent.putExtra("id", addressId);
			owner. activity.setResult(100, intent);
			owner. activity.finish();
		}else{
			TaskExecutor ex=TaskExecutor.getInstance();
			ex.setDefaultShippingAddress(address.getId(), new AddressDeleteDoneCallback(this,owner.activity));
		}
	}

}
