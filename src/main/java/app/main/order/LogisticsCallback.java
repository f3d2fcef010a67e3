/*
 * Handles the logistics API reply for OrderLogisticsListActivity. The loading dialog passed in is
 * dismissed when the request completes. A successful body is parsed into PackageLogistics and
 * handed to LogisticsUpdater on the UI thread, because the text views and list may only be changed
 * there.
 */
package app.main.order;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.PackageLogistics;

class LogisticsCallback extends ApiErrorHandler {
	final OrderLogisticsListActivity activity;
	final Dialog dialog;

	LogisticsCallback(OrderLogisticsListActivity activity, Activity context,
			Dialog dialog) {
		super(context);
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onComplete(int requestId) {
		// Dismisses only while the dialog is still showing, so a dialog that is already closed is
		// left alone.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onSucceed(int requestId, ApiResponse response) {
		PackageLogistics logistics = JsonUtil.fromJson(response.getBizData(),
				PackageLogistics.class);
		// If parsing yields null, no update is posted and the screen keeps its current contents.
		if (logistics != null) {
			activity.runOnUiThread(new LogisticsUpdater(this, logistics));
		}
	}
	
}
