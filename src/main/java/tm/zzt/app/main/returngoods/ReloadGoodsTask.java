/*
 * Runnable that reloads the detail activity's return record, using the id of the record it
 * currently holds.
 */
package tm.zzt.app.main.returngoods;

class ReloadGoodsTask implements Runnable{
	final ReturnGoodsDetailActivity detailActivity;
	ReloadGoodsTask(ReturnGoodsDetailActivity detailActivity){
		this.detailActivity = detailActivity;
	}
	@Override
	public void run() {
		detailActivity.loadReturnGoods(detailActivity.returnGoods.getId());
	}
	
}
