/*
 * Loads the current selling activities for the home page, posting SellingActivityUpdater with the
 * parsed result or SellingActivityFailure, both on the UI thread.
 */
package tm.shop.app.main.brandsale;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.SellingActivity;

class SellingActivityCallback extends ApiErrorHandler {

    final HomeFragment fragment;

    SellingActivityCallback(HomeFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int statuCode, ApiResponse response) {
        ApiQueryResult<SellingActivity> data = JsonUtil.fromJson(response.getBizData(), new SellingActivityTypeReference(this));
        fragment.getActivity().runOnUiThread(new SellingActivityUpdater(this, data));
    }

    @Override
    public void onFail(int statusCode, Exception throwable) {
        // The inherited handler runs first, then only the refresh state is ended.
        super.onFail(statusCode, throwable);
        fragment.getActivity().runOnUiThread(new SellingActivityFailure(this));
    }

    @Override
    public void onComplete(int statusCode) {
        // Clears the shared indexRequested flag; SpecialSellingCallback clears the same flag, so
        // whichever completes first resets it.
        fragment.indexRequested = false;
    }
}
