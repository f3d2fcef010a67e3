/*
 * Item click handler for the promotion list. Picking any row hides promotionLine, which undoes
 * NormalGoodsMenuListener. The clicked position and id are ignored.
 */
package app.main.goods;

import android.view.View;
import android.widget.AdapterView;

class PromotionItemClickListener implements AdapterView.OnItemClickListener {
    final NormalGoodsActivity activity;

    PromotionItemClickListener(NormalGoodsActivity normalGoodsActivity) {
        this.activity = normalGoodsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.promotionLine.setVisibility(View.GONE);
    }
}
