/*
 * Clears the application's file cache on the thread that runs this task, then posts
 * CacheCleanUiTask to the fragment's UI thread so the dialog and views are touched there.
 */
package app.main.mine;

import android.app.Dialog;

import com.mitenia.framework.IDLApplication;
import com.mitenia.util.FileCache;

class CacheCleanTask implements Runnable {
	public void run() {
		new FileCache(IDLApplication.getInstance()).clearCache();

		// Passes itself so the UI task can reach both the fragment and the dialog.
		this.fragment.runOnUiThread(new CacheCleanUiTask(this));
	}

	CacheCleanTask(final SettingFragment fragment, final Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;

	}

	final SettingFragment fragment;
	final Dialog dialog;
}
