/*
 * Handles the home advertising-control request: parses bizData into AdvControl items, hands them
 * to the home adapter on the UI thread, then marks the index part loaded for the empty-state
 * check.
 */
package tm.shop.app.main.brandsale;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.AdvControl;

class AdvControlCallback extends ApiErrorHandler {

    final HomeFragment fragment;

    AdvControlCallback(HomeFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int statusCode, ApiResponse response) {
        ApiQueryResult<AdvControl> advControls = JsonUtil.fromJson(response.getBizData(), new AdvControlTypeReference(this));
        fragment.getActivity().runOnUiThread(new AdvControlUpdater(this, advControls.getItems()));
        fragment.indexLoaded = true;
        fragment.updateEmptyState();
    }

    @Override
    public void onFail(int statusCode, Exception throwable) {
        // Failures go only to the inherited error handling, so indexLoaded is not set when the
        // request fails.
        super.onFail(statusCode, throwable);
    }

    @Override
    public void onComplete(int statusCode) {

    }
}
