/*
 * Handles the region API reply. On success it caches the raw JSON and hands it to the picker; on
 * failure it lets the base handler report the error and ends the picker's loading state.
 */
package app.main.common.controller;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.framework.IDLApplication;

class RegionLoadCallback extends ApiErrorHandler {

	final RegionPickerController picker;
	final Dialog dialog;

	RegionLoadCallback(RegionPickerController picker, Activity activity, Dialog dialog) {
		super(activity);
		this.picker = picker;
		this.dialog = dialog;
	}

	@Override
	public void onSucceed(int resultCode, ApiResponse response) {
		// Cached under ZZT_REGION so that later loadRegions calls parse it without another
		// request.
		IDLApplication.getInstance().putParam("ZZT_REGION", response.getBizData());
		picker.applyRegionJson(response.getBizData());
	}

	@Override
	public void onFail(int errorCode, Exception exception) {
		super.onFail(errorCode, exception);
		picker.onLoadFailed();
	}

	@Override
	public void onComplete(int resultCode) {
		// Closes the loading dialog only if it is still showing.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
