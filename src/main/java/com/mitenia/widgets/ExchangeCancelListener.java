/*
 * Handler for the exchange dialog's close button: dismisses the dialog, then calls onClose on the
 * owner's ExchangeListener, read at click time.
 */
package com.mitenia.widgets;

import android.view.View;

class ExchangeCancelListener implements View.OnClickListener{

    final ExchangeConfirmDialog owner;
    final CustomDialog2 dialog;

    ExchangeCancelListener(ExchangeConfirmDialog owner, CustomDialog2 dialog){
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
