/*
 * Handles the main fragment's special-selling request. Success parses an ApiQueryResult of
 * SpecialSelling and posts an update task that gets both the parsed result and the raw response,
 * whose body becomes the header text. Failure runs the base error handling and then refreshes the
 * content; completion hides loading.
 */
package app.main.overseas;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.SpecialSelling;

class SpecialSellingCallback extends ApiErrorHandler {
    final OverseaMainFragment fragment;

    SpecialSellingCallback(OverseaMainFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int resCode, ApiResponse result) {
        ApiQueryResult<SpecialSelling> sections =
                JsonUtil.fromJson(result.getBizData(), new SpecialSellingTypeRef(this));
        fragment.getActivity().runOnUiThread(new SpecialSellingUpdateTask(this,result,sections));

    }

    @Override
    public void onFail(int actionType, Exception e) {
        super.onFail(actionType, e);
        fragment.getActivity().runOnUiThread(new SpecialSellingFailTask(this));
    }

    @Override
    public void onComplete(int actionCode) {
        fragment.runOnUi(new SpecialSellingCompleteTask(this));
    }
}
