/*
 * Joins the ids of the fragment's invalid items into one comma-separated string when clicked, for
 * example ids 7 and 9 as "7,9", and passes it in a single call to CartActions.removeCartItems.
 */
package app.main.cart;

import android.view.View;

import tm.zzt.app.domain.ShoppingItem;
import tm.zzt.app.main.cart.clear.CartActions;

class ItemIdsClickListener implements View.OnClickListener{
    final CartRenderTask owner;
    final CartActions callback;
    ItemIdsClickListener(CartRenderTask task, CartActions callback){
        this.owner = task;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        StringBuffer idBuffer = new StringBuffer();
        int index = 0;
        for (ShoppingItem item : owner.cartFragment.invalidItems) {
            // The counter puts a comma only before the second and later ids.
            if(index != 0) idBuffer.append(",");
            idBuffer.append(item.getId());
            index++;
        }
        callback.removeCartItems(idBuffer.toString());
    }
}
