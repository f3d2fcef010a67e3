/*
 * Click handler that setRemind attaches right after it stores a reminder; a tap opens the same
 * cancel confirmation dialog as ConfirmCancelListener, for the activity and the views this handler
 * holds.
 */
package tm.zzt.app.main.advance.adapter;

import android.view.View;
import android.widget.TextView;

import tm.zzt.app.domain.SpecialSellingActivity;

class RemindCancelListener implements View.OnClickListener {
	final SpecialSellingAdapter adapter;
	final SpecialSellingActivity activity;
	final TextView remindView;
	final TextView clockView;

	RemindCancelListener(SpecialSellingAdapter adapter, SpecialSellingActivity activity, TextView sellRemind, TextView clockImage) {
		this.adapter = adapter;
		this.activity = activity;
		this.remindView = sellRemind;
		this.clockView = clockImage;
	}

	@Override
	public void onClick(View v) {
		adapter.confirmCancelRemind(activity, remindView, clockView);
	}
}
