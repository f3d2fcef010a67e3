/*
 * After a failed list load, runs on the UI thread to turn off pull-to-load-more and stop the list
 * refresh.
 */
package tm.zzt.app.main.returngoods;

class ListLoadFailTask implements Runnable{
	final ReturnGoodsListCallback callback;
	ListLoadFailTask(ReturnGoodsListCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void run() {
		callback.listActivity.listView.setPullLoadEnable(false);
		callback.listActivity.stopListRefresh();
	}
}
