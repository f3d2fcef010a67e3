/*
 * Handles the reply to a return-goods refresh request. Success posts a "RefreshReturnGoods" event
 * through the application's event center, and completion dismisses the progress dialog. Both steps
 * are skipped once the detail activity is destroyed.
 */
package tm.zzt.app.main.returngoods;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.framework.IDLApplication;

/**
 * 刷新退货单callback
 */
class ReturnGoodsRefreshCallback extends ApiErrorHandler {
	final ReturnGoodsDetailActivity detailActivity;
	final Dialog dialog;
	
	ReturnGoodsRefreshCallback(ReturnGoodsDetailActivity detailActivity, Activity activity, Dialog dialog) {
		super(activity);
		this.detailActivity = detailActivity; 
		this.dialog = dialog;
	}

	@Override
	public void onSucceed(int code, ApiResponse response) {
		if (!detailActivity.destroyed){
			IDLApplication.getInstance().getEventCenter().postEvent("RefreshReturnGoods", -1);
		}
	}

	@Override
	public void onComplete(int code) {
		// Unlike the list callback, this does not check dialog for null, so callers must pass one.
		if(!detailActivity.destroyed && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
