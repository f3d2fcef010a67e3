/*
 * Handles the result of submitting a return application. On success it broadcasts
 * RefreshOrderDetail, posts a success toast and finishes the apply screen. On completion it
 * dismisses the progress dialog if it is showing. On failure it reports through the base handler,
 * then logs the code and the exception message.
 */
package tm.zzt.app.main.returngoods;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.framework.IDLApplication;

class SubmitApplyCallback extends ApiErrorHandler {

	final ReturnGoodsApplyActivity activity;

	final Dialog dialog;

	SubmitApplyCallback(ReturnGoodsApplyActivity activity, Activity context,
			Dialog dialog) {
		super(context);
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSucceed(int code, ApiResponse response) {
		IDLApplication.getInstance().getEventCenter().dispatch("RefreshOrderDetail");
		activity.runOnUiThread(new ShowSubmitSuccessToastRunnable(this));
		activity.finish();
	}

	@Override
	public void onComplete(int code) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onFail(int code, Exception e) {
		super.onFail(code, e);
		Log.v("zztdebug", "错误码:" + code + "异常信息:" + e.getLocalizedMessage());
	}
}
