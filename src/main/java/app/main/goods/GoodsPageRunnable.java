/*
 * Applies one page of goods query results to NormalGoodsSecondFragment on the UI thread. Page 1
 * replaces the adapter's goods and later pages append to them. The total page count then decides
 * whether pull-to-load-more stays enabled. The no-data view follows the adapter's count after the
 * merge. Refresh state, adapter notification and loading view are handled at the end in every
 * branch.
 */
package app.main.goods;

import android.view.View;

import com.mitenia.domain.ApiQueryResult;

class GoodsPageRunnable implements Runnable {
    final ApiQueryResult result;
    final GoodsSecondFragmentCallback callback;

    GoodsPageRunnable(GoodsSecondFragmentCallback goodsSecondFragmentCallback, ApiQueryResult apiQueryResult) {
        this.callback = goodsSecondFragmentCallback;
        this.result = apiQueryResult;
    }

    @Override
    public void run() {
        if (result.getItems() != null) {
            callback.fragment.errDataView.setVisibility(View.GONE);
            if (this.callback.page == 1) {
                this.callback.fragment.goodsAdapter.setGoods(result.getItems());
            } else {
                this.callback.fragment.goodsAdapter.addGoods(result.getItems());
            }
        }
        if (result.getPageInfo() != null) {
            // currentPage was set to this page by the callback before posting. For example, with 3
            // total pages, currentPage 2 keeps loading enabled and currentPage 3 turns it off.
            if (result.getPageInfo().getTotalPageCount() > this.callback.fragment.currentPage) {
                this.callback.fragment.listView.setPullLoadEnable(true);
            } else {
                this.callback.fragment.listView.setPullLoadEnable(false);
            }
        }
        if (this.callback.fragment.goodsAdapter.getCount() <= 0) {
            this.callback.fragment.noDataView.setVisibility(View.VISIBLE);
        } else {
            this.callback.fragment.noDataView.setVisibility(View.GONE);
            this.callback.fragment.listView.setVisibility(View.VISIBLE);
        }
        this.callback.fragment.stopRefreshing();
        this.callback.fragment.goodsAdapter.notifyDataSetChanged();
        this.callback.fragment.loadingView.hideLoading();
    }
}
