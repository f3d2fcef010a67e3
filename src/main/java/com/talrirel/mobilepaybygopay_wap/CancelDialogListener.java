/*
 * Handles the exit dialog's cancel button with an empty onClick, so the dialog closes and the
 * activity keeps running.
 */
package com.talrirel.mobilepaybygopay_wap;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
	final GopayByWap activity;

	CancelDialogListener(GopayByWap act) {
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {


	}

}
