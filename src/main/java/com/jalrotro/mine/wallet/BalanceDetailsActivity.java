/*
 * Shows the user's balance entries as a paged list in an XListView, with a no-data panel shown in
 * place of the list when it is empty. postOnCreate wires the views, binds the adapter to dataList
 * and loads page 1. Pull-to-refresh empties the list and reloads page 1, and load-more asks for
 * the page after pageIndex. Every load goes through requestBalanceDetails, which shows a loading
 * dialog and hands it, with this activity, to a BalanceDetailsCallback. refreshEmptyState and
 * stopRefreshing have package access, so code outside the class can call them after a load.
 */
package com.jalrotro.mine.wallet;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.widgets.IconTextView;

import java.util.ArrayList;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import tm.zzt.app.domain.BalanceDetailRespones;
import tm.zzt.app.domain.BalanceDetailsRequest;
import app.request.WalletApi;

public class BalanceDetailsActivity extends IDLActivity implements View.OnClickListener, AdapterView.OnItemClickListener,XListView.IXListViewListener  {
	private TextView titleView;
	private IconTextView backButton;
	XListView listView=null;
	BalanceDetailAdapter adapter=null;
	private LinearLayout noDataLayout=null;
	ArrayList<BalanceDetailRespones> dataList;
	/**
	 * Page last loaded, starting at 1; refresh sets it back to 1.
	 */
	int pageIndex=1;

	@Override
	protected int getLayoutResId() {
		return R.layout.balance_details;
	}

	@Override
	protected void preOnCreate() {

	}

	@Override
	protected void postOnCreate() {

        titleView = (TextView)findViewById(R.id.wallet_title);
		listView =(XListView)findViewById(R.id.lv_balance_details);
		backButton=(IconTextView)findViewById(R.id.wallet_backBtn);
		noDataLayout=(LinearLayout)findViewById(R.id.noData);
		backButton.setOnClickListener(this);
		titleView.setText(getString(R.string.balance_details));
		dataList=new ArrayList<BalanceDetailRespones>();
		// The adapter is built on dataList itself, so clearing that list and notifying the adapter
		// empties the view.
		adapter=new BalanceDetailAdapter(this,dataList);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		loadPage(pageIndex);

	}

	private void loadPage(int pageIndex) {
		BalanceDetailsRequest temp=new BalanceDetailsRequest();
		temp.setPageIndex(pageIndex);
		temp.setPageEnabled(true);
		// Each request asks for at most 30 entries of the given page.
		temp.setPageSize(30);
		requestBalanceDetails(temp);

	}

	@Override
	protected String getActivityName() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

	}

	@Override
	public void onRefresh() {
		if(dataList!=null){
			dataList.clear();
			adapter.notifyDataSetChanged();
			// Resetting to 1 makes the next load-more ask for page 2.
			pageIndex=1;
		}

		loadPage(pageIndex);

	}


	@Override
	public void onLoadMore() {
		// pageIndex moves on only when the page has come (BalanceDetailsSucceedRunnable).
		loadPage(pageIndex + 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.wallet_backBtn:
				finish();
				break;

			default:
				break;
		}
	}


	private void requestBalanceDetails(BalanceDetailsRequest temp){
		Dialog dialog = LoadingDialogs.showDefaultLoading(this,
				true);
		WalletApi.getInstance().getBalanceDetails(temp, new BalanceDetailsCallback(BalanceDetailsActivity.this,this,dialog));


	}
	final void refreshEmptyState(){
		// A count of zero or less shows the no-data panel and hides the list; otherwise the
		// reverse.
		if(adapter.getCount()<=0){
			noDataLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		else{
			noDataLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

	}


	final void stopRefreshing(){
		// Both indicators are stopped because either kind of load may have just finished; the
		// last-refresh label is then set to a fixed text.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
}
