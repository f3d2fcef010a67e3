/*
 * Cancel-button handler: it only dismisses the dialog and does not call the selector's listener.
 */
package tm.zzt.app.main.common.selector;

import android.view.View;

import com.mitenia.widgets.CustomDialog2;

class DismissClickListener implements View.OnClickListener {
	final DataSelectorDialog selector;
	final CustomDialog2 dialog;

	DismissClickListener(DataSelectorDialog selector, CustomDialog2 dialog) {
		this.selector = selector;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
