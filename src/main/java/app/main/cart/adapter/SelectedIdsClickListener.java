/*
 * Joins the ids of all the expandable adapter's items into a comma-separated string when clicked,
 * for example ids 4 and 8 as "4,8", and asks cartOperator to remove them in one call.
 */
package app.main.cart.adapter;

import android.view.View;

import tm.zzt.app.domain.ShoppingItem;

class SelectedIdsClickListener implements View.OnClickListener{
    final CartExpandableAdapter owner;

    SelectedIdsClickListener(CartExpandableAdapter owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        StringBuffer idBuffer = new StringBuffer();
        int index = 0;
        for (ShoppingItem item : owner.items) {
            // The counter puts a comma only before the second and later ids.
            if(index != 0) idBuffer.append(",");
            idBuffer.append(item.getId());
            index++;
        }
        owner.cartOperator.removeCartItems(idBuffer.toString());
    }
}
