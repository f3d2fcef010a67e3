/*
 * Turns a span of text into a link that opens the after-sales service page of the apply screen,
 * drawn in the default link style but with the underline removed.
 */
package tm.zzt.app.main.returngoods;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class AgreementClickableSpan extends ClickableSpan {

	final ReturnGoodsApplyActivity activity;

	AgreementClickableSpan(ReturnGoodsApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		activity.openAfterSalesService();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}
}
