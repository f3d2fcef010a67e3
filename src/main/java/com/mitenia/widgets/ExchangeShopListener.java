/*
 * Handler for the shopping button: dismisses the dialog and then calls onShop on the owner's
 * current ExchangeListener, skipping it when null.
 */
package com.mitenia.widgets;

import android.view.View;

class ExchangeShopListener implements View.OnClickListener{

    final ExchangeConfirmDialog owner;
    final CustomDialog2 dialog;

    ExchangeShopListener(ExchangeConfirmDialog owner, CustomDialog2 dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(owner.listener != null)
            owner.listener.onShop();            
    }
	
}
