/*
 * Handles the server reply to creating a shipping address. On success it passes the new id from
 * the response to the editor's listener, and on completion it closes the loading dialog that
 * AddressEditor.submit opened.
 */
package tm.zzt.app.main.mine.account;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;

/**
 * Address create callback.
 */
class AddressCreateCallback extends ApiErrorHandler {

	final AddressEditor editor;
	final Dialog dialog;

	AddressCreateCallback(AddressEditor editor,
						  Activity activity,
						  Dialog dialog) {
		super(activity);
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public void onSucceed(int requestId,
						  ApiResponse response) {
		if (editor.listener != null) {
			// The new record's id arrives under the key shippingAddressId in the business data,
			// and it is read only when a listener will receive it.
			String shippingAddressId = (String) response.getBizData("shippingAddressId");
			editor.listener.onSaved(shippingAddressId);
		}
	}

	@Override
	public void onComplete(int requestId) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
