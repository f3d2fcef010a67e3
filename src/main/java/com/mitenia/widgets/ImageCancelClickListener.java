/*
 * Cancel button handler: dismisses the selector dialog and then calls onCancel on the owner's
 * ImageSourceListener if one has been set.
 */
package com.mitenia.widgets;

import android.view.View;

class ImageCancelClickListener implements View.OnClickListener{

    final ImageSelectorDialog owner;
    final CustomDialog2 dialog;

    ImageCancelClickListener(ImageSelectorDialog owner, CustomDialog2 dialog){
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
