/*
 * Sends an identity request built from three label values. Once it succeeds, ProfileFieldCallback
 * reports the field name given to submit back to the listener.
 */
package tm.zzt.app.main.mine.account;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.util.LoadingDialogs;

import app.request.TaskExecutor;

/**
 * Profile field editor.
 */
public class ProfileFieldEditor {
	String pendingValue;
	private Activity activity;
	Listener listener;

	public ProfileFieldEditor(Activity activity,
							  Listener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void submit(String fieldName,
					   String label1Desc,
					   String label1Value,
					   String label2Value) {
		Dialog dialog = LoadingDialogs
				.showDefaultLoading(activity, false);
		// Stored before the request so the callback can report it; a second submit overwrites it.
		pendingValue = fieldName;
		TaskExecutor.getInstance().addIdentity(label1Desc,
				label1Value, label2Value,
				new ProfileFieldCallback(this, activity, dialog));
	}

	public void release() {
		activity = null;
	}

	public interface Listener {
		void onSaved(String value);
	}
}
