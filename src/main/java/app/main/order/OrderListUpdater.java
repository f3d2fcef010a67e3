/*
 * Applies one loaded page to the order list on the UI thread. Page 1 replaces the orders and later
 * pages append to them. Then the load-more switch, the no-data and error views and the adapter are
 * updated.
 */
package app.main.order;

import android.view.View;

import com.mitenia.domain.ApiQueryResult;

import tm.zzt.app.R;
import tm.zzt.app.domain.Order;

class OrderListUpdater implements Runnable {
	final OrderListCallback callback;
	final ApiQueryResult<Order> result;
	
	OrderListUpdater(OrderListCallback callback,ApiQueryResult<Order> result){
		this.callback = callback;
		this.result = result;
	}
	
	@Override
	public void run() {
		// callback.page is the page this reply was for; page 1 is treated as a fresh load.
		if (callback.page == 1) {
			callback.activity.dataSource.setOrders(result.getItems());
		} else {
			// Appending requires that getOrders() already holds the list from an earlier page.
			callback.activity.dataSource.getOrders().addAll(result.getItems());
		}
		// OrderListCallback set activity.page to this reply's page before posting. Example: with 3
		// total pages, page 2 enables load-more and page 3 turns it off.
		if (result.getPageInfo().getTotalPageCount() > callback.activity.page) {
			callback.activity.listView.setPullLoadEnable(true);
		} else {
			callback.activity.listView.setPullLoadEnable(false);
		}
		callback.activity.findViewById(R.id.errData).setVisibility(View.GONE);
		// Null or empty orders show the no-data view and hide the list.
		if (callback.activity.dataSource.getOrders() != null
				&& !callback.activity.dataSource.getOrders().isEmpty()) {
			callback.activity.findViewById(R.id.noData)
					.setVisibility(View.GONE);
			callback.activity.listView.setVisibility(View.VISIBLE);
		} else {
			callback.activity.findViewById(R.id.noData).setVisibility(
					View.VISIBLE);
			callback.activity.listView.setVisibility(View.GONE);
		}
		callback.activity.stopRefreshAndLoad();
		callback.activity.adapter.notifyDataSetChanged();
	}
	
}
