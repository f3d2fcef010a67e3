/*
 * Applies one page of balance-detail results on the UI thread. It appends the records to the
 * activity's dataList, stores the current page index and switches load-more. The adapter is then
 * notified, and the empty state and refresh indicator are updated even when the result or its
 * items are null.
 */
package com.jalrotro.mine.wallet;

import com.mitenia.domain.ApiQueryResult;

import java.util.List;

import tm.zzt.app.domain.BalanceDetailRespones;

class BalanceDetailsSucceedRunnable implements Runnable {
	 final ApiQueryResult result; 
	 final BalanceDetailsCallback callback ;

	    BalanceDetailsSucceedRunnable(BalanceDetailsCallback balancedetailscallback, ApiQueryResult apiqueryresult) {
	        callback = balancedetailscallback;
	        result = apiqueryresult;
	    }

	    @Override
	    public void run() {
	       if(result != null && result.getItems() != null){
	    	   // Records go after the rows already in dataList; nothing here clears the list.
	    	   for ( BalanceDetailRespones balanceDetail: (List<BalanceDetailRespones>)result.getItems()) {
				callback.activity.dataList.add(balanceDetail);
			}
	    	   // Read from pageInfo whenever items are present, so pageInfo must then be non-null.
	    	   callback.activity.pageIndex = result.getPageInfo().getCurrentPageIndex();
	    	   // Load-more (onLoadMore) is on while pages are left.
	    	   callback.activity.listView.setPullLoadEnable(result.getPageInfo().getTotalPageCount() > result.getPageInfo().getCurrentPageIndex());
	       }
	        callback.activity.adapter.notifyDataSetChanged();
	        callback.activity.refreshEmptyState();
	        callback.activity.stopRefreshing();
	    }
}
