/*
 * Shows the result of a failed order submission on the UI thread. Business errors with code T1001
 * or T1002 get a one-button dialog carrying the server message. Code 4080 gets a dialog whose
 * button leads back to the cart. Any other business error becomes a toast of its message, and any
 * other exception becomes a generic network-error toast.
 */
package app.main.order;

import com.mitenia.api.ApiBizException;
import com.mitenia.widgets.CustomDialog;

import tm.zzt.app.R;

class OrderModifyDelayErrorRunnable implements Runnable {

	final OrderModifyDelayPayCallback callback;
	final Exception exception;

	OrderModifyDelayErrorRunnable(OrderModifyDelayPayCallback callback, Exception exception) {
		this.callback=callback;
		this.exception=exception;
	}

	public void run() {
		// Only ApiBizException carries a server code, so the type is checked before the cast and
		// getCode.
		if (exception instanceof ApiBizException) {
			ApiBizException apiBizException = (ApiBizException) exception;
			if ("T1001".equals(apiBizException.getCode()) || "T1002".equals(apiBizException.getCode())) {
				CustomDialog customDialog=new CustomDialog(callback.activity);
				customDialog.setTitle(null);
				customDialog.setMessage(apiBizException.getMessage(), 1);
				customDialog.setConfirmText("确定");
				customDialog.setCancelText(null);
				customDialog.setDialogListener(new OrderModifyDelayErrorDismissListener(this));
				customDialog.show();
				// Returning here keeps the fallback toast below from showing as well as the
				// dialog.
				return;
			}
			if ("4080".equals(apiBizException.getCode())) {
				CustomDialog customDialog=new CustomDialog(callback.activity);
				customDialog.setTitle(null);
				// 设置弹窗是否可以自动dismiss
				customDialog.setAutoDismiss(true);
				customDialog.setMessage(apiBizException.getMessage(), 1);
				customDialog.setConfirmText("返回购物车");
				customDialog.setCancelText(null);
				customDialog.setDialogListener(new OrderModifyDelayErrorCartListener(this));
				customDialog.show();
				return;
			}
			// Business codes that match neither dialog fall through to a toast of the exception's
			// own message.
			callback.activity.showToastText(exception.getMessage());
		} else {
			// A failure that is not the backend's answer (no network, a server error) is told too.
			callback.activity.showToastText(callback.activity.getString(R.string.alert_netwwork_error_msg));
		}
	}

}
