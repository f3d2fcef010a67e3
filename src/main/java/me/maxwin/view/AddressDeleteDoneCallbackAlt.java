/*
 * Result handler for the set-default request sent by AddressDeleteListener. On success it sends
 * the RefreshMineAddress event through the application's event center; on completion it reaches
 * the adapter's shared progress dialog through owner.owner and dismisses it if it is showing.
 */
package me.maxwin.view;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.framework.IDLApplication;

class AddressDeleteDoneCallbackAlt extends ApiErrorHandler {

	final AddressDeleteListener owner;

	AddressDeleteDoneCallbackAlt(
			final AddressDeleteListener owner,
			final Activity activity){
		
		super(activity);
		this.owner = owner;
	}
	
	@Override
	public void onSucceed(int arg0, ApiResponse arg1) {
			IDLApplication.getInstance().getEventCenter().sendEvent("RefreshMineAddress");
	}

	@Override
	public void onComplete(int code) {
		
		if(owner. owner.progressDialog.isShowing()){
			
			owner. owner.progressDialog.dismiss();
		}
	}

	
	
}
