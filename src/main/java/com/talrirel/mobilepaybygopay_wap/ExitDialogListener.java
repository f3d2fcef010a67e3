/*
 * Handles the exit dialog's confirm button by finishing the activity it was built with, which
 * closes the payment screen.
 */
package com.talrirel.mobilepaybygopay_wap;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

	final GopayByWap activity;

	ExitDialogListener(GopayByWap act) {
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
