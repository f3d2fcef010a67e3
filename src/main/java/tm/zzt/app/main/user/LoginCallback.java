/*
 * Handles the reply to the push-token update that is sent after login. On success it compares the
 * session's current login name with the value cached under old_user_token. When both are non-empty
 * and differ, it resets the isRead flag in the unRead preferences and deletes all stored
 * notifications. Failure and completion are ignored.
 */
package tm.zzt.app.main.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.session.Session;
import com.mitenia.util.PreferenceCache;
import tm.zzt.app.notification.NotificationDao;

class LoginCallback implements ApiInvoker.Callback {
    final UserLoginFragment fragment;

    LoginCallback(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int id, ApiResponse response) {
        String loginName = Session.getInstance().getCurrentUser().getLoginName();
        String oldUserToken = (String) PreferenceCache.get(fragment.getActivity(), "old_user_token", "");
        // An empty cached value or an empty login name skips the clearing. For example, cached "a"
        // with current "b" clears, while cached "" does nothing.
        if (!"".equals(oldUserToken) && !"".equals(loginName)) {
            if (!(loginName.equals(oldUserToken))) {
                //清空消息
                SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("unRead", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isRead", false);
                editor.commit();
                NotificationDao notificationDao = new NotificationDao(fragment.getActivity());
                notificationDao.deleteAll();
            }
        }
    }

    @Override
    public void onFail(int id, Exception error) {

    }

    @Override
    public void onComplete(int id) {

    }
}
