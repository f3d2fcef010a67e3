/*
 * Applies a parsed goods page to the fragment's list: it replaces or appends items, sets the
 * promotion time, and toggles pull loading and the error and empty views.
 */
package app.main.goods;

import android.view.View;

import com.mitenia.domain.ApiQueryResult;

import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.SpecialSellingActivity;

class GoodsListUpdater implements Runnable {
    GoodsListUpdater(final GoodsListCallback parent, final ApiQueryResult<Goods> result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        // Page 1 replaces the adapter's goods; any later page appends to them.
        if (parent.page == 1) {
            parent.fragment.adapter.setGoods(result.getItems());
        } else {
            parent.fragment.adapter.addGoods(result.getItems());
        }
        SpecialSellingActivity activity = result.getActivity();
        if (activity != null) {
            String showTime = activity.getShowTime();
            parent.fragment.promotionTimeView.setText(showTime);
        }

        // With 3 total pages, pull loading stays on after page 2 and turns off after page 3.
        if (result.getPageInfo().getTotalPageCount() > parent.fragment.currentPage) {
            parent.fragment.listView.setPullLoadEnable(true);
        } else {
            parent.fragment.listView.setPullLoadEnable(false);
        }
        parent.fragment.errorView.setVisibility(View.GONE);
        // An empty adapter shows the no-data view and leaves the list's own visibility as it was.
        if (parent.fragment.adapter.getCount() <= 0) {
            parent.fragment.noDataView.setVisibility(View.VISIBLE);
        } else {
            parent.fragment.noDataView.setVisibility(View.GONE);
            parent.fragment.listView.setVisibility(View.VISIBLE);
        }
        parent.fragment.finishLoading();
        parent.fragment.adapter.notifyDataSetChanged();
        parent.fragment.loadingHelper.hideLoading();
    }

    private final GoodsListCallback parent;
    private final ApiQueryResult<Goods> result;
}
