/*
 * Applies one successful page response to the fragment on the UI thread. Page one replaces the
 * goods and later pages append; load-more stays on while pages remain. The list or a no-results
 * message is then shown. Finally the list animations stop, the list redraws and the loading view
 * hides.
 */
package app.main.search;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.mitenia.domain.ApiQueryResult;

import tm.zzt.app.domain.Goods;

class SearchResultUpdater implements Runnable {
	final SearchCallback callback;
	final ApiQueryResult<Goods> result;

	SearchResultUpdater(SearchCallback callback,
			ApiQueryResult<Goods> result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {

		if (callback.page == SearchResultFragment.PAGE_REFRESH) {
			callback.fragment.adapter.setGoods(result.getItems());
		} else {
			callback.fragment.adapter.addGoods(result.getItems());
		}
		// E.g. 3 total pages with currentPage 2 keeps load-more on; at page 3 it turns off.
		if (result.getPageInfo().getTotalPageCount() > callback.fragment.currentPage) {
			callback.fragment.listView.setPullLoadEnable(true);
		} else {
			callback.fragment.listView.setPullLoadEnable(false);
		}
		// A success hides any error view left by an earlier failure.
		callback.fragment.errDataView.setVisibility(View.GONE);
		if (callback.fragment.adapter.getCount() <= 0) {
			callback.fragment.noDataView.setVisibility(View.VISIBLE);
			callback.fragment.listView.setVisibility(View.GONE);
			SpannableStringBuilder ssb = new SpannableStringBuilder(
					"抱歉，没有找到与“" + callback.fragment.keyWord
							+ "”相关的商品，请简化一下关键字再试一下吧~");
			// The span starts at 9, the length of the text before the keyword, so only the keyword
			// turns red; e.g. "shoes" colours characters 9 to 13.
			ssb.setSpan(new ForegroundColorSpan(Color.RED), 9,
					9 + callback.fragment.keyWord.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			callback.fragment.noDataText.setText(ssb);
		} else {
			callback.fragment.noDataView.setVisibility(View.GONE);
			callback.fragment.listView.setVisibility(View.VISIBLE);
		}
		callback.fragment.stopListLoading();
		callback.fragment.adapter.notifyDataSetChanged();
		callback.fragment.loadingHelper.hideLoading();
	}
}
