/*
 * Date listener for the birthday picker in UserBaseInfoActivity: it writes the chosen date into
 * the birthday text as year-month-day, then dismisses the picker the activity keeps.
 */
package app.main.mine;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import java.util.Calendar;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	BirthdayDateSetListener(final UserBaseInfoActivity activity) {
		this.activity = activity;

	}

	public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
		Log.i("date", "" + year + monthOfYear + dayOfMonth);
		Calendar.getInstance();
		// DatePicker months are zero-based, so one is added; %04d pads the year and %02d the
		// others, so monthOfYear 0 and dayOfMonth 5 become 01 and 05.
		this.activity.birthdayView.setText(String.format("%04d-%02d-%02d", year, (monthOfYear + 1), dayOfMonth));
		this.activity.datePicker.dismiss();

	}

	final UserBaseInfoActivity activity;

}
