/*
 * Handles the tomorrow activities request: success parses bizData and posts
 * TomorrowActivityUpdater, failure runs the inherited error handling and posts
 * TomorrowActivityFailure, both on the UI thread.
 */
package tm.shop.app.main.brandsale;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.TomorrowActivity;

class TomorrowActivityCallback extends ApiErrorHandler {

    final HomeFragment fragment;

    TomorrowActivityCallback(HomeFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int statusCode, ApiResponse response) {
        ApiQueryResult<TomorrowActivity> data = JsonUtil.fromJson(response.getBizData(), new TomorrowActivityTypeReference(this));
        fragment.getActivity().runOnUiThread(new TomorrowActivityUpdater(this));
    }

    @Override
    public void onFail(int statusCode, Exception throwable) {
        super.onFail(statusCode, throwable);
        fragment.getActivity().runOnUiThread(new TomorrowActivityFailure(this));
    }

    @Override
    public void onComplete(int statusCode) {

    }
}
