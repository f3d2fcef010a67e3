/*
 * Click handler that first asks the adapter to close all of its items, then reads the clicked
 * view's tag as an Integer position.
 */
package app.main.cart.adapter;

import android.view.View;

//响应列表项里的按钮的单击事件
class TaggedClickListener implements View.OnClickListener {
    final BaseCartAdapter presenter;

    TaggedClickListener(BaseCartAdapter cartItemAdapter)
    {
        presenter = cartItemAdapter;
    }
    public void onClick(View v) {
    	presenter.closeAllItems();
    	// The clicked view must carry an Integer tag; a null or non-Integer tag makes this cast
    	// throw.
    	int position = (Integer)v.getTag();
    }
}
