/*
 * Handles the profile update sent by UserBaseInfoActivity.save, keeping the submitted values so
 * they can be applied to the session user once the server accepts them. A failed request or an
 * unsuccessful response both show the same retry toast, and the loading dialog passed in is
 * dismissed on completion.
 */
package app.main.mine;

import android.app.Dialog;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.session.Session;
import com.mitenia.session.User;

class SaveUserInfoCallback implements ApiInvoker.Callback {

	public void onSucceed(final int code, final ApiResponse response) {
		// A delivered response can still report failure, so isSuccess decides whether anything is
		// stored.
		if (response.isSuccess()) {
			// The values are set on a clone of the current user, which is then handed to
			// Session.saveUser.
			User user = Session.getInstance().getCurrentUser().clone();
			user.setNickName(this.nickName);
			user.setRelative(this.relative);
			user.setBabyBirthday(this.babyBirthday);
			user.setBabyNickName(this.babyNickName);
			user.setBabyGender(this.babyGender);
			Session.getInstance().saveUser(user);
			this.activity.showToastText("保存成功");
		} else {
			this.activity.showToastText("保存失败,请重试");
		}

	}

	public void onFail(final int code, final Exception error) {
		this.activity.showToastText("保存失败,请重试");
	}

	public void onComplete(final int code) {
		this.dialog.dismiss();
	}

	SaveUserInfoCallback(final UserBaseInfoActivity activity, final String nickName, final String relative, final String babyBirthday, final String babyNickName, final String babyGender, final Dialog dialog) {
		this.activity = activity;
		this.nickName = nickName;
		this.relative = relative;
		this.babyBirthday = babyBirthday;
		this.babyNickName = babyNickName;
		this.babyGender = babyGender;
		this.dialog = dialog;

	}

	final UserBaseInfoActivity activity;
	final String nickName;
	final String relative;
	final String babyBirthday;
	final String babyNickName;
	final String babyGender;
	final Dialog dialog;

}
