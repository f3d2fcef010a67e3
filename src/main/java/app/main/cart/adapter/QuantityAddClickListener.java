/*
 * Add-button handler for one cart row. On click, and only while the adapter has a dataSource, it
 * reads the goods id, the default spec id and the purchase limit of the goods captured at bind
 * time.
 */
package app.main.cart.adapter;

import android.view.View;

import tm.zzt.app.domain.Goods;

class QuantityAddClickListener implements View.OnClickListener{
    final CartItemAdapter owner;
    final Goods goods;
    QuantityAddClickListener(CartItemAdapter adapter,Goods goods){
        this.owner = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        if(owner.dataSource != null){
            String goodsId = goods.getId();
            String goodsSpecId = goods.getDefaultSpec().getId();
            int lNumber = goods.getDefaultSpec().getLimitedBuyNumber();
        }
    }
}
