/*
 * Handles the retrieve-password reply. On success it shows a toast and logs the user in with the
 * returned token and user. It then posts a RefreshCartNum event and, after 500 ms, sends the app
 * to MainActivity through the activity's handler. onComplete dismisses the loading dialog.
 */
package tm.zzt.app.main.user;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.framework.IDLApplication;
import com.mitenia.session.Session;
import com.mitenia.session.User;
import com.mitenia.util.JsonUtil;

import java.util.Map;

class ResetPwdCallback extends ApiErrorHandler {
    final Dialog dialog;

    final ForgetPwdStep2Activity activity;

    ResetPwdCallback(ForgetPwdStep2Activity activity, Activity context, Dialog dialog) {
        super(context);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(int id, ApiResponse response) {
        activity.showToastText("恭喜，密码修改成功");
        Map map = JsonUtil.parseMap(response.getBizData());
        String token = map.get("token").toString();
        User user = User.detailFromMap((Map) map.get("user"));
        Session.getInstance().login(user, token);
        IDLApplication.getInstance().getEventCenter().postEvent("RefreshCartNum");
        // The navigation runs through the activity's Handler rather than directly in this
        // callback, so the toast shown above comes before the main screen opens.
        activity.handler.postDelayed(new GotoMainRunnable(this), 500L);
    }

    @Override
    public void onComplete(int id) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
