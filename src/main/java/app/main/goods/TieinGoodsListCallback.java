/*
 * Handles one page of the tie-in goods list for TieinGoodsListActivity. Success stores the page as
 * pageNo, parses ApiQueryResult<Goods>, keeps a non-empty share URL and posts
 * TieinGoodsListUpdateRunnable. Failure runs the base handling and posts
 * TieinGoodsListErrorRunnable. Completion hides loading and clears requesting. Each step is
 * skipped once the activity is destroyed.
 */
package app.main.goods;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.StringUtils;

class TieinGoodsListCallback extends ApiErrorHandler {
    final int page;
    final TieinGoodsListActivity activity;

    TieinGoodsListCallback(TieinGoodsListActivity tieinGoodsListActivity, Activity activity, int i) {
        super(activity);
        this.activity = tieinGoodsListActivity;
        this.page = i;
    }

    @Override
    public void onSucceed(int i, ApiResponse apiResponse) {
        if (!this.activity.destroyed) {
            // pageNo is updated before posting because the update runnable compares the total page
            // count against it.
            this.activity.pageNo = this.page;
            ApiQueryResult apiQueryResult = JsonUtil.fromJson(apiResponse.getBizData(), new TieinGoodsListTypeReference(this));
            // An empty share URL keeps the previously stored one.
            if (!StringUtils.isEmpty(apiQueryResult.getShareUrl())) {
                this.activity.shareUrl = apiQueryResult.getShareUrl();
            }
            this.activity.runOnUiThread(new TieinGoodsListUpdateRunnable(this, apiQueryResult));
        }
    }

    @Override
    public void onFail(int i, Exception exc) {
        if (!this.activity.destroyed) {
            super.onFail(i, exc);
            this.activity.runOnUiThread(new TieinGoodsListErrorRunnable(this));
        }
    }

    @Override
    public void onComplete(int i) {
        if (!this.activity.destroyed) {
            this.activity.loadingHelper.hideLoading();
            this.activity.requesting = false;
        }
    }
}
