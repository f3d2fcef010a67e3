package app.main.mine;

import com.mitenia.widgets.CustomDialog;

/**
 * A confirm runs logout; a cancel does nothing here.
 */
class SettingDialogListener implements CustomDialog.DialogListener {

	public void onConfirm() {
		this.fragment.logout();
	}

	public void onCancel() {
	}

	SettingDialogListener(final SettingFragment fragment) {
		this.fragment = fragment;

	}

	final SettingFragment fragment;
}
