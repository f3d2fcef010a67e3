/*
 * Handles the reply to ProfileFieldEditor's request. On success it hands the editor's pendingValue
 * to the listener, and on completion it closes the loading dialog.
 */
package tm.zzt.app.main.mine.account;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;

class ProfileFieldCallback extends ApiErrorHandler {

	final ProfileFieldEditor editor;
	final Dialog dialog;

	ProfileFieldCallback(ProfileFieldEditor editor,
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
			// The reported value comes from the editor, not from the response.
			editor.listener.onSaved(editor
					.pendingValue);
		}
	}

	@Override
	public void onComplete(int requestId) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
