/*
 * Writes the date chosen in the birthday picker into the birthday field, formatted by DateUtils;
 * that text is what save sends and what the picker parses the next time it opens.
 */
package tm.zzt.app.main.mine.account;

import android.content.DialogInterface;

import java.util.Date;

import com.mitenia.util.DateUtils;
import com.mitenia.widgets.DateRangePicker;

class DatePickListener implements
		DialogInterface.OnClickListener {

	final BirthdayEditor editor;
	final DateRangePicker picker;

	DatePickListener(BirthdayEditor editor,
					 DateRangePicker picker) {
		this.editor = editor;
		this.picker = picker;
	}

	@Override
	public void onClick(
			DialogInterface dialogInterface, int i) {
		Date selectedDate = picker
				.getSelectedDate();
		editor.views.birthdayView.setText(DateUtils
				.formatDate(selectedDate));
	}
}
