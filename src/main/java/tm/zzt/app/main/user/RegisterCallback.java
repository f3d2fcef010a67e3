/*
 * Handles the registration reply for UserRegisterStep2Fragment. On success it reads the token and
 * user from the business data and logs that user into the session. It then schedules
 * RegisterSuccessRunnable on the UI and sends the device's push registration id to the server with
 * a RefreshCallback. onComplete dismisses the loading dialog, and failures are left to
 * ApiErrorHandler.
 */
package tm.zzt.app.main.user;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.framework.IDLActivity;
import com.mitenia.session.Session;
import com.mitenia.session.User;
import com.mitenia.util.JsonUtil;
import com.umeng.message.UmengRegistrar;

import app.request.PushApi;

import java.util.Map;

class RegisterCallback extends ApiErrorHandler {
    final Dialog dialog;

    final UserRegisterStep2Fragment fragment;
    final IDLActivity activity;

    RegisterCallback(UserRegisterStep2Fragment fragment, Activity context, IDLActivity activity, Dialog dialog) {
        super(context);
        this.fragment = fragment;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(int id, ApiResponse response) {
        // Skips all work, including the session login and the token upload, if the fragment was
        // destroyed while the request was pending.
        if (!fragment.destroyed) {
            Map map = JsonUtil.parseMap(response.getBizData());
            String token = map.get("token").toString();
            User user = User.detailFromMap((Map) map.get("user"));
            Session.getInstance().login(user, token);

            fragment.runOnUi(new RegisterSuccessRunnable(this));

            String deviceToken = UmengRegistrar.getRegistrationId(fragment.getActivity());
            PushApi.getInstance().updateToken(deviceToken, new RefreshCallback(this));
        }
    }

    @Override
    public void onComplete(int id) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
