/*
 * Click handler for a cancel button: dismisses the dialog first, then calls onCancel on the
 * CustomDialog's listener when one is set.
 */
package com.mitenia.widgets;

import android.view.View;

class CancelClickListener implements View.OnClickListener{

    final CustomDialog callback;
    final CustomDialog2 dialog;

    CancelClickListener(CustomDialog callback, CustomDialog2 dialog){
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
