/*
 * Click handler for a confirm button: it dismisses the given dialog, then calls onConfirm on the
 * CustomDialog's listener if one is set.
 */
package com.mitenia.widgets;

import android.view.View;

class ActionClickListener implements View.OnClickListener{

    final CustomDialog callback;
    final CustomDialog2 dialog;

    ActionClickListener(CustomDialog callback, CustomDialog2 dialog){
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(callback.listener != null)
            callback.listener.onConfirm();
    }
}
