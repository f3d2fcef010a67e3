/*
 * Runnable that OrderPostCallback.onFail queues to turn a failed order submission into feedback. A
 * business error with code T1001 or T1002 opens a dialog, and any other business error shows its
 * message as a toast.
 */
package app.main.cart;

import com.mitenia.api.ApiBizException;
import com.mitenia.widgets.CustomDialog;

class ApiErrorHandler implements Runnable {
	final OrderPostCallback callback;
	final Exception error;

	ApiErrorHandler(OrderPostCallback callback, Exception error) {
		this.callback = callback;
		this.error = error;
	}

	
	@Override
	public void run() {
		if (error instanceof ApiBizException) {
			ApiBizException bizError = (ApiBizException) error;

			// With T1001 the dialog only offers a way back: cancelling dispatches RefreshCart,
			// which reloads the cart.
			if ("T1001".equals(bizError.getCode())) {
				CustomDialog cd1 = new CustomDialog(callback.cartFragment.activity);
				cd1.setTitle((String) null);
				cd1.setMessage(bizError.getMessage(), 1);
				cd1.setCancelVisible(true);
				cd1.setCancelText("返回修改");
				cd1.setListener(new RefreshCartListener(this));
				cd1.show();
			} else if ("T1002".equals(bizError.getCode())) {
				CustomDialog cd1 = new CustomDialog(callback.cartFragment.activity);
				cd1.setTitle((String) null);
				cd1.setMessage(bizError.getMessage(), 1);
				cd1.setCancelVisible(true);
				cd1.setCancelText("返回修改");
				cd1.setListener(new RetryCartListener(this));
				cd1.show();
			} else {
				callback.cartFragment.activity.showToastText(error.getMessage());
			}
		}
	}
}
