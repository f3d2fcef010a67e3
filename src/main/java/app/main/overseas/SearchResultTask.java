/*
 * Applies a goods query result to OverseasGoodsFragment on the UI thread: list contents, paging,
 * promotion time and empty state.
 */
package app.main.overseas;

import android.view.View;

import com.mitenia.domain.ApiQueryResult;

import tm.zzt.app.domain.SpecialSellingActivity;

class SearchResultTask implements Runnable {
    final GoodsCallback outer;
    final ApiQueryResult result;

    SearchResultTask(GoodsCallback outer, ApiQueryResult result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        // A first-page result replaces the grid's goods, and any other page appends to them.
        if (this.outer.page == OverseasGoodsFragment.FIRST_PAGE) {// 第一页数据
            this.outer.fragment.adapter.setGoods(result.getItems());
        } else {
            this.outer.fragment.adapter.addGoods(result.getItems());
        }
        // Load-more stays on while pages remain: with 3 total pages, pageNo 2 enables it and
        // pageNo 3 disables it.
        if (result.getPageInfo().getTotalPageCount() > this.outer.fragment.pageNo) {
            this.outer.fragment.listView.setPullLoadEnable(true);
        } else { // 设置不再加载
            this.outer.fragment.listView.setPullLoadEnable(false);
        }
        // Only a result that carries an activity updates the promotion time.
        SpecialSellingActivity activity = result.getActivity();
        if (activity!=null) {
            String showTime = activity.getShowTime();
            this.outer.fragment.promotionTime.setText(showTime);
        }
        this.outer.fragment.errDataView.setVisibility(View.GONE);
        // The empty check counts the adapter after the merge, so an empty later page keeps the
        // earlier goods on screen.
        if (this.outer.fragment.adapter.getCount() <= 0) {
            this.outer.fragment.noDataView.setVisibility(View.VISIBLE);
        } else {
            this.outer.fragment.noDataView.setVisibility(View.GONE);
            this.outer.fragment.listView.setVisibility(View.VISIBLE);
        }
        this.outer.fragment.refreshComplete();
        this.outer.fragment.adapter.notifyDataSetChanged();
        // The loading view hides last, after the list is redrawn.
        this.outer.fragment.loadingHelper.hideLoading();
    }
}
