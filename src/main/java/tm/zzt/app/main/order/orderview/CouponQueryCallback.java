/*
 * Handles the available-coupons request for CouponSelectWindow. On success it parses the body and
 * posts the list update to the UI thread. On failure it defers to the base error handler. On
 * completion it closes the loading dialog. Success and failure both clear the window's loading
 * flag, but success does nothing at all once the window is destroyed.
 */
package tm.zzt.app.main.order.orderview;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.MineCoupon;

class CouponQueryCallback extends ApiErrorHandler {
	final CouponSelectWindow owner;
	final Dialog dialog;

	CouponQueryCallback(CouponSelectWindow owner, Activity activity, Dialog loadingDialog) {
		super(activity);
		this.owner = owner;
		this.dialog = loadingDialog;
	}

	@Override
	public void onSucceed(int status, ApiResponse response) {
		// After destroy the window's activity and adapter are null, so success stops here.
		if(owner.destroyed){
			return;
		}
		// Clearing the flag lets a later loadCoupons start a new request.
		owner.loading = false;
		
		ApiQueryResult<MineCoupon> result = JsonUtil.fromJson(response.getBizData(), new CouponListTypeRef(this));
		
		owner.activity.runOnUiThread(new CouponListUpdater(this, result));
		
		
	}

	@Override
	public void onFail(int status, Exception exception) {
		super.onFail(status, exception);
		// Cleared after the base handler runs, so a failed request does not block the next load.
		owner.loading = false;
	}

	@Override
	public void onComplete(int status) {
		// The dialog is left alone after destroy, when the activity may be gone.
		if (!owner.destroyed && this.dialog.isShowing()){
			this.dialog.dismiss(); 
		}
	}
}
