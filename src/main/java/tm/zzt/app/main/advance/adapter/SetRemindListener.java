/*
 * Click handler that bindItem attaches when no reminder is stored for the activity; a tap calls
 * setRemind, which stores and schedules the reminder and then replaces this listener with a cancel
 * one.
 */
package tm.zzt.app.main.advance.adapter;

import android.view.View;
import android.widget.TextView;

import tm.zzt.app.domain.SpecialSellingActivity;

class SetRemindListener implements View.OnClickListener{
	final SpecialSellingAdapter adapter;
	final SpecialSellingActivity activity;
	final TextView remindView;
	final TextView clockView;
	SetRemindListener(SpecialSellingAdapter adapter,SpecialSellingActivity activity, TextView sellRemind,TextView clockImage) {
		this.adapter = adapter;
		this.activity = activity;
		this.remindView = sellRemind;
		this.clockView = clockImage;
	}

	@Override
	public void onClick(View v) {
		adapter.setRemind(activity,remindView,clockView);
	}
	
}
