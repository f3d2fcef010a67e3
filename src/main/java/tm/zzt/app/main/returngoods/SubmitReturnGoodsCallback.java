/*
 * Handles the reply to submitting a return application. Success posts the "RefreshReturnGoods"
 * event, and completion dismisses the progress dialog. Failure reports the error through the base
 * handler and re-enables the submit button on the UI thread, so the user can submit again. All
 * three steps are ignored once the detail activity is destroyed.
 */
package tm.zzt.app.main.returngoods;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.framework.IDLApplication;

/**
 * 提交申请callback
 */
class SubmitReturnGoodsCallback extends ApiErrorHandler{

	final ReturnGoodsDetailActivity detailActivity;

	final Dialog dialog;
	final View submitButton;

	SubmitReturnGoodsCallback(ReturnGoodsDetailActivity detailActivity, Activity activity, Dialog dialog, View submitButton) {
		super(activity);
		this.detailActivity = detailActivity;
		this.dialog = dialog;
		this.submitButton = submitButton;
	}

	@Override
	public void onSucceed(int code, ApiResponse response) {
		if (!detailActivity.destroyed){
			IDLApplication.getInstance().getEventCenter().postEvent("RefreshReturnGoods", -1);
		}
	}

	@Override
	public void onComplete(int code) {
		if(!detailActivity.destroyed && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onFail(int code, Exception e) {
		if (!detailActivity.destroyed){
			super.onFail(code, e);
			detailActivity.runOnUiThread(new EnableButtonTask(this));
		}
	}
}
