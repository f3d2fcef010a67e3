/*
 * Receives the address query result for MineAddressListActivity. On success it clears the loading
 * flag, parses the biz data into an ApiQueryResult of MineAddress and posts MineAddressListUpdater
 * to the UI thread. On failure the base handler reports the error, the flag is cleared and
 * MineAddressLoadFailedTask is posted. onComplete closes the progress dialog.
 */
package app.main.mine;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.MineAddress;

class MineAddressListCallback extends ApiErrorHandler {

    final Dialog dialog;

    final MineAddressListActivity activity;

    MineAddressListCallback(MineAddressListActivity activity, Activity errorActivity, Dialog dialog) {
        super(errorActivity);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(int statusCode, ApiResponse response) {
        // Once the activity is destroyed, nothing is parsed or posted, so no UI task runs against
        // a dead screen.
        if (activity.destroyed) {
            return;
        }
        activity.loading = false;
        ApiQueryResult<MineAddress> data = JsonUtil.fromJson(response.getBizData(), new MineAddressTypeReference(this));
        activity.runOnUiThread(new MineAddressListUpdater(this, data));
    }

    @Override
    public void onFail(int statusCode, Exception e) {
        // The base handler reports the error before the destroyed check, so the error is reported
        // even when the screen is gone.
        super.onFail(statusCode, e);
        if (activity.destroyed) {
            return;
        }
        activity.loading = false;
        activity.runOnUiThread(new MineAddressLoadFailedTask(this));
    }

    @Override
    public void onComplete(int statusCode) {
        // Dismisses only a dialog that is still showing on a live activity.
        if (activity.destroyed || !dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
    }

}
