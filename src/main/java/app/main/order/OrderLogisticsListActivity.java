/*
 * Shows the tracking records for one package, identified by the "packageId" launch extra.
 * postOnCreate builds the list and adapter, finds the carrier-name and waybill-number views, and
 * then makes a single OrderApi.getPackage request. The result goes to a LogisticsCallback together
 * with the loading dialog. The screen registers no events, and nothing reloads the data after that
 * first request.
 */
package app.main.order;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.LoadingDialogs;

import tm.zzt.app.R;
import tm.zzt.app.main.order.orderlist.LogisticsAdapter;
import app.main.order.data.MovingListData;
import app.request.OrderApi;

/**
 * 包裹物流信息列表
 *
 */
public class OrderLogisticsListActivity extends IDLActivity {
	
	/**
	 * Stays null when there are no extras and is still sent to getPackage as it is.
	 */
	String packageId;
	private ListView listView;
	LogisticsAdapter adapter;
	MovingListData dataSource;
	TextView spName, waybillNumber;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.order_logistics_list;
	}
	
	@Override
	protected void postOnCreate() {
		findViewById(R.id.backBtn).setOnClickListener(new OrderLogisticsBackListener(this));
		this.listView = (ListView) this.findViewById(R.id.listView);
		this.adapter = new LogisticsAdapter(this);
		this.dataSource = new MovingListData();
		this.adapter.setDataSource(this.dataSource);
		this.listView.setAdapter(adapter);
		this.spName = (TextView) findViewById(R.id.spName);
		this.waybillNumber = (TextView) findViewById(R.id.waybillNumber);
		Bundle extras = this.getIntent().getExtras();
		if (null != extras) {
			this.packageId = extras.getString("packageId");
		}
		// Runs last, after the views and packageId are ready, since the callback is handed this
		// screen.
		this.loadLogistics();
	}
	
	@Override
	protected void preOnCreate() {
	}
	@Override
	protected String getActivityName() {
		return "查看物流";
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(null != this.adapter){
			this.adapter.destroy();
		}
		// Cleared after the adapter is destroyed so the screen no longer keeps them.
		this.adapter = null;
		this.dataSource = null;
	}
	
	
	private void loadLogistics(){
		Dialog dialog = LoadingDialogs.showDefaultLoading(this, true);
		// The loading dialog goes to the callback along with this screen, which is passed twice.
		OrderApi.getInstance().getPackage(this.packageId,  new LogisticsCallback(this, this, dialog));
	}

}
