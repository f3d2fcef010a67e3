/*
 * Receives the fresh profile for UserInfoHeader. It parses the user, saves it to the session even
 * if the header was released, and posts UserRefreshTask to rebind the header. Failures and
 * completion are ignored, so the cached values stay on screen.
 */
package tm.zzt.app.main.mine.account;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.session.Session;
import com.mitenia.session.User;

class UserRefreshCallback implements ApiInvoker.Callback {
    final UserInfoHeader header;

    UserRefreshCallback(UserInfoHeader header) {
        this.header = header;
    }

    @Override
    public void onSucceed(int requestId, ApiResponse response) {
        User user = User.formJson(response.getBizData());
        Session.getInstance().saveUser(user);
        // The header may already have been released
        if (this.header.activity != null) {
            this.header.activity
                    .runOnUiThread(new UserRefreshTask(this));
        }
    }

    @Override
    public void onFail(int requestId, Exception exception) {
    }

    @Override
    public void onComplete(int requestId) {
    }
}
