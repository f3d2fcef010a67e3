/*
 * Handles the result of an address-removal request made from AddressListAdapter. It closes that
 * adapter's progress dialog when the request completes, and on success posts a refresh event.
 */
package me.maxwin.view;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.framework.IDLApplication;

class AddressRemoveCallback extends ApiErrorHandler {

    final AddressListAdapter adapter;

    @Override
    public void onComplete(int requestCode) {
        // The dialog is dismissed only while it is still showing.
        if (this.adapter.progressDialog.isShowing()) {
            this.adapter.progressDialog.dismiss();
        }
    }

    @Override
    public void onSucceed(int requestCode, ApiResponse response) {
        // Listeners subscribed to this event name can reload the address list.
        IDLApplication.getInstance().getEventCenter().post("RefreshMineAddress");
    }

    AddressRemoveCallback(AddressListAdapter adapter, Activity context) {
        super(context);
        this.adapter = adapter;
    }
}
