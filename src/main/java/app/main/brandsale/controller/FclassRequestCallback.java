/*
 * Handles the reply to the fragment's special-selling-activity request. On success it parses the
 * business data and posts UpdateFclassRunnable to the UI thread; on failure it posts
 * ShowErrDataRunnable. Each path dismisses the loading dialog only while it is showing. This makes
 * the overlapping dismiss calls in onSucceed, onFail and onComplete harmless, whatever order they
 * arrive in.
 */
package app.main.brandsale.controller;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.StringUtils;

import tm.zzt.app.domain.SpecialSellingActivity;

class FclassRequestCallback extends ApiErrorHandler {
    final FirstClassifyFragment fragment;
    final Dialog dialog;

    FclassRequestCallback(FirstClassifyFragment fragment,
                          Activity activity, Dialog dialog) {
        super(activity);
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(int code, ApiResponse result) {
        final ApiQueryResult<SpecialSellingActivity> queryResult = JsonUtil.fromJson(
                result.getBizData(), new ActivityResultType(this));


        if ( !StringUtils.isEmpty(queryResult.getShareUrl())) {

        }

        // View changes are posted with runOnUiThread rather than made here, because the adapter
        // and visibility updates must happen on the main thread.
        fragment.getActivity().runOnUiThread(
                new UpdateFclassRunnable(this, queryResult));


        if (dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    @Override
    public void onFail(int code, Exception e) {
        // The parent error handler sees the failure first, and only then is the fragment's error
        // view revealed.
        super.onFail(code, e);
        fragment.getActivity().runOnUiThread(new ShowErrDataRunnable(this));
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onComplete(int code) {
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
