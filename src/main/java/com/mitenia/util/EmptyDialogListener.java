/*
 * Dialog listener whose confirm and cancel do nothing, used when a dialog only informs.
 */
package com.mitenia.util;

import com.mitenia.widgets.CustomDialog;

class EmptyDialogListener implements CustomDialog.DialogListener {
	final UpdatePromptRunnable prompt;

	EmptyDialogListener(UpdatePromptRunnable prompt) {
		this.prompt = prompt;
	}

	@Override
	public void onConfirm() {
		
		
	}

	@Override
	public void onCancel() {
		
	}
}
