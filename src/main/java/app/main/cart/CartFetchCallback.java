/*
 * Callback for the signed-in cart request that CartFragment.loadCart starts. Its superclass is the
 * imported library ApiErrorHandler, because a single-type import wins over the same-named class in
 * this package. Each method first checks isDestroyed, so nothing touches views after onDestroy.
 */
package app.main.cart;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.SSCart;

class CartFetchCallback extends ApiErrorHandler { // 获取购物车的回调

	final CartFragment cartFragment;

	CartFetchCallback(CartFragment context, Activity act) {
		super(act);
		this.cartFragment = context;
	}

	@Override
	public void onSucceed(int what, ApiResponse response) {
		if (!cartFragment.isDestroyed) {
			SSCart ssCart = JsonUtil.fromJson(response.getBizData(), SSCart.class);
			// A cart holding only invalid items still renders in mode 0 (server data); only when
			// both lists are empty does the empty view appear.
			if (ssCart.getSpecialCarts().size() > 0
					|| ssCart.getInvalidCarts().size() > 0) {
				cartFragment.renderCart(ssCart, 0);
			} else {
				cartFragment.showEmptyCart();
			}
			cartFragment.runOnUi(new CartFetchSuccessTask(this));
		}
	}

	@Override
	public void onFail(int what, Exception ex) {
		if (!cartFragment.isDestroyed) {
			super.onFail(what, ex);
			cartFragment.finishRefresh();
		}
	}

	@Override
	public void onComplete(int what) {
		if (!cartFragment.isDestroyed) {
			cartFragment.runOnUi(new CartFetchFinishTask(this));
		}
	}

}
