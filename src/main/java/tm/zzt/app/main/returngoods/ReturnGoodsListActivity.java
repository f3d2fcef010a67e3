/*
 * Lists the user's return requests in a pull-to-refresh list backed by ReturnGoodsDataHolder.
 * Pages are requested through loadList, which allows one request at a time and passes the page
 * number and an optional progress dialog to ReturnGoodsListCallback. Tapping an item opens the
 * detail screen with its id, and a RefreshReturnGoods event reloads the first page. onDestroy
 * releases the adapter and data holder and sets destroyed for callbacks that arrive late.
 */
package tm.zzt.app.main.returngoods;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.util.LoadingDialogs;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import tm.zzt.app.domain.ReturnGoods;
import tm.zzt.app.main.returngoods.adapter.ReturnGoodsListAdapter;
import tm.zzt.app.main.returngoods.model.ReturnGoodsDataHolder;
import app.request.ReturnGoodsService;

public class ReturnGoodsListActivity extends IDLActivity implements AdapterView.OnItemClickListener, EventCenter.EventObserver, XListView.IXListViewListener{

	XListView listView;
	ReturnGoodsDataHolder dataSource;
	ReturnGoodsListAdapter adapter;
	int currentPage;
	View emptyView;
	boolean loading = false;
	boolean destroyed = false;

	@Override
	protected int getLayoutResId() {
		return R.layout.return_goods_list;
	}

	@Override
	protected void postOnCreate() {
		View backBtn = findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new BackClickListener(this));
        listView = (XListView)findViewById(R.id.listView);
        adapter = new ReturnGoodsListAdapter(this);
        dataSource = new ReturnGoodsDataHolder();
        adapter.setDataSource(dataSource);
        listView.setAdapter(adapter);
        // Load-more starts disabled, so at first only pull-to-refresh calls loadList.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        emptyView = findViewById(R.id.emptyData);
        // Only the first load shows a progress dialog; refresh and load-more pass null and rely on
        // the list's own indicators.
        Dialog progressDialog = LoadingDialogs.showDefaultLoading(this, true);
        loadList(1,progressDialog);
	}

	@Override
	protected void preOnCreate() {
		IDLApplication.getInstance().getEventCenter().addObserver("RefreshReturnGoods", this);
	}

	@Override
	protected String getActivityName() {
		return "退货管理";
	}

	@Override
	public void onRefresh() {
		loadList(1,null);
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after currentPage; for example, with currentPage at 2 it requests page
		// 3.
		loadList(currentPage + 1,null);
	}

	/**
	 * The adapter and data holder are released and set to null before destroyed is set and the
	 * observer is removed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(adapter != null){
			adapter.destroy();
		}
		adapter = null;
		
		if(dataSource != null){
			dataSource.releaseGoods();
		}
		dataSource = null;
		
		destroyed = true;

		IDLApplication.getInstance().getEventCenter().removeObserver("RefreshReturnGoods", this);
	}

	/**
	 * Ends both the refresh and load-more animations and labels the refresh time with a fixed
	 * "just now" text.
	 */
	void stopListRefresh() {
		listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
	}

	/**
	 * A call made while loading is true is dropped, so for example a pull-to-refresh during a
	 * load-more does nothing; whoever handles the result must clear the flag.
	 */
	void loadList(int page,Dialog progressDialog){
		if(!loading){
			loading = true;
			ReturnGoodsService.getInstance().getMyReturnGoods(page, new ReturnGoodsListCallback(this, this, page,progressDialog));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the item through the adapter the list actually uses, so the position is resolved
		// against it; a null item opens nothing.
		Adapter adapter = parent.getAdapter();
		Object obj = adapter.getItem(position);
		if(obj != null){
			ReturnGoods returnGoods = (ReturnGoods)obj;
			Bundle bundle = new Bundle();
			bundle.putString("returnGoodsId", returnGoods.getId());
			gotoActivity(ReturnGoodsDetailActivity.class, bundle);
		}
	}

	@Override
	public void onEvent(String event, Object... args) {
		if("RefreshReturnGoods".equals(event)){
			runOnUiThread(new LoadFirstPageTask(this));
		}
	}
}
