/*
 * Runnable posted to the UI thread when score history fails; its run does nothing.
 */
package app.main.mine;

class ScoreFailTask implements Runnable {
	public void run() {
	}

	ScoreFailTask(final ScoreHistoryCallback callback) {
		this.callback = callback;

	}

	final ScoreHistoryCallback callback;
}
