/*
 * Reads and formats the cache size on the thread that runs this task, then hands the text to
 * CacheSizeUpdateTask on the fragment's UI thread.
 */
package app.main.mine;

import com.mitenia.framework.IDLApplication;
import com.mitenia.util.FileCache;

class CacheSizeLoadTask implements Runnable {
	public void run() {
		final String size = FileCache.formatSize(new FileCache(
				IDLApplication.getInstance()).getCacheSize());

		this.fragment.runOnUiThread(new CacheSizeUpdateTask(
				this, size));

	}

	CacheSizeLoadTask(final SettingFragment fragment) {
		this.fragment = fragment;

	}

	final SettingFragment fragment;
}
