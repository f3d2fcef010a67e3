/*
 * DatePickerDialog built with the usual arguments, month zero-based, whose only change is an empty
 * onStop, so the superclass onStop never runs.
 */
package com.mitenia.widgets;

import android.app.DatePickerDialog;
import android.content.Context;

public class NoStopDatePickerDialog extends DatePickerDialog {
	public NoStopDatePickerDialog(Context context,
            OnDateSetListener callBack,
            int year,
            int monthOfYear,
            int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}
	
	// Intentionally skips the default onStop handling
	@Override
	protected void onStop() {
	    
	}
}
