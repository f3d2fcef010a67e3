/*
 * On click, resizes promotionList through ListViewUtils.setListViewHeight and then shows
 * promotionLine. PromotionItemClickListener hides it again when a row is picked.
 */
package app.main.goods;

import android.view.View;

import com.mitenia.util.ListViewUtils;

class NormalGoodsMenuListener implements View.OnClickListener {
    final NormalGoodsActivity activity;

    NormalGoodsMenuListener(NormalGoodsActivity normalGoodsActivity) {
        this.activity = normalGoodsActivity;
    }

    @Override
    public void onClick(View view) {
        ListViewUtils.setListViewHeight(this.activity.promotionList);
        this.activity.promotionLine.setVisibility(View.VISIBLE);
    }
}
