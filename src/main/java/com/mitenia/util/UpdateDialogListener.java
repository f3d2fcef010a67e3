/*
 * Acts on the update dialog's buttons: confirm downloads the update URL with UpdateDownloadTask;
 * cancel on a mandatory update sends the user home and ends the process.
 */
package com.mitenia.util;

import android.content.Intent;

import com.mitenia.widgets.CustomDialog;

class UpdateDialogListener implements CustomDialog.DialogListener {
	final UpdatePromptRunnable prompt;
	final String mandatory;

	UpdateDialogListener(UpdatePromptRunnable prompt, String mandatory) {
		this.prompt = prompt;
		this.mandatory = mandatory;
	}

	@Override
	public void onConfirm() {
		UpdateDownloadTask task = new UpdateDownloadTask();
		task.setActivity(this.prompt.checker.checker.activity);
		task.execute(this.prompt.info.getAppUpdateUrl());
	}

	@Override
	public void onCancel() {
		
		// Any other flag, including null, makes cancel do nothing.
		if(mandatory!=null && mandatory.equals("1")){//强制更新则关闭应用
			Intent intent= new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			this.prompt.checker.checker.activity.startActivity(intent);
			System.exit(0);
		}
		
	}
}
