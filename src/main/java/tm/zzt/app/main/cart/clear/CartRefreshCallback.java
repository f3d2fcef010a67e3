/*
 * Handles the reply to a single-item delete. On success it stores the server's totalCount on the
 * saved user, fires "RefreshCart" and "RefreshCartNum", and closes the dialog. On completion it
 * closes the dialog if it is still open and fires "RefreshCart". Failures go to the
 * ApiErrorHandler base.
 */
package tm.zzt.app.main.cart.clear;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.framework.IDLApplication;
import com.mitenia.session.Session;
import com.mitenia.session.User;

class CartRefreshCallback extends ApiErrorHandler {

    final CartActions owner;
    final Dialog dialog;

    CartRefreshCallback(CartActions cartActions, Activity activity, Dialog dialog) {
        super(activity);
        this.owner = cartActions;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(int statusCode, ApiResponse response) {

        Integer totalCount = (Integer) response.getBizData("totalCount");
        if (totalCount != null) {
            User user = Session.getInstance().getCurrentUser();
            user.setQuantityOfCartItems(totalCount);
            Session.getInstance().saveUser(user);
        }
        IDLApplication.getInstance().getEventCenter().dispatch("RefreshCart");
        IDLApplication.getInstance().getEventCenter().dispatch("RefreshCartNum");
        // The isShowing check lets both onSucceed and onComplete try to dismiss without dismissing
        // twice.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    @Override
    public void onFail(int statusCode, Exception e) {
        super.onFail(statusCode, e);

    }

    @Override
    public void onComplete(int statusCode) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // This event is also sent from onSucceed, so when both methods run the list is asked to
        // refresh twice.
        IDLApplication.getInstance().getEventCenter().dispatch("RefreshCart");
    }

}
