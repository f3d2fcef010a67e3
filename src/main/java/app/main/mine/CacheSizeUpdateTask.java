/*
 * Writes the size string computed by CacheSizeLoadTask into the fragment's cache size text,
 * skipping the write when that view is null.
 */
package app.main.mine;

class CacheSizeUpdateTask implements Runnable {

	public void run() {

		if (this.task.fragment.cacheSizeText != null) {
			this.task.fragment.cacheSizeText.setText(this.size);
		}
	}

	CacheSizeUpdateTask(final CacheSizeLoadTask task, final String size) {
		this.task = task;
		this.size = size;

	}

	final CacheSizeLoadTask task;
	final String size;
}
