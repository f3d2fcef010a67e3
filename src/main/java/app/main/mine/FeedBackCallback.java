/*
 * Handles the result of a feedback submission. A successful response shows a success toast and
 * closes the activity. An unsuccessful response or a failed call shows a failure toast and leaves
 * the screen open.
 */
package app.main.mine;

import android.app.Dialog;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;

class FeedBackCallback implements ApiInvoker.Callback {

    final FeedBackActivity activity;

    final Dialog dialog;

    FeedBackCallback(FeedBackActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(int statusCode, ApiResponse response) {
        if (response.isSuccess()) {
            activity.showToastText("提交成功");
            activity.finish();
        } else {
            activity.showToastText("提交失败");
        }
    }

    @Override
    public void onFail(int statusCode, Exception exception) {
        activity.showToastText("提交失败");
    }

    /**
     * Runs after both the success path and the failure path, so the progress dialog is always
     * closed.
     */
    @Override
    public void onComplete(int statusCode) {
        dialog.dismiss();
    }

}
