/*
 * Shows a pull-to-refresh list of special sales that start between tomorrow and 30 days from now,
 * with a back button and a jump-to-top button. Setup wires the views and listeners, then starts
 * the first load with a loading dialog. A pull refresh repeats the same query without a dialog.
 * loadData passes the range to ApiManager with a SpecialSellingQueryCallback, whose UI-thread
 * runnables fill the adapter or show the error view and then call finishLoading.
 */
package tm.zzt.app.main.advance;

import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.DateUtils;
import com.mitenia.util.LoadingDialogs;

import java.util.Date;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import tm.zzt.app.main.advance.adapter.SpecialSellingAdapter;
import app.request.ApiManager;

public class AdvanceFragment extends IDLActivity implements View.OnClickListener,AbsListView.OnScrollListener, AdapterView.OnItemClickListener,XListView.IXListViewListener {

	XListView listView;
	SpecialSellingAdapter adapter;
	/**
	 * Set by loadData and cleared only by the query callback's onComplete; while it is true,
	 * further loads are skipped.
	 */
	boolean loading;
	Date startDate;
	Date endDate;
	View noDataView;
	View errorView;
	/**
	 * Days ahead used for the end of the range; 30 ends the query at the end of the thirtieth day
	 * from now.
	 */
	private int dayRange = 30;

	@Override
	protected void preOnCreate() {
	}

	@Override
	protected void postOnCreate() {

		findViewById(R.id.backBtn).setOnClickListener(
				new BackClickListener(this));

		listView = (XListView) findViewById(R.id.listView);
		upButton = findViewById(R.id.upBtn);
		upButton.setOnClickListener(this);
	
		adapter = new SpecialSellingAdapter(this);
		noDataView = findViewById(R.id.noData);
		errorView = findViewById(R.id.errData);

		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(false);//不能上拉加载更多
		listView.setPullRefreshEnable(true);// 能下拉刷新

		listView.setOnScrollListener(this);
		// Only this first load passes a dialog, which the callback dismisses when the request
		// completes.
		Dialog dialog = LoadingDialogs.showDefaultLoading(this, true);

		loadData(DateUtils.startOfDay(DateUtils.addDays(new Date(), 1)),
				DateUtils.endOfDay(DateUtils.addDays(new Date(), dayRange)), dialog);

	}

	@Override
	protected String getActivityName() {
		return "特卖预告";
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.advance_fragment;
	}

	private void loadData(Date startDate, Date endDate, Dialog dialog) {
		// A refresh pulled while a request is running is dropped; its indicator stops when the
		// running request's runnable calls finishLoading.
		if (!loading) {
			loading = true;
			ApiManager
					.getInstance()
					.getSpecialSellingForecasting(
							startDate,
							endDate,
							new SpecialSellingQueryCallback(this, this,
									startDate, endDate, dialog));
		}
	}

	@Override
	public void onRefresh() {
		loadData(DateUtils.startOfDay(DateUtils.addDays(new Date(), 1)),
				DateUtils.endOfDay(DateUtils.addDays(new Date(), dayRange)), null);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	final void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	private View upButton;
	
	@Override
	public void onClick(View v) {
		listView.setSelection(0);
		upButton.setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState){
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// The jump-to-top button shows only when scrolling stops with the first visible row at
			// position 3 or later.
			if (listView.getFirstVisiblePosition() < 3)
				this.upButton.setVisibility(View.GONE);
			else {
				this.upButton.setVisibility(View.VISIBLE);
			}
			break;
		}
		
	}
}
