/*
 * Click handler that finishes GoodsPhotoActivity whenever its view is clicked.
 */
package app.main.goods;

import android.view.View;

class GoodsPhotoBackListener implements View.OnClickListener {
    final GoodsPhotoActivity activity;

    GoodsPhotoBackListener(GoodsPhotoActivity goodsPhotoActivity) {
        this.activity = goodsPhotoActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
