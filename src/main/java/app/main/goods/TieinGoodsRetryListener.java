/*
 * Click handler that calls share on TieinGoodsListActivity whenever its view is clicked.
 */
package app.main.goods;

import android.view.View;

class TieinGoodsRetryListener implements View.OnClickListener {
    final TieinGoodsListActivity activity;

    TieinGoodsRetryListener(TieinGoodsListActivity tieinGoodsListActivity) {
        this.activity = tieinGoodsListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.share();
    }
}
