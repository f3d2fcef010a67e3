/*
 * Receives the result of one page request for the return-goods list. On success it records the
 * page as current, parses the JSON body into a paged result and posts an UpdateListTask to the UI
 * thread. On failure the base handler reports the error and a ListLoadFailTask is posted. Both
 * paths clear the loading flag, and both do nothing once the activity is destroyed.
 */
package tm.zzt.app.main.returngoods;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.ReturnGoods;

class ReturnGoodsListCallback extends ApiErrorHandler {
	final ReturnGoodsListActivity listActivity;
	final int page;
	final Dialog dialog;
	ReturnGoodsListCallback(ReturnGoodsListActivity listActivity,Activity activity, int page, Dialog dialog) {
		super(activity);
		this.listActivity = listActivity;
		this.page = page;
		this.dialog = dialog;
	}
	
	@Override
	public void onSucceed(int code, ApiResponse response) {
		/*--- 当前activity已销毁时，不处理 ---*/
		if (!listActivity.destroyed){
			listActivity.loading = false;
			// currentPage is set before the UI task runs, because UpdateListTask compares the
			// total page count against it.
			listActivity.currentPage = page;
			ApiQueryResult<ReturnGoods> result = JsonUtil.fromJson(response.getBizData(), new ReturnGoodsPageType(this));
			/*--- 在主线程中更新UI ---*/
			listActivity.runOnUiThread(new UpdateListTask(this, result));
		}
	}

	@Override
	public void onFail(int code, Exception e) {
		/*--- 当前activity已销毁时，不处理 ---*/
		if (!listActivity.destroyed){
			super.onFail(code, e);
			listActivity.loading = false; 
			/*--- 在主线程中更新UI ---*/
			listActivity.runOnUiThread(new ListLoadFailTask(this));
		}
	}

	@Override
	public void onComplete(int code) {
		// The dialog is optional; a null one is skipped.
		if(!listActivity.destroyed && dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
