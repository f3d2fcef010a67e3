/*
 * Drives a verification-code button through a countdown: each tick disables and greys it and shows
 * the seconds left, and on finish it restores its label, pink background and clickability.
 */
package app.main.common.controller;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import tm.zzt.app.R;

/**
 * 验证码倒计时时间
 */
public class CountDownButtonTimer extends CountDownTimer {
	Context context;
	Button button;

	public CountDownButtonTimer(Context context, Button button,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.context = context;
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setClickable(false); 
		button.setEnabled(false);
		button.setBackgroundResource(R.color.gray);
		// Integer division truncates, so 59,400 ms left shows 59.
		button.setText("重新获取（"+millisUntilFinished / 1000+"）");
		button.setPressed(true);
	}

	@Override
	public void onFinish() {
		button.setText(context.getResources() .getString(R.string.reg_vcSendBtnText));
		button.setClickable(true);
		button.setEnabled(true);
		button.setBackgroundResource(R.color.all_pink);
		button.setPressed(false);
	}
	public void release() {
		// Cancelling first keeps any later tick or finish callback from reaching the fields nulled
		// below.
		this.cancel();
		this.context = null;
		this.button = null;
	}
}
