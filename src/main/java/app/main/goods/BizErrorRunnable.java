/*
 * Turns a failed tie-in order post into a dialog on the UI thread, but only for an ApiBizException
 * with code T1001 or T1002. Any other exception or code shows nothing here. T1001 gets a single
 * confirm button wired to EmptyDialogListener. T1002 gets back and continue buttons, and its
 * confirm retries the purchase through ReturnToDetailDialogListener.
 */
package app.main.goods;

import com.mitenia.api.ApiBizException;
import com.mitenia.widgets.CustomDialog;

class BizErrorRunnable implements Runnable {
    final Exception error;
    final TieinOrderPostCallback callback;

    BizErrorRunnable(TieinOrderPostCallback tieinOrderPostCallback, Exception exc) {
        this.callback = tieinOrderPostCallback;
        this.error = exc;
    }

    @Override
    public void run() {
        ApiBizException apiBizException;
        CustomDialog customDialog;
        if (!(this.error instanceof ApiBizException)) {
            return;
        }
        if ("T1001".equals((apiBizException = (ApiBizException) this.error).getCode())) {
            customDialog = new CustomDialog(this.callback.activity);
            customDialog.setTitle((String) null);
            // Both branches use the server's own exception message as the dialog body.
            customDialog.setMessage(apiBizException.getMessage(), 1);
            customDialog.setConfirmText("确定");
            customDialog.setCancelText((String) null);
            customDialog.setDialogListener(new EmptyDialogListener(this));
            customDialog.showDialog();
        } else if ("T1002".equals(apiBizException.getCode())) {
            customDialog = new CustomDialog(this.callback.activity);
            customDialog.setTitle((String) null);
            customDialog.setMessage(apiBizException.getMessage(), 1);
            customDialog.setCancelText("返回查看");
            customDialog.setConfirmText("继续购买");
            customDialog.setDialogListener(new ReturnToDetailDialogListener(this));
            customDialog.showDialog();
        }
    }
}
