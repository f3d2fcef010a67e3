/*
 * Drives one paged coupon list for a category. Pull-to-refresh loads page 1 and pull-up loads the
 * next page. CouponPageCallback and its UI tasks fill the shared MineCouponList, move currentPage
 * and toggle pull-up. The loading flag lets only one page request run at a time.
 */
package tm.zzt.app.main.mine.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mitenia.util.LoadingDialogs;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import app.main.mine.adapter.CouponAdapter;
import tm.zzt.app.main.mine.list.MineCouponList;
import app.request.TaskExecutor;

public class CouponListController implements XListView.IXListViewListener {
	Activity activity;
	private String category;
	XListView listView;
	CouponAdapter adapter;
	MineCouponList dataSource;
	View blankView;

	/**
	 * Last page loaded. It is 0 until the first reply, so a load-more before that asks for page 1.
	 */
	int currentPage;
	boolean loading = false;

	public CouponListController(Activity activity, View rootView, String category) {
		this.activity = activity;
		this.category = category;
		this.listView = (XListView) rootView.findViewById(R.id.listView);
		this.adapter = new CouponAdapter(activity);
		this.dataSource = new MineCouponList();
		this.adapter.setDataSource(dataSource);

		this.listView.setAdapter(adapter);
		// Pull-up stays off until a reply shows that more pages remain.
		this.listView.setPullLoadEnable(false);
		this.listView.setPullRefreshEnable(true);
		this.listView.setXListViewListener(this);
		this.blankView = rootView.findViewById(R.id.blankView);
	}

	final void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	private void loadPage(int page, String category) {
		// A request that is already running makes this a no-op; the callback clears the flag.
		if (!loading) {
			loading = true;
			Dialog dialog = LoadingDialogs.showDefaultLoading(activity, true);
			TaskExecutor.getInstance().getCoupons(category, page, new CouponPageCallback(this, activity, page, category, dialog));
		}
	}

	@Override public void onRefresh() {
		loadPage(1, category);
	}

	@Override public void onLoadMore() {
		loadPage(currentPage + 1, category);
	}

	/**
	 * The data source and adapter are cleared before being dropped; listView and blankView are
	 * kept.
	 */
	public void release() {
		activity = null;
		if (dataSource != null) {
			dataSource.clear();
		}
		dataSource = null;
		if (adapter != null) {
			adapter.destroy();
		}
		adapter = null;
	}
}
