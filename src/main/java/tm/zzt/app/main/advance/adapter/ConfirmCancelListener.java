/*
 * Click handler that bindItem attaches to the label of an activity whose reminder is already
 * stored; a tap opens the confirmation dialog that can cancel the reminder and restyle the label
 * and clock views.
 */
package tm.zzt.app.main.advance.adapter;

import android.view.View;
import android.widget.TextView;

import tm.zzt.app.domain.SpecialSellingActivity;

class ConfirmCancelListener implements View.OnClickListener{
	final SpecialSellingAdapter adapter;
	final SpecialSellingActivity activity;
	final TextView remindView;
	final TextView clockView;
	ConfirmCancelListener(SpecialSellingAdapter adapter,SpecialSellingActivity activity, TextView sellRemind,TextView clockImage) {
		this.adapter = adapter;
		this.activity = activity;
		this.remindView = sellRemind;
		this.clockView = clockImage;
	}

	@Override
	public void onClick(View v) {
		adapter.confirmCancelRemind(activity,remindView,clockView);
	}
	
}
