/*
 * Attached after a reminder is cancelled; a tap sets the reminder again with the cancel callback's
 * activity and views.
 */
package tm.zzt.app.main.advance.adapter;

import android.view.View;

class ResetRemindListener implements View.OnClickListener {
	final CancelRemindCallback callback;
	ResetRemindListener(CancelRemindCallback p) {
		this.callback = p;
	}

	@Override
	public void onClick(View v) {
		callback.adapter.setRemind(callback.activity,callback.remindView,callback.clockView);
	}
}
