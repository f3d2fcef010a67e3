/*
 * Receives the result of the push-token update made after registration. Every method body is
 * empty, so success, failure and completion are all ignored.
 */
package tm.zzt.app.main.user;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;

class RefreshCallback implements ApiInvoker.Callback {
    final RegisterCallback callback;

    RefreshCallback(RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSucceed(int id, ApiResponse response) {

    }

    @Override
    public void onFail(int id, Exception error) {

    }

    @Override
    public void onComplete(int id) {

    }
}
