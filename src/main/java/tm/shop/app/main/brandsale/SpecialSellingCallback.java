/*
 * Loads the home page's special selling activities, posting SpecialSellingUpdater with the parsed
 * result on success or SpecialSellingFailure on failure, on the UI thread.
 */
package tm.shop.app.main.brandsale;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.SpecialSellingActivity;

class SpecialSellingCallback extends ApiErrorHandler {

    final HomeFragment fragment;

    SpecialSellingCallback(HomeFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int statusCode, ApiResponse response) {
        // The parsed result is passed whole; the updater reads its items and may add to that same
        // list.
        ApiQueryResult<SpecialSellingActivity> data = JsonUtil.fromJson(response.getBizData(), new SpecialSellingTypeReference(this));
        fragment.getActivity().runOnUiThread(new SpecialSellingUpdater(this, data));
    }

    @Override
    public void onFail(int statusCode, Exception throwable) {
        super.onFail(statusCode, throwable);
        fragment.getActivity().runOnUiThread(new SpecialSellingFailure(this));
    }

    @Override
    public void onComplete(int statusCode) {
        // Shares indexRequested with SellingActivityCallback; either completion clears it.
        fragment.indexRequested = false;
    }
}
