/*
 * Camera button handler: dismisses the selector dialog, then calls onCamera on the owner's
 * ImageSourceListener, looked up at click time and skipped when null.
 */
package com.mitenia.widgets;

import android.view.View;

class ImageCameraClickListener implements View.OnClickListener{

    final ImageSelectorDialog owner;
    final CustomDialog2 dialog;

    ImageCameraClickListener(ImageSelectorDialog owner, CustomDialog2 dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(owner.listener != null)
            owner.listener.onCamera();            
    }
}
