/*
 * Swipe listener that CartItemAdapter attaches to each row's SwipeLayout. It keeps the adapter and
 * overrides only onClose, leaving other swipe events to SimpleSwipeListener.
 */
package app.main.cart.adapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

class CartSwipeListener extends SimpleSwipeListener{
    final CartItemAdapter owner;
    CartSwipeListener(CartItemAdapter adapter){
        this.owner = adapter;
    }
    @Override
    public void onClose(SwipeLayout layout) {

    }
}
