/*
 * Click handler put on the checkbox of a non-default address outside order mode. It shows the
 * adapter's shared loading dialog unless one is already showing. In order mode it returns the
 * address id under "id" with result code 100 and finishes the activity; otherwise it asks
 * TaskExecutor to make the address the default, with AddressDeleteDoneCallbackAlt refreshing the
 * list and hiding the dialog.
 */
package me.maxwin.view;

import android.content.Intent;
import android.view.View;

import com.mitenia.util.LoadingDialogs;

import tm.zzt.app.domain.MineAddress;
import app.main.mine.MineAddressListActivity;
import app.request.TaskExecutor;

class AddressDeleteListener implements View.OnClickListener {
	
	final AddressListAdapter owner;
	final MineAddress address;

	AddressDeleteListener(
			final AddressListAdapter owner,
			final MineAddress address){
		
		this.owner = owner;
		this.address = address;
	}
	
	@Override
	public void onClick(View v) {
		
		if(owner.progressDialog==null || !owner.progressDialog.isShowing()){
    		owner.progressDialog= LoadingDialogs.showDefaultLoading(owner.activity, false);
    	}
		// orderMode is a static flag on the list activity, read at click time rather than when the
		// listener was created.
		if(MineAddressListActivity.orderMode){
			Intent intent=new Intent();
			final String addressId=address.getId();
			intent.putExtra("id", addressId);
			owner. activity.setResult(100, intent);
			owner. activity.finish();
		}else{
			TaskExecutor ex=TaskExecutor.getInstance();
			ex.setDefaultShippingAddress(address.getId(), new AddressDeleteDoneCallbackAlt(this,owner.activity));
		}
		
	
	}

	}
