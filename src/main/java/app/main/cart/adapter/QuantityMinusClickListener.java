/*
 * Minus-button handler for one cart row, with the quantity fixed when the row was bound. A
 * quantity of 1 or a missing dataSource ends the click at once. Otherwise the maximum is the
 * purchase limit, with 0 or less read as Integer.MAX_VALUE, lowered to the stock when stock is
 * known and smaller. For example, limit 0 and stock 5 give 5, and limit 3 with no stock gives 3.
 * Only when that maximum reaches the quantity is the quantity minus one computed.
 */
package app.main.cart.adapter;

import android.view.View;

import tm.zzt.app.domain.Goods;

class QuantityMinusClickListener implements View.OnClickListener{
    final CartItemAdapter owner;
    final int quantity;
    final Goods goods;
    QuantityMinusClickListener(CartItemAdapter adapter,int quantity,Goods goods){
        this.owner = adapter;
        this.quantity = quantity;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        if (quantity != 1) {
            if(owner.dataSource != null){
                String goodsId = goods.getId();
                String goodsSpecId = goods.getDefaultSpec().getId();
                int lNumber = goods.getDefaultSpec().getLimitedBuyNumber();
                Integer stockNumber = goods.getDefaultSpec().getStockNumber();
                if(lNumber <= 0){
                    lNumber = Integer.MAX_VALUE;
                }
                int max = lNumber;
                if(stockNumber != null && stockNumber < lNumber){
                    max = stockNumber.intValue();
                }
                if(max >= quantity){
                    int newQuantity = quantity -1;
                }
            }
        }
    }
}
