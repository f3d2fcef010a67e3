/*
 * API callback that ignores every outcome: success, failure and completion all do nothing, and the
 * stored fragment is never read here.
 */
package app.main.mine;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;

class SilentApiCallback implements ApiInvoker.Callback {

	public void onSucceed(int code, ApiResponse response) {
	}

	public void onFail(int code, Exception error) {
	}

	public void onComplete(int code) {
	}

	SilentApiCallback(final SettingFragment fragment) {
		this.fragment = fragment;

	}

	final SettingFragment fragment;

}
