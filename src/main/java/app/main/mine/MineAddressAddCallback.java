/*
 * Handles the add-address response by sending a "RefreshMineAddress" event through the
 * application's event center so that listeners can reload. Errors go to the ApiErrorHandler built
 * with the given error activity.
 */
package app.main.mine;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.framework.IDLApplication;

class MineAddressAddCallback extends ApiErrorHandler {

    final MineAddressAddActivity activity;

    MineAddressAddCallback(MineAddressAddActivity activity, Activity errorActivity) {
        super(errorActivity);
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode) {}

    @Override
    public void onSucceed(int statusCode, ApiResponse response) {
        // Any response that reaches onSucceed sends the event; the response's success flag is not
        // checked.
        IDLApplication.getInstance().getEventCenter().sendEvent("RefreshMineAddress");
    }

}
