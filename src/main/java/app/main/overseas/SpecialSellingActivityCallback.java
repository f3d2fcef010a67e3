/*
 * Callback for the main fragment's special-selling activity request. Success parses an
 * ApiQueryResult of SpecialSellingActivity and posts an update task. Failure posts a task that
 * only refreshes the content, and completion hides loading. It implements ApiInvoker.Callback
 * directly, so a failure gets no base error handling.
 */
package app.main.overseas;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.SpecialSellingActivity;

class SpecialSellingActivityCallback implements ApiInvoker.Callback {
    final OverseaMainFragment fragment;

    SpecialSellingActivityCallback(OverseaMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(int actionType) {
        fragment.runOnUi(new ActivityCompleteTask(this));
    }

    @Override
    public void onSucceed(int actionType, ApiResponse result) {
        ApiQueryResult<SpecialSellingActivity> sections =
                JsonUtil.fromJson(result.getBizData(),
                        new SpecialSellingActivityTypeRef(this));
        fragment.getActivity().runOnUiThread(new SpecialSellingActivityUpdateTask(this,sections));
    }

    @Override
    public void onFail(int actionType, Exception e) {
        fragment.getActivity().runOnUiThread(new SpecialSellingActivityFailTask(this));
    }
}
