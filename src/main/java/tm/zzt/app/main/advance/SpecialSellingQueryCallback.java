/*
 * Handles the result of the forecast query. On success it parses the business data into a list and
 * posts UpdateListRunnable to the UI thread. On failure it lets the base handler act, then posts
 * ShowEmptyRunnable. onComplete clears the screen's loading flag and dismisses the dialog if there
 * is one.
 */
package tm.zzt.app.main.advance;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import java.util.Date;
import java.util.List;

import tm.zzt.app.domain.SpecialSellingActivity;

class SpecialSellingQueryCallback extends ApiErrorHandler {

	final AdvanceFragment fragment;
	final Date startDate;
	final Date endDate;
	/**
	 * Null when the load came from a pull refresh; onComplete then has nothing to dismiss.
	 */
	final Dialog dialog;

	SpecialSellingQueryCallback(AdvanceFragment fragment, Activity activity,
			Date startDate, Date endDate, Dialog dialog) {
		super(activity);
		this.fragment = fragment;
		this.startDate = startDate;
		this.endDate = endDate;
		this.dialog = dialog;
	}

	@Override
	public void onSucceed(int requestCode, ApiResponse response) {
		ApiQueryResult<SpecialSellingActivity> result = JsonUtil.fromJson(
				response.getBizData(), new SpecialSellingTypeReference(this));

		List<SpecialSellingActivity> list = result.getItems();
		fragment.runOnUiThread(new UpdateListRunnable(this, list));

	}

	@Override
	public void onFail(int requestCode, Exception e) {
		super.onFail(requestCode, e);
		fragment.runOnUiThread(new ShowEmptyRunnable(this));

	}

	@Override
	public void onComplete(int requestCode) {
		fragment.loading = false;
	
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
