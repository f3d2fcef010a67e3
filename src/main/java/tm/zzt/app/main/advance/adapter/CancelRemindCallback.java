/*
 * Handles the confirm button of the cancel-reminder dialog. It unschedules the notification,
 * removes the stored reminder, restores the unset look and shows a toast. Then it makes the next
 * tap set the reminder again through ResetRemindListener.
 */
package tm.zzt.app.main.advance.adapter;

import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.widgets.CustomDialog;

import java.text.ParseException;

import tm.zzt.app.cache.RemindStore;
import tm.zzt.app.domain.SpecialSellingActivity;
import tm.zzt.app.notify.ReminderScheduler;

class CancelRemindCallback implements CustomDialog.DialogListener {

	final SpecialSellingAdapter adapter;
	final SpecialSellingActivity activity;
	final TextView remindView;
	final TextView clockView;

	CancelRemindCallback(SpecialSellingAdapter adapter,
			SpecialSellingActivity activity, TextView remindView,
			TextView clockView) {
		this.adapter = adapter;
		this.activity = activity;
		this.remindView = remindView;
		this.clockView = clockView;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		ReminderScheduler.cancel(activity.getId());

		// The store is keyed by id and remind time, so the time is worked out the same way
		// setRemind stored it; if parsing fails, the key uses 0.
		long remindTime = 0;
		try {
			remindTime = adapter.toRemindTime(activity.getStartTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		RemindStore.getInstance().removeItem(activity.getId(), remindTime);
		adapter.showRemindUnset(remindView, clockView);

		((IDLActivity) adapter.getContext()).showToastText("取消成功");
		remindView.setOnClickListener(new ResetRemindListener(this));
	}
}
