/*
 * Swipe delete button for one expandable-adapter item. It removes the item at once, with no
 * confirmation, through cartOperator using the item id and the default spec id, then closes the
 * swipe layout. Without an operator nothing happens, and the layout stays open.
 */
package app.main.cart.adapter;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import tm.zzt.app.domain.ShoppingItem;

class SwipeDeleteClickListener implements View.OnClickListener{
    final CartExpandableAdapter owner;
    final ShoppingItem item;
    final SwipeLayout layout;
    SwipeDeleteClickListener(CartExpandableAdapter owner,ShoppingItem item,SwipeLayout layout){
        this.owner = owner;
        this.item = item;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if(owner.cartOperator != null){
            String goodsSpecId = item.getGoods().getDefaultSpec().getId();
            owner.cartOperator.removeCartItem(item.getId(),goodsSpecId);
            layout.close();
        }
    }
}
