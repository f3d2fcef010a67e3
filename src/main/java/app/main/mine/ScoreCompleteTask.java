/*
 * UI-thread task that ends the score list's refresh and load-more states, then dismisses the
 * callback's dialog.
 */
package app.main.mine;

class ScoreCompleteTask implements Runnable {
	public void run() {
		this.callback.refreshList();
		this.callback.dialog.dismiss();
	}

	ScoreCompleteTask(final ScoreHistoryCallback callback) {
		this.callback = callback;

	}

	final ScoreHistoryCallback callback;
}
