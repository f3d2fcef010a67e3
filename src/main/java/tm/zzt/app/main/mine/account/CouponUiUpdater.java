/*
 * Applies a parsed coupon page to the controller's list on the UI thread.
 */
package tm.zzt.app.main.mine.account;

import android.view.View;
import android.widget.TextView;

import com.mitenia.domain.ApiQueryResult;

import tm.zzt.app.R;
import app.enums.CouponStatus;

class CouponUiUpdater implements Runnable {
	final CouponPageCallback parent;
	final ApiQueryResult result;

	CouponUiUpdater(CouponPageCallback parent,
			ApiQueryResult result) {
		this.parent = parent;
		this.result = result;
	}

	@Override public void run() {
		// Page 1 replaces the list, as on refresh; later pages are appended to it.
		if (parent.page == 1) {
			parent.controller.dataSource
					.setCoupons(result.getItems());
		} else {
			parent.controller.dataSource.getCoupons().addAll(
					result.getItems());
		}

		// Pull-up stays on while pages remain: with 3 total pages, page 2 enables it and page 3
		// disables it.
		if (result.getPageInfo().getTotalPageCount() > parent.controller.currentPage) {
			parent.controller.listView.setPullLoadEnable(true);
		} else {
			parent.controller.listView.setPullLoadEnable(false);
		}
		parent.controller.finishLoading();

		parent.controller.adapter.notifyDataSetChanged();

		// An empty or null list hides the list and shows the blank view with the empty tip for
		// this category's CouponStatus.
		if (parent.controller.dataSource.getCoupons() == null
				|| parent.controller.dataSource.getCoupons()
						.isEmpty()) {
			parent.controller.listView.setVisibility(View.GONE);
			parent.controller.blankView
					.setVisibility(View.VISIBLE);
			((TextView) parent.controller.blankView
					.findViewById(R.id.memo))
					.setText(CouponStatus.fromCode(
							parent.category).getEmptyTip());
		} else {
			parent.controller.blankView
					.setVisibility(View.GONE);
			parent.controller.listView
					.setVisibility(View.VISIBLE);
		}
	}
}
