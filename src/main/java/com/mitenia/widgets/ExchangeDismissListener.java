/*
 * Handler for the exchange dialog's header close view; like the close button it dismisses first,
 * then reports onClose when a listener is set.
 */
package com.mitenia.widgets;

import android.view.View;

class ExchangeDismissListener implements View.OnClickListener{

    final ExchangeConfirmDialog owner;
    final CustomDialog2 dialog;

    ExchangeDismissListener(ExchangeConfirmDialog owner, CustomDialog2 dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(owner.listener != null)
            owner.listener.onClose();            
    }
	
}
