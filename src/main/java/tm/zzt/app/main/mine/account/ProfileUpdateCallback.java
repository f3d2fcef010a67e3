/*
 * Runs after gender and birthday are saved on the server. It puts the same values into a clone of
 * the session user, saves that user to the session and passes it to the listener; completion
 * closes the loading dialog.
 */
package tm.zzt.app.main.mine.account;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.session.Session;
import com.mitenia.session.User;

class ProfileUpdateCallback extends ApiErrorHandler {

	final BirthdayEditor editor;
	final String gender;
	final String birthday;
	final Dialog dialog;

	ProfileUpdateCallback(BirthdayEditor editor,
						  Activity activity,
						  String gender,
						  String birthday,
						  Dialog dialog) {
		super(activity);
		this.editor = editor;
		this.gender = gender;
		this.birthday = birthday;
		this.dialog = dialog;
	}

	@Override
	public void onSucceed(int requestId,
						  ApiResponse response) {
		// Assumes a logged-in user; a null current user fails here.
		User user = Session.getInstance().getCurrentUser().clone();
		user.setGender(gender);
		user.setBirthday(birthday);
		Session.getInstance().saveUser(user);
		if (editor.listener != null) {
			editor.listener.onSaved(user);
		}
	}

	@Override
	public void onComplete(int requestId) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
