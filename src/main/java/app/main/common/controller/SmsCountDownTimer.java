/*
 * CountDownTimer that writes the remaining time as mm:ss onto a TextView, after its original label
 * when there is one. On the first tick within 30 minutes it enables the view and notifies the
 * listener once. Ticks above that limit call onCountDownExceeded instead. At finish the view is
 * disabled and the listener's reset is called.
 */
package app.main.common.controller;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.mitenia.util.StringUtils;

public class SmsCountDownTimer extends CountDownTimer {
	Context context;
	TextView textView;
	boolean buttonReset;
	String originalText;

	SmsCountDownListener listener;

	public SmsCountDownTimer(Context context, TextView textView, long millisInFuture, long countDownInterval) {

		super(millisInFuture, countDownInterval);
		this.context = context;
		this.textView = textView;
		this.originalText = textView.getText().toString();
	}

	@Override
	public void onTick(long millisUtilFinished) {// 每隔countDownInterval毫秒会回调一次onTick()方法
		// 1800000 ms is 30 minutes; larger remaining times are not shown.
		if (millisUtilFinished <= 1800000) {

			if (StringUtils.isEmpty(originalText)) {
				textView.setText(formatTime(millisUtilFinished));
			} else {
				textView.setText(originalText + "（" + formatTime(millisUtilFinished) + "）");
			}
			// buttonReset lets this enabling block run on the first qualifying tick only.
			if (!buttonReset) {
				if (listener != null) {
					listener.onCountDownEnable();
				}
				textView.setClickable(true);
				textView.setEnabled(true);
				textView.setPressed(false);
				buttonReset = true;
			}
		} else if (listener != null) {
			listener.onCountDownExceeded();
		}
	}

	private String formatTime(long millisUtilFinished) {
		long duration = millisUtilFinished / 1000;
		StringBuffer sb = new StringBuffer();
		// Example: 125000 ms gives a duration of 125, so minute 2 becomes 02 and second 5 becomes
		// 05, giving 02:05.
		String minute = (duration / 60) < 10 ? ("0" + duration / 60) : ("" + duration / 60);
		String second = (duration % 60) < 10 ? ("0" + duration % 60) : ("" + duration % 60);
		return sb.append(minute).append(":").append(second).toString();
	}

	@Override
	public void onFinish() {
		textView.setText(textView.getText());

		textView.setClickable(false);
		textView.setEnabled(false);
		textView.setPressed(true);

		if (listener != null) {
			listener.reset();
		}
	}

	/**
	 * Cancels pending callbacks before clearing the view and listener that they use.
	 */
	public void reset() {
		this.cancel();
		this.context = null;
		this.textView = null;
		this.listener = null;
	}

	public void setListener(SmsCountDownListener listener) {
		this.listener = listener;
	}

	public interface SmsCountDownListener {

		public void reset();

		public void onCountDownExceeded();

		public void onCountDownEnable();
	}

}
