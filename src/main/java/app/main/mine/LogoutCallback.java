/*
 * Reacts to the logout request: on success the fragment unregisters push and shows a success
 * toast, while failure and completion do nothing.
 */
package app.main.mine;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;

class LogoutCallback implements ApiInvoker.Callback {

	public void onSucceed(int code, ApiResponse response) {

		this.fragment.unregisterPush();
		this.fragment.showToastText("账号退出成功");
	}

	public void onFail(int code, Exception error) {
	}

	public void onComplete(int code) {
	}

	LogoutCallback(final SettingFragment fragment) {
		this.fragment = fragment;

	}

	final SettingFragment fragment;
}
