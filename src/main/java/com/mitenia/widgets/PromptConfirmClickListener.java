package com.mitenia.widgets;

import android.view.View;

class PromptConfirmClickListener implements View.OnClickListener{

    final PromptDialog owner;
    final CustomDialog2 dialog;

    PromptConfirmClickListener(PromptDialog owner, CustomDialog2 dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener gets the text and the dialog and decides when to dismiss it, so it can keep
        // the dialog open for invalid input. With no listener set, the click only closes it.
        if(owner.listener != null)
            owner.listener.onConfirm(owner.inputView.getText().toString(), dialog);
        else
            dialog.dismiss();
    }
}
