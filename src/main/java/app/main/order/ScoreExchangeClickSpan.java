/*
 * Clickable span for the hint's action phrase. A tap opens ScoreExchangeActivity from the
 * callback's activity, and the link is drawn without an underline.
 */
package app.main.order;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.main.mine.ScoreExchangeActivity;

class ScoreExchangeClickSpan extends ClickableSpan {
	final ScoreExchangeCallback callback;

	ScoreExchangeClickSpan(ScoreExchangeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View widget) {
		callback.activity.gotoActivity(ScoreExchangeActivity.class);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// super applies the link colour and underline, and the underline is then removed.
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}

}
