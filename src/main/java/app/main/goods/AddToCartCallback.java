/*
 * Handles the reply to an add-to-cart request for NormalGoodsActivity. On success it shows a toast
 * and hands the new cart total to UpdateCartCountRunnable on the UI thread. On completion it
 * closes the dialog passed in, if that dialog is still showing.
 */
package app.main.goods;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;

class AddToCartCallback extends ApiErrorHandler {
    final NormalGoodsActivity activity;
    final Dialog dialog;

    AddToCartCallback(NormalGoodsActivity normalGoodsActivity, Activity activity, Dialog dialog) {
        super(activity);
        this.activity = normalGoodsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(int code, ApiResponse response) {
        if (!this.activity.destroyed) {
            Integer totalCount = (Integer) response.getBizData("totalCount");
            // Without a totalCount in the reply, no toast is shown and the stored count is left
            // unchanged.
            if (totalCount != null) {
                this.activity.showToastText("商品加入成功");
                this.activity.runOnUiThread(new UpdateCartCountRunnable(this, totalCount));
            }
        }
    }

    @Override
    public void onComplete(int code) {
        if (!this.activity.destroyed && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
