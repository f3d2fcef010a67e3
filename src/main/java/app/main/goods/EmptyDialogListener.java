/*
 * Dialog listener whose confirm and cancel both do nothing, so the T1001 dialog only carries its
 * message.
 */
package app.main.goods;

import com.mitenia.widgets.CustomDialog;

class EmptyDialogListener implements CustomDialog.DialogListener {
    final BizErrorRunnable owner;

    EmptyDialogListener(BizErrorRunnable bizErrorRunnable) {
        this.owner = bizErrorRunnable;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
