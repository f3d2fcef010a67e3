/*
 * Handles the login API response for LoginManager. On success it parses the business data, stores
 * the user and token in the session, and then notifies the manager's listener. On completion it
 * closes the loading dialog that login opened.
 */
package tm.zzt.app.main.user.login;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.session.Session;
import com.mitenia.session.User;
import com.mitenia.util.JsonUtil;

import java.util.Map;

class LoginResponseHandler extends ApiErrorHandler{

    final LoginManager owner;
    final Dialog dialog;

    LoginResponseHandler(LoginManager loginManager, Activity activity,Dialog dialog){
        super(activity);
        this.owner = loginManager;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(int requestCode, ApiResponse response) {
        Map<String, ?> data = JsonUtil.parseMap(response.getBizData());
        // The parsed map must contain a "token" key, because toString is called on its value
        // directly.
        String token = data.get("token").toString();
        User user = User.detailFromMap((Map) data.get("user"));
        Session.getInstance().login(user, token);

        if(owner.listener != null){
            owner.listener.onLoginSuccess(user,token);
        }
    }

    @Override
    public void onComplete(int requestCode) {
        // Dismisses only while the dialog is still showing, so a dialog already closed elsewhere
        // is left alone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
