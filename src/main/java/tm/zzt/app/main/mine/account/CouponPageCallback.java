/*
 * Receives one coupon page. On success it records the page number, parses the JSON into an
 * ApiQueryResult of MineCoupon and posts CouponUiUpdater to the UI thread. On failure it lets the
 * base handler report the error and posts ResetLoadMoreTask. Both paths clear the controller's
 * loading flag, and completion closes the loading dialog.
 */
package tm.zzt.app.main.mine.account;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

class CouponPageCallback extends ApiErrorHandler {
	final CouponListController controller;
	final int page;
	final String category;
	final Dialog dialog;

	CouponPageCallback(CouponListController controller, Activity activity, int page, String category, Dialog dialog) {
		super(activity);
		this.controller = controller;
		this.page = page;
		this.category = category;
		this.dialog = dialog;
	}

	@Override public void onSucceed(int requestId, ApiResponse response) {
		controller.loading = false;
		// Set before the UI update, which compares it with the total page count.
		controller.currentPage = page;
		ApiQueryResult result = JsonUtil.fromJson(response.getBizData(), new CouponTypeReference(this));
		if (controller.activity != null) {
			controller.activity.runOnUiThread(new CouponUiUpdater(this, result));
		}
	}

	@Override public void onFail(int requestId, Exception exception) {
		super.onFail(requestId, exception);
		controller.loading = false;
		if (controller.activity != null) {
			controller.activity.runOnUiThread(new ResetLoadMoreTask(this));
		}
	}

	@Override public void onComplete(int requestId) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
