/*
 * Handles the banner request for the overseas main fragment: success parses an IndexBanner and
 * posts an update task, failure runs the base error handling and then a content refresh, and
 * completion hides loading.
 */
package app.main.overseas;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;

import tm.zzt.app.domain.IndexBanner;

class BannerCallback extends ApiErrorHandler {
    final OverseaMainFragment fragment;

    BannerCallback(OverseaMainFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int resCode, ApiResponse result) {
        IndexBanner banner = IndexBanner.formJson(result.getBizData());
        Activity activity = fragment.getActivity();
        // A detached fragment returns null here, so the parsed banner is dropped without touching
        // the UI.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new BannerUpdateTask(this,banner));
    }

    @Override
    public void onFail(int actionType, Exception e) {
        super.onFail(actionType, e);
        fragment.getActivity().runOnUiThread(new BannerFailTask(this));
    }

    @Override
    public void onComplete(int actionCode) {
        fragment.runOnUi(new BannerCompleteTask(this));
    }
}
