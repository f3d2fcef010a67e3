/*
 * Shows the return-submitted toast on the apply screen; the submit callback posts this to the UI
 * thread.
 */
package tm.zzt.app.main.returngoods;

class ShowSubmitSuccessToastRunnable implements Runnable {
	final SubmitApplyCallback context;

	ShowSubmitSuccessToastRunnable(SubmitApplyCallback context) {
		this.context = context;
	}

	@Override
	public void run() {
		this.context.activity.showToastText("提交退货成功");
	}
}
