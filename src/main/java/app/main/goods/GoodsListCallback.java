/*
 * Receives one page of the goods list for NormalGoodsListFragment and turns the result into UI
 * work posted with runOnUi. Every callback first checks the fragment's destroyed flag, so a
 * destroyed fragment's fields and views are not touched.
 */
package app.main.goods;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.StringUtils;

import tm.zzt.app.domain.Goods;

class GoodsListCallback extends ApiErrorHandler {
    final int page;

    GoodsListCallback(final NormalGoodsListFragment fragment, final Activity activity, final int page) {
        super(activity);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSucceed(final int tag, final ApiResponse response) {
        if (fragment.destroyed) {
            return;
        }
        // currentPage is set before the updater runs, because GoodsListUpdater compares it with
        // the total page count.
        fragment.currentPage = page;
        ApiQueryResult<Goods> goodsResult = JsonUtil.fromJson(response.getBizData(), new GoodsResultType(this));
        // An empty share URL keeps the previously stored one.
        if (!StringUtils.isEmpty(goodsResult.getShareUrl())) {
            fragment.shareUrl = goodsResult.getShareUrl();
        }
        fragment.runOnUi(new GoodsListUpdater(this, goodsResult));
    }

    @Override
    public void onFail(final int tag, final Exception e) {
        if (fragment.destroyed) {
            return;
        }
        fragment.loadingHelper.hideLoading();
        // Loading is hidden before the base handler reports the error, and then the error view is
        // shown.
        super.onFail(tag, e);
        fragment.runOnUi(new EmptyStateUpdater(this));
    }

    @Override
    public void onComplete(int tag) {
        if (fragment.destroyed) {
            return;
        }
        fragment.loading = false;
    }

    final NormalGoodsListFragment fragment;
}
