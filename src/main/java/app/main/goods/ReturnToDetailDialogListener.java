/*
 * Listener for the T1002 dialog. Confirm calls buyIgnoringUnavailable with the index held by the
 * order post callback, and cancel does nothing.
 */
package app.main.goods;

import com.mitenia.widgets.CustomDialog;

class ReturnToDetailDialogListener implements CustomDialog.DialogListener {
    final BizErrorRunnable owner;

    ReturnToDetailDialogListener(BizErrorRunnable bizErrorRunnable) {
        this.owner = bizErrorRunnable;
    }

    @Override
    public void onConfirm() {
        this.owner.callback.activity.buyIgnoringUnavailable(this.owner.callback.index);
    }

    @Override
    public void onCancel() {
    }
}
