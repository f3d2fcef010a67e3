/*
 * Handles the reply for one page of goods in NormalGoodsSecondFragment. On success it records the
 * page as current, parses the reply as ApiQueryResult<Goods>, keeps a non-empty share URL and
 * posts GoodsPageRunnable. On failure it runs the base handler and then posts GoodsErrorRunnable.
 * On completion it clears the fragment's requesting flag. Every step is skipped once the fragment
 * is destroyed.
 */
package app.main.goods;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.StringUtils;

class GoodsSecondFragmentCallback extends ApiErrorHandler {
    final int page;
    final NormalGoodsSecondFragment fragment;
    GoodsSecondFragmentCallback(NormalGoodsSecondFragment normalGoodsSecondFragment, Activity activity, int i) {
        super(activity);
        this.fragment = normalGoodsSecondFragment;
        this.page = i;
    }

    @Override
    public void onSucceed(int status, ApiResponse response) {
        if (!this.fragment.destroyed) {
            // This is set before posting because GoodsPageRunnable compares the total page count
            // against it.
            this.fragment.currentPage = this.page;
            ApiQueryResult apiQueryResult = JsonUtil.fromJson(response.getBizData(), new GoodsQueryTypeReference(this));
            // An empty share URL keeps the one stored from an earlier page.
            if (!StringUtils.isEmpty(apiQueryResult.getShareUrl())) {
                this.fragment.shareUrl = apiQueryResult.getShareUrl();
            }
            this.fragment.runOnUi(new GoodsPageRunnable(this, apiQueryResult));
        }
    }

    @Override
    public void onFail(int status, Exception ex) {
        super.onFail(status, ex);
        if (!this.fragment.destroyed) {
            this.fragment.runOnUi(new GoodsErrorRunnable(this));
        }
    }

    @Override
    public void onComplete(int status) {
        if (!this.fragment.destroyed) {
            this.fragment.requesting = false;
        }
    }
}
