/*
 * Applies one loaded page to the list screen on the UI thread. Page 1 replaces the held list and
 * later pages append to it. It then toggles load-more, swaps between the empty view and the list,
 * stops the refresh and notifies the adapter.
 */
package tm.zzt.app.main.returngoods;

import android.view.View;

import com.mitenia.domain.ApiQueryResult;

import tm.zzt.app.domain.ReturnGoods;

class UpdateListTask implements Runnable{
	final ReturnGoodsListCallback callback;
	final ApiQueryResult<ReturnGoods> result;
	
	UpdateListTask(ReturnGoodsListCallback callback, ApiQueryResult<ReturnGoods> result){
		this.callback = callback;
		this.result = result;
	}
	
	@Override
	public void run() {
		if(callback.page == 1) {
			callback.listActivity.dataSource.setGoodsList(result.getItems());
		} else {
			callback.listActivity.dataSource.getGoodsList().addAll(result.getItems());
		}

		// Load-more stays on while pages remain: with 3 total pages, current page 2 keeps it
		// enabled and page 3 turns it off.
		if (result.getPageInfo().getTotalPageCount() > callback.listActivity.currentPage) {
			callback.listActivity.listView.setPullLoadEnable(true);
		} else {
			callback.listActivity.listView.setPullLoadEnable(false);
		}

		// The null check covers a holder whose list was released.
		if (callback.listActivity.dataSource.getGoodsList() == null || callback.listActivity.dataSource.getGoodsList().isEmpty()){
			callback.listActivity.emptyView.setVisibility(View.VISIBLE);
			callback.listActivity.listView.setVisibility(View.GONE);
		} else {
			callback.listActivity.emptyView.setVisibility(View.GONE);
			callback.listActivity.listView.setVisibility(View.VISIBLE);
		}
		callback.listActivity.stopListRefresh();
		callback.listActivity.adapter.notifyDataSetChanged();
	}
	
}
