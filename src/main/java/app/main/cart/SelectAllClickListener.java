/*
 * Applies a tap on the select-all box to the whole cart. The box's state after the tap decides
 * whether the adapter checks or unchecks every item. The running totalPrice and totalDerate are
 * zeroed in both cases before the adapter is called.
 */
package app.main.cart;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener{
    final CartRenderTask owner;
    SelectAllClickListener(CartRenderTask owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        if (owner.cartFragment.selectAllBox.isChecked()) {
            CartFragment.totalPrice = 0;
            CartFragment.totalDerate = 0;
            owner.cartFragment.cartAdapter.setAllChecked(true);
            owner.cartFragment.selectAllBox.setChecked(true);
            return;
        }

        // Unchecking also zeroes price and derateMoney; checking keeps them.
        CartFragment.price = 0;
        CartFragment.derateMoney = 0;
        CartFragment.totalDerate = 0;
        CartFragment.totalPrice = 0;
        owner.cartFragment.cartAdapter.setAllChecked(false);
        owner.cartFragment.selectAllBox.setChecked(false);
    }
}
