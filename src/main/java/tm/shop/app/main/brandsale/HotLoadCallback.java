/*
 * Loads the hot page's special selling activities, posting HotListUpdater on success or
 * HotListFailure on failure, and on completion clears the requesting flag and closes the optional
 * dialog.
 */
package tm.shop.app.main.brandsale;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.SpecialSellingActivity;

class HotLoadCallback extends ApiErrorHandler {

    final HotFragment fragment;

    final Dialog dialog;

    HotLoadCallback(HotFragment hf, Activity activity, Dialog d) {
        super(activity);
        fragment = hf;
        dialog = d;
    }

    @Override
    public void onSucceed(int statusCode, ApiResponse response) {
        ApiQueryResult<SpecialSellingActivity> data = JsonUtil.fromJson(response.getBizData(), new HotSpecialSellingTypeReference(this));
        Activity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached; the parsed data is then dropped
        // instead of being posted to a missing activity.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new HotListUpdater(this, data));
    }

    @Override
    public void onFail(int statusCode, Exception throwable) {
        super.onFail(statusCode, throwable);
        Activity activity = fragment.getActivity();
        // Same guard as on success: the inherited error handling still runs, only the UI step is
        // skipped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new HotListFailure(this));
    }

    @Override
    public void onComplete(int statusCode) {
        fragment.requesting = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
