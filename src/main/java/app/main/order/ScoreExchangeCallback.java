/*
 * Callback for the points-exchange query on OrderModifyDelayActivity. On success it parses
 * ScoreExchangeInfo and posts ScoreExchangeUpdater to the UI thread; on failure it hides
 * pointLogText. buildHintText produces the hint, with the score and the action phrase styled.
 * onComplete does nothing, and no loading dialog is involved.
 */
package app.main.order;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;

import tm.zzt.app.domain.ScoreExchangeInfo;

/**
 * 兑换获取可用兔兔币
 */
class ScoreExchangeCallback implements ApiInvoker.Callback {
	final OrderModifyDelayActivity activity;
	
	ScoreExchangeCallback(OrderModifyDelayActivity activity){
		this.activity = activity;
	}

	@Override
	public void onComplete(int requestId) {
		
	}

	@Override
	public void onSucceed(int requestId, ApiResponse response) {
		// Parsing runs on the callback's thread; only the view changes are posted to the UI
		// thread.
		ScoreExchangeInfo info = ScoreExchangeInfo.fromJson(response.getBizData());
		activity.runOnUiThread(new ScoreExchangeUpdater(this,info));
	}

	@Override
	public void onFail(int requestId, Exception ex) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.pointLogText.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Example: userScore 120 gives the text with 【120】 in the middle and 马上去兑换 at the end. That
	 * trailing phrase becomes clickable, red and 1.2 times the size, and 【120】, brackets included,
	 * turns red.
	 */
	final SpannableString buildHintText(int userScore) {
		String templateTitle = "亲！您有【%d】可用兔兔币，可兑换成现金券使用，马上去兑换";
		String titleText = String.format(templateTitle, userScore);
		// The action phrase ends the template, so its spans run to the end of the text.
		int startIndex = titleText.indexOf("马上去兑换");
		int endIndex = titleText.length();
		SpannableString ss = new SpannableString(titleText);
		// 设置点击事件
		ss.setSpan(new ScoreExchangeClickSpan(this), startIndex, endIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.RED), startIndex, endIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new RelativeSizeSpan(1.2f), startIndex, endIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The score is found by its bracketed formatted form, using the first match in the text.
		startIndex = titleText.indexOf(String.format("【%d】", userScore));
		endIndex = startIndex + String.format("【%d】", userScore).length();
		ss.setSpan(new ForegroundColorSpan(Color.RED), startIndex, endIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

}
