/*
 * Click handler that finishes TieinGoodsListActivity whenever its view is clicked.
 */
package app.main.goods;

import android.view.View;

class TieinGoodsBackListener implements View.OnClickListener {
    final TieinGoodsListActivity activity;

    TieinGoodsBackListener(TieinGoodsListActivity tieinGoodsListActivity) {
        this.activity = tieinGoodsListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
