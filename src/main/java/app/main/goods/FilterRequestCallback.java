/*
 * Receives the filter API result and passes each outcome to the fragment's UI thread. A success is
 * parsed from the business data into an AppFilterRespones and applied by FilterDataRunnable. A
 * failure shows the error view, and completion posts a runnable that does nothing.
 */
package app.main.goods;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.AppFilterRespones;

class FilterRequestCallback extends ApiErrorHandler {
	final NormalGoodsSecondFragment fragment;

	FilterRequestCallback(NormalGoodsSecondFragment fragment, Activity activity) {
		super(activity);
		this.fragment = fragment;

	}

	@Override
	public void onComplete(int apiCode) {
		this.fragment.runOnUi(new NoopRunnable(this));
	}

	@Override
	public void onSucceed(int apiCode, ApiResponse response) {
		final AppFilterRespones webData = JsonUtil.fromJson(
				response.getBizData(), new FilterResponesTypeReference(this));
		this.fragment
				.runOnUi(new FilterDataRunnable(this, webData));
	}

	@Override
	public void onFail(int apiCode, Exception e) {
		// The base handler sees the failure first, then the error view is posted to the UI thread.
		super.onFail(apiCode, e);
		this.fragment.runOnUi(new ErrorViewRunnable(this));
	}

}
