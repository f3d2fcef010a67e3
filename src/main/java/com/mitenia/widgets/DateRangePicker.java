/*
 * Wraps a DatePicker that snaps back whenever the user picks a day outside the optional minDate
 * and maxDate. createPicker must be called first: it seeds the picker and the last accepted year,
 * month and day and registers this object as the change listener; getSelectedDate later reads the
 * picker itself.
 */
package com.mitenia.widgets;

import android.content.Context;
import android.widget.DatePicker;

import com.mitenia.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class DateRangePicker implements DatePicker.OnDateChangedListener{
	DatePicker picker;
	private Date minDate;
	private Date maxDate;
	private Date initialDate;
	/**
	 * Last accepted date, month zero-based as in Calendar.MONTH, used as the target when a change
	 * is rejected.
	 */
	private int year;
	private int month;
	private int day;
	
	
	public DateRangePicker(Date minDate, Date maxDate, Date initialDate){
		this.minDate = minDate;
		this.maxDate = maxDate;
		this.initialDate = initialDate;
	}
	
	
	public DatePicker createPicker(Context context){
		picker =  new DatePicker(context);		
		Calendar cal = Calendar.getInstance();
		// A null initialDate leaves the calendar at the current time.
		if(initialDate != null)
			cal.setTime(initialDate);
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		
		picker.init(year, month, day, this);
		return picker;
	}
	
	
	public Date getSelectedDate(){
		Date date = null;
		// Without createPicker having run, the result is null.
		if(picker != null){
			picker.clearFocus();
			date = DateUtils.createDate(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
		}
		return date;
	}
	
	
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		Date date = DateUtils.createDate(year, monthOfYear, dayOfMonth);			
		
		// Revert to the last accepted date when either bound rejects the new one
		boolean outOfRange = (minDate != null && date.before(minDate))
				|| (maxDate != null && date.after(maxDate));
		// Re-initialising also re-registers this listener; with no bounds at all the stored fields
		// keep their initial values, since nothing can be rejected.
		if(outOfRange)
			picker.init(this.year, this.month, this.day, this);
		else if(minDate != null || maxDate != null){
			this.year = year;
			this.month = monthOfYear;
			this.day = dayOfMonth;
		}
		
	}

}
