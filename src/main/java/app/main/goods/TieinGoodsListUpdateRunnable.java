/*
 * Applies one tie-in list page to TieinGoodsListActivity. Page 1 replaces the adapter's list and
 * later pages append to it. Pull-to-load stays on while more pages remain. The no-data view and
 * the list swap visibility according to the adapter's count.
 */
package app.main.goods;

import android.view.View;

import com.mitenia.domain.ApiQueryResult;

class TieinGoodsListUpdateRunnable implements Runnable {
    final ApiQueryResult result;
    final TieinGoodsListCallback callback;

    TieinGoodsListUpdateRunnable(TieinGoodsListCallback tieinGoodsListCallback, ApiQueryResult apiQueryResult) {
        this.callback = tieinGoodsListCallback;
        this.result = apiQueryResult;
    }

    @Override
    public void run() {
        if (this.callback.page == 1) {
            this.callback.activity.adapter.setGoodsList(this.result.getItems());
        } else {
            this.callback.activity.adapter.addGoods(this.result.getItems());
        }
        // For example, with 5 total pages, pageNo 4 keeps loading on and pageNo 5 turns it off.
        if (this.result.getPageInfo().getTotalPageCount() > this.callback.activity.pageNo) {
            this.callback.activity.listView.setPullLoadEnable(true);
        } else {
            this.callback.activity.listView.setPullLoadEnable(false);
        }
        this.callback.activity.errDataView.setVisibility(View.GONE);
        // The count is read after the merge, so an empty later page still shows the list when
        // earlier pages had goods.
        if (this.callback.activity.adapter.getCount() <= 0) {
            this.callback.activity.noDataView.setVisibility(View.VISIBLE);
            this.callback.activity.listView.setVisibility(View.GONE);
        } else {
            this.callback.activity.noDataView.setVisibility(View.GONE);
            this.callback.activity.listView.setVisibility(View.VISIBLE);
        }
        this.callback.activity.onLoadFinished();
        this.callback.activity.adapter.notifyDataSetChanged();
    }
}
