/*
 * Shows the result of an update check as a CustomDialog on the checker's activity. An empty new
 * version means no update, and a notice appears only when the check is not silent. Otherwise the
 * new-feature text is shown and UpdateDialogListener handles the buttons.
 */
package com.mitenia.util;

import com.mitenia.domain.UpdatingInfo;
import com.mitenia.framework.IDLApplication;
import com.mitenia.widgets.CustomDialog;

import tm.zzt.app.R;

class UpdatePromptRunnable implements Runnable {
	final UpdateCallback checker;
	final UpdatingInfo info;

	UpdatePromptRunnable(UpdateCallback checker, UpdatingInfo info) {
		this.checker = checker;
		this.info = info;
	}

	@Override
	public void run() {
		if (StringUtils.isEmpty(info.getAppNewVersion())){
			if (!this.checker.silent){	
				CustomDialog dialog = new CustomDialog(this.checker.checker.activity);
				dialog.setTitle((String) null);
				dialog.setContent(this.checker.checker.activity.getString(R.string.current_version_hint),1,"1");
				dialog.setConfirmText("");
				dialog.setDialogListener(new EmptyDialogListener(this));
				dialog.show();	 
			}
		}else{
			// Marks the application as loading before the update prompt is shown.
			IDLApplication.getInstance().setLoading(true);
			String mandatory = info.getMandatory();
			CustomDialog dialog = new CustomDialog(this.checker.checker.activity);
			dialog.setTitle((String) null);
			dialog.setContent(info.getAppNewFeature(),0,"0");
			// 强制更新时不显示取消按钮
			if(mandatory!=null && mandatory.equals("1")){
				// A null cancel text for mandatory "1" leaves the user only confirm or quitting.
				dialog.setConfirmText("");
				dialog.setCancelText(null);
			}else{
				dialog.setConfirmText("");
				dialog.setCancelText("");
			}

			dialog.setDialogListener(new UpdateDialogListener(this,mandatory));
			dialog.show();	 
		}
	}
}
