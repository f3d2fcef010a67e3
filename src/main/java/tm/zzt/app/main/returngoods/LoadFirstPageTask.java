/*
 * Runnable that reloads the return-goods list from page 1, passing null as the second argument to
 * loadList.
 */
package tm.zzt.app.main.returngoods;

class LoadFirstPageTask implements Runnable{
	final ReturnGoodsListActivity listActivity;
	LoadFirstPageTask(ReturnGoodsListActivity listActivity){
		this.listActivity = listActivity;
	}
	
	@Override
	public void run() {
		listActivity.loadList(1, null);
	}

}
