/*
 * Shows the user's orders, filtered by the "status" string passed in the launch extras, in a
 * pull-to-refresh list. Pages are requested through OrderApi.getOrders, and each result goes to an
 * OrderListCallback that is given this screen, the page number and the loading dialog. The loading
 * flag lets only one request start at a time. Event-center observers are added in preOnCreate and
 * removed in onDestroy: "RefreshOrderList" reloads page 1 and "CloseOrderList" closes the screen.
 */
package app.main.order;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.util.LoadingDialogs;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import tm.zzt.app.domain.Order;
import app.enums.PayStatus;
import tm.zzt.app.main.order.orderlist.OrderListAdapter;
import app.main.order.data.OrderListData;
import app.request.OrderApi;

/**
 * 用户订单列表
 *
 */
public class OrderListActivity extends IDLActivity implements AdapterView.OnItemClickListener, EventCenter.EventObserver, XListView.IXListViewListener {
	
	String form;
	/**
	 * Status filter passed to every getOrders call; it stays null when the screen is started
	 * without extras.
	 */
	String status;
	
	XListView listView;
	OrderListAdapter adapter;
	OrderListData dataSource;
	
	/**
	 * onLoadMore asks for page + 1, so this must hold the number of the last page shown.
	 */
	int page;
	/**
	 * Set by loadOrders before a request starts and never cleared there, so a later load can only
	 * start once something else resets it.
	 */
	boolean loading = false;
	/**
	 * Set only in onDestroy; package-visible so code holding a reference to this screen can tell
	 * it has gone.
	 */
	boolean destroyed = false;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.order_list;
	}
	
	@Override
	protected void postOnCreate() {
		Bundle extras = this.getIntent().getExtras();
		if(null != extras){
			this.status = extras.getString("status");
		}
		if(null != extras && null != extras.getString("form")){
			this.form = extras.getString("form");
		}
		this.findViewById(R.id.backBtn).setOnClickListener(new OrderListBackListener(this));
		this.listView = (XListView) this.findViewById(R.id.listView);
		this.adapter = new OrderListAdapter(this);
		this.dataSource = new OrderListData();
		this.adapter.setDataSource(this.dataSource);
		this.listView.setAdapter(adapter);
		// Load-more starts disabled; only pull-to-refresh works until something turns load-more
		// on.
		this.listView.setPullLoadEnable(false);
		this.listView.setPullRefreshEnable(true);
		this.listView.setXListViewListener(this);
		this.listView.setOnItemClickListener(this);
		this.loadOrders(1);
	}
	
	@Override
	protected void preOnCreate() {
		// Registered before the layout is built and removed in onDestroy, so events only reach a
		// live screen.
		IDLApplication.getInstance().getEventCenter().addObserver("RefreshOrderList", this);
		IDLApplication.getInstance().getEventCenter().addObserver("CloseOrderList", this);
	}
	@Override
	protected String getActivityName() {
		return "订单管理";
	}

	@Override
	public void onRefresh() {
		this.loadOrders(1);
	}

	@Override
	public void onLoadMore() {
		this.loadOrders(page + 1);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		IDLApplication.getInstance().getEventCenter().removeObserver("RefreshOrderList", this);
		IDLApplication.getInstance().getEventCenter().removeObserver("CloseOrderList", this);
		if(null != this.adapter){
			this.adapter.destroy();
		}
		// Cleared after destroy so this screen no longer holds the adapter or its data.
		this.adapter = null;
		this.dataSource = null;
		this.destroyed = true;
	}

	void stopRefreshAndLoad() {
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		this.listView.setRefreshTime("刚刚");
	}
	
	private void loadOrders(int targetPage){
		// A refresh, load-more or event that arrives while a request is running is dropped, not
		// queued.
		if(!this.loading){
			this.loading = true;
			Dialog dialog = LoadingDialogs.showDefaultLoading(this, true);
			OrderApi.getInstance().getOrders(this.status, targetPage, new OrderListCallback(this, this, targetPage, dialog));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the item through the clicked list's own adapter, and a null item is ignored.
		Object item = parent.getAdapter().getItem(position);
		if (item != null) {
			Order o = (Order) item;
			// Only orders whose status differs from the PAYED code open the detail screen; tapping
			// a paid order does nothing.
			if (!PayStatus.PAYED.getCode().equals(o.getStatus())) {
				Bundle extras = new Bundle();
				extras.putString("orderId", o.getId());
				extras.putString("type", "poCode");
				gotoActivity(OrderDetailActivity.class, extras);
			}
		}
	}

	@Override
	public void onEvent(String eventName, Object... data) {
		if("RefreshOrderList".equals(eventName)){
			this.loadOrders(1);
		}
		// The isFinishing check keeps a second close event from calling finish again.
		if("CloseOrderList".equals(eventName) && !this.isFinishing()) {
			this.finish();
        }
	}

}
