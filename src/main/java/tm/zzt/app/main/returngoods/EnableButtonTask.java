/*
 * Re-enables the callback's submit button; it is posted to the UI thread after a submission fails.
 */
package tm.zzt.app.main.returngoods;

class EnableButtonTask implements Runnable{
	final SubmitReturnGoodsCallback owner;
	EnableButtonTask(SubmitReturnGoodsCallback owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.submitButton.setEnabled(true);
	}
	
}
