/*
 * Loads the hot activities section: success parses bizData as an IndexBanner and posts
 * HotActivitiesUpdater, failure runs the inherited error handling and posts HotActivitiesFailure,
 * on the UI thread.
 */
package tm.shop.app.main.brandsale;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;

import tm.zzt.app.domain.IndexBanner;

class HotActivitiesCallback extends ApiErrorHandler {

    final HomeFragment fragment;

    HotActivitiesCallback(HomeFragment f, Activity activity) {
        super(activity);
        fragment = f;
    }

    @Override
    public void onSucceed(int statusCode, ApiResponse response) {
        IndexBanner banner = IndexBanner.formJson(response.getBizData());
        fragment.getActivity().runOnUiThread(new HotActivitiesUpdater(this, banner));
    }

    @Override
    public void onFail(int statusCode, Exception throwable) {
        super.onFail(statusCode,throwable);
        // The failure step only ends refreshing; the section's existing data and views are left as
        // they were.
        fragment.getActivity().runOnUiThread(new HotActivitiesFailure(this));
    }

    @Override
    public void onComplete(int statusCode) {

    }
}
