/*
 * Callback for the order-creation request that CartFragment.submitOrder sends. The constructor
 * shows a loading dialog at once, and onSucceed, onComplete and onFail each dismiss it; the
 * isShowing check makes a repeated dismiss harmless. On failure, handling moves to this package's
 * ApiErrorHandler Runnable instead of the superclass, which is named in full to keep the two
 * apart.
 */
package app.main.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.mitenia.api.ApiResponse;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LoadingDialogs;

import tm.zzt.app.domain.OrderPostResponse;
import app.main.order.OrderModifyDelayActivity;
import tm.zzt.app.services.LocalCartService;

/** 向服务器发出提交订单请求的回调 */
class OrderPostCallback extends com.mitenia.apierror.ApiErrorHandler {

	final CartFragment cartFragment;
	final Dialog loadingDialog;

	OrderPostCallback(CartFragment cartFragment, Activity context) {
		super(context);
		this.cartFragment = cartFragment;
		this.loadingDialog = LoadingDialogs.showDefaultLoading(this.cartFragment.activity,
				false);
	}

	@Override
	public void onSucceed(int what, ApiResponse response) {
		OrderPostResponse data = JsonUtil.fromJson(response.getBizData(),
				OrderPostResponse.class);
		// The order screen opens only when the body parses and the response reports success; the
		// order travels as JSON under orderInfo.
		if (data != null) {
			if (response.isSuccess()) {
				Bundle bundle = new Bundle();
				bundle.putString("orderInfo", JsonUtil.toJson(data.getOrder()));
				cartFragment.gotoActivityWithExtras(
						OrderModifyDelayActivity.class, bundle);
			}
		}

		// Runs whether or not an order was created, starting LocalCartService with action 0.
		Intent service = new Intent(LocalCartService.class.getName());
		service.setPackage(cartFragment.activity.getPackageName());
		Bundle bundle = new Bundle();
		bundle.putInt("action", 0);
		service.putExtras(bundle);
		cartFragment.activity.startService(service);

		// 取消加载框
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onComplete(int what) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onFail(int what, Exception exception) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		cartFragment.runOnUi(new ApiErrorHandler(this, exception));
	}

}
