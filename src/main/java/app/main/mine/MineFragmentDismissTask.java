/*
 * UI-thread task that closes the waiting dialog held by the score callback when the score request
 * ends.
 */
package app.main.mine;

class MineFragmentDismissTask implements Runnable {

    final MineFragmentScoreCallback callback;

    MineFragmentDismissTask(MineFragmentScoreCallback callback) {
        this.callback = callback;
    }

	@Override
	public void run() {
		//关闭等待页面
		callback.dialog.dismiss();
	}

}
