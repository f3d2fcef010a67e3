/*
 * Same behaviour as the cancel handler: a click dismisses the dialog and then reports onCancel to
 * the CustomDialog's listener, if any.
 */
package com.mitenia.widgets;

import android.view.View;

class DismissClickListener implements View.OnClickListener{

    final CustomDialog callback;
    final CustomDialog2 dialog;

    DismissClickListener(CustomDialog callback, CustomDialog2 dialog){
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(callback.listener != null)
            callback.listener.onCancel();            
    }
}
