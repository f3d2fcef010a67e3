/*
 * Receives the result of the cancel-return request sent from the detail screen, and each handler
 * first checks the activity's destroyed flag so nothing touches a finished screen. On success it
 * broadcasts a RefreshReturnGoods event so observers reload. On completion it closes the progress
 * dialog. On failure it reports the error through the base handler and re-enables the cancel
 * button on the UI thread.
 */
package tm.zzt.app.main.returngoods;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.framework.IDLApplication;

class CancelReturnCallback extends ApiErrorHandler {

	final ReturnGoodsDetailActivity activity;

	final Dialog dialog;

	final View view;

	CancelReturnCallback(ReturnGoodsDetailActivity activity, Activity context,
			Dialog dialog, View view) {
		super(context);
		this.activity = activity;
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public void onSucceed(int code, ApiResponse response) {
		if (!this.activity.destroyed) {
			IDLApplication.getInstance().getEventCenter()
					.dispatch("RefreshReturnGoods", -1);
		}
	}

	@Override
	public void onComplete(int code) {
		if (!this.activity.destroyed) {
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
		}
	}

	@Override
	public void onFail(int code, Exception e) {
		if (!this.activity.destroyed) {
			super.onFail(code, e);
			this.activity.runOnUiThread(new EnableButtonRunnable(this));
		}
	}
}
