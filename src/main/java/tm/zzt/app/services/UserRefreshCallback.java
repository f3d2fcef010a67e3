/*
 * Handles the profile response requested by LocalCartService.refreshUser. The returned user
 * replaces the session user, and RefreshCartNum is posted so listeners can read the updated cart
 * count again. Failures are ignored.
 */
package tm.zzt.app.services;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.framework.IDLApplication;
import com.mitenia.session.Session;
import com.mitenia.session.User;

/**
 * 用户刷新回调，获取最新的购物车数量
 */
class UserRefreshCallback implements ApiInvoker.Callback {
    final LocalCartService service;
    UserRefreshCallback(LocalCartService service){
        this.service = service;
    }

    @Override
    public void onSucceed(int requestCode, ApiResponse response) {
        User user = User.formJson(response.getBizData());
        Session.getInstance().saveUser(user);
        IDLApplication.getInstance().getEventCenter().post("RefreshCartNum");
    }

    @Override
    public void onFail(int requestCode, Exception exception) {

    }

    @Override
    public void onComplete(int requestCode) {

    }
}
