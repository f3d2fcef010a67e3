/*
 * Prompt cancel handler: dismisses the dialog, then calls onCancel on the PromptDialog's listener,
 * read when clicked so later setListener calls apply.
 */
package com.mitenia.widgets;

import android.view.View;

class PromptCancelClickListener implements View.OnClickListener{

    final PromptDialog owner;
    final CustomDialog2 dialog;

    PromptCancelClickListener(PromptDialog owner, CustomDialog2 dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {        
        dialog.dismiss();
        if(owner.listener != null)
            owner.listener.onCancel();            
    }
}
