/*
 * Handles the answer to one page request for SearchResultFragment. On success it records the page,
 * parses the goods and posts a SearchResultUpdater to the UI thread. On failure it hides the
 * loading view, lets the base handler act and posts a SearchFailureUpdater. All steps are skipped
 * once the fragment is destroyed.
 */
package app.main.search;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.Goods;

class SearchCallback extends ApiErrorHandler {
	final SearchResultFragment fragment;
	final int page;

	SearchCallback(SearchResultFragment fragment, Activity activity, int page) {
		super(activity);
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onSucceed(int act, ApiResponse response) {
		if (!fragment.destroyed) {
			// Set before the update runs, so SearchResultUpdater compares the total page count
			// with the page just received.
			fragment.currentPage = page;
			ApiQueryResult<Goods> result = JsonUtil.fromJson(
					response.getBizData(), new ResultTypeReference(this));
			fragment.runOnUi(new SearchResultUpdater(this, result));
		}
	}

	@Override
	public void onFail(int act, Exception e) {
		if (!fragment.destroyed) {
			fragment.loadingHelper.hideLoading();
			super.onFail(act, e);
			fragment.runOnUi(new SearchFailureUpdater(this));
		}

	}

	@Override
	public void onComplete(int act) {
		if (!fragment.destroyed) {
			// Clears the flag loadPage set, allowing the next request.
			fragment.loading = false;
		}
	}
}
