/*
 * Handles the profile request started by UserBaseInfoActivity.loadUser; a success parses the user
 * from the response data, a failure toasts and falls back to the session's current user, and
 * either user is applied on the UI thread.
 */
package app.main.mine;

import android.app.Dialog;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.session.Session;
import com.mitenia.session.User;

class LoadUserCallback implements ApiInvoker.Callback {

	public void onSucceed(int code, ApiResponse response) {
		User user = User.formJson(response.getBizData());
		applyUser(user);
	}

	public void onFail(int code, Exception error) {
		this.activity.showToastText("获取信息失败");

		User user = Session.getInstance().getCurrentUser();
		applyUser(user);
	}

	public void onComplete(int code) {
		// Dismisses the loading dialog shown by loadUser, whichever way the request ended.
		dialog.dismiss();
	}

	private void applyUser(User user) {

		// A null user, such as no session user after a failure, leaves the screen unchanged.
		if (user != null) {
			final UserInfoUpdater updater = new UserInfoUpdater(this, user);
			this.activity.runOnUiThread(updater);
		}
	}

	LoadUserCallback(final UserBaseInfoActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;

	}

	final UserBaseInfoActivity activity;
	final Dialog dialog;
}
