/*
 * Handles the response for one page of the overseas goods fragment, identified by the page number
 * given at construction. Each callback first checks the fragment's destroyed flag and does nothing
 * once it is set. Success parses an ApiQueryResult of Goods and posts a search-result task.
 * Failure shows the loading helper's error, runs the base error handling and posts an empty-result
 * task. Completion clears the fragment's loading flag.
 */
package app.main.overseas;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.StringUtils;

import tm.zzt.app.domain.Goods;

/**
 * Handles one page of goods. pageNo moves to this page only after a successful response.
 */
class GoodsCallback extends ApiErrorHandler {
    final OverseasGoodsFragment fragment;
    final int page;

    GoodsCallback(OverseasGoodsFragment fragment, Activity activity, int page) {
        super(activity);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSucceed(int resCode, ApiResponse result) {
        if (fragment.destroyed) {
            return;
        }

        fragment.pageNo = page;
        ApiQueryResult<Goods> goodRoot =
                JsonUtil.fromJson(result.getBizData(),
                        new GoodsTypeRef(this));
        // 更新shareUrl 属性
            if (!StringUtils.isEmpty(goodRoot.getShareUrl())) {
                fragment.shareUrl = goodRoot.getShareUrl();
            }

        fragment.runOnUi(new SearchResultTask(this, goodRoot));
    }

    @Override
    public void onFail(int actionType, Exception e) {
        if (fragment.destroyed) {
            return;
        }
        fragment.loadingHelper.showError();
        super.onFail(actionType, e);
        fragment.runOnUi(new EmptyResultTask(this));
    }

    @Override
    public void onComplete(int actionCode) {
        if (fragment.destroyed)
            return;
        fragment.loading = false;
    }

}
