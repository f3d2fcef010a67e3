/*
 * Confirm-button handler: it dismisses the dialog, then calls onCancel on the selector's listener
 * if one is set.
 */
package tm.zzt.app.main.common.selector;

import android.view.View;

import com.mitenia.widgets.CustomDialog2;

class ConfirmClickListener implements View.OnClickListener {
	final DataSelectorDialog selector;
	final CustomDialog2 dialog;

	ConfirmClickListener(DataSelectorDialog selector, CustomDialog2 dialog) {
		this.selector = selector;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (selector.listener != null) {
			selector.listener.onCancel();
		}
	}
}
