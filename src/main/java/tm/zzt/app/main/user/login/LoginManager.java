/*
 * Starts a login request for a host activity: login shows a loading dialog and passes the
 * credentials to the account API with a LoginResponseHandler, which reads listener back from this
 * manager when the response arrives.
 */
package tm.zzt.app.main.user.login;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.session.User;
import com.mitenia.util.LoadingDialogs;

import app.request.AccountApi;

public class LoginManager {

    private Activity activity;

    LoginListener listener;

    public LoginManager(Activity hostActivity, LoginListener loginListener) {
        this.listener = loginListener;
        this.activity = hostActivity;
    }

    /**
     * Drops both references, so a response that arrives afterwards finds listener null and skips
     * the success callback.
     */
    public void clear(){
        activity = null;
        listener = null;
    }


    public void login(String username, String password) {

        Dialog dialog = LoadingDialogs.showDefaultLoading(activity, false);

        LoginResponseHandler callback = new LoginResponseHandler(this, activity,dialog);

        AccountApi.getInstance().login(username,password,callback);
    }




    public static interface LoginListener {
        void onLoginSuccess(User user, String token);
    }
}
