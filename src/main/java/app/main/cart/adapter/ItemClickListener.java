/*
 * Click handler that ignores which view was clicked and asks the given adapter to close all of its
 * items.
 */
package app.main.cart.adapter;

import android.view.View;

//响应列表项里的按钮的单击事件
class ItemClickListener implements View.OnClickListener {
    final BaseCartAdapter presenter;

    ItemClickListener(BaseCartAdapter cartItemAdapter)
    {
        presenter = cartItemAdapter;
    }
    public void onClick(View v) {
    	presenter.closeAllItems();
    }
}
