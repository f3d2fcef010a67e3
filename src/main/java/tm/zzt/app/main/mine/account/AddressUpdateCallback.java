/*
 * Handles the server reply to updating an address. On success it reports the id the editor already
 * holds in its views, since the response is not read, and on completion it closes the loading
 * dialog.
 */
package tm.zzt.app.main.mine.account;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;

/**
 * Address update callback.
 */
class AddressUpdateCallback extends ApiErrorHandler {

	final AddressEditor editor;
	final Dialog dialog;

	AddressUpdateCallback(AddressEditor editor,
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
			editor.listener.onSaved(editor.views.addressId);
		}
	}

	@Override
	public void onComplete(int requestId) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
