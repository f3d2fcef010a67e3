/*
 * UI-thread follow-up to CacheCleanTask: it dismisses the dialog if still showing, toasts that the
 * cache is cleared, and sets the shown cache size to zero.
 */
package app.main.mine;

import com.mitenia.util.FileCache;

class CacheCleanUiTask implements Runnable {
	public void run() {

		if (this.task.dialog.isShowing()) {
			this.task.dialog.dismiss();
		}
		this.task.fragment.showToastText("缓存已清除");

		// The size text may be null, so it is updated only when present.
		if (this.task.fragment.cacheSizeText != null) {
			this.task.fragment.cacheSizeText.setText(FileCache
					.formatSize(0.0D));
		}
	}

	CacheCleanUiTask(final CacheCleanTask task) {
		this.task = task;

	}

	final CacheCleanTask task;
}
