/*
 * Recomputes the cart footer each time a message arrives. It first syncs the select-all box with
 * the special carts and sums the quantities of checked items into the submit button label, then
 * reads price, derateMoney and saveMoney from the message bundle. msg.what then picks the update:
 * -1 replaces the running totals, 0 adds one amount, 1 subtracts it and 2 zeroes everything. The
 * totals are static fields on CartFragment, so they carry over between messages and between
 * fragment instances.
 */
package app.main.cart;

import android.os.Handler;
import android.os.Message;

import com.mitenia.session.Session;
import com.mitenia.util.Money;

class CartHandler extends Handler{
    /**
     * The handler reaches into this fragment on every message; shoppingItems, selectAllBox,
     * submitButton and both amount text views are used without null checks, so they must be set
     * before the first message is sent.
     */
    final CartFragment fragment;
    CartHandler(CartFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The box is checked only when every special cart is checked, and an empty list also
        // checks it because 0 equals 0. With no special-cart list at all, the box is left as it
        // is.
        if (fragment.specialCarts != null) {
            int checkedCount = 0;
            for (int i = 0; i < fragment.specialCarts.size(); i++) {
                if (fragment.specialCarts.get(i).isChecked()) {
                    checkedCount++;
                }
            }
            if (checkedCount == fragment.specialCarts.size()) {
                fragment.selectAllBox.setChecked(true);
            } else {
                fragment.selectAllBox.setChecked(false);
            }
        }
        int count = 0;
        // Quantities are strings: checked items with "2" and "3" give a label count of 5, and a
        // non-numeric quantity throws NumberFormatException.
        for (int i = 0; i < fragment.shoppingItems.size(); i++) {
            if (fragment.shoppingItems.get(i).isChecked()) {
                count += Integer.valueOf(fragment.shoppingItems.get(i).getQuantity());
            }
        }
        fragment.submitButton.setText("提交订单(" + count + ")");
        // Each bundle key is read into the field of the same name. Missing keys read as 0.
        CartFragment.price = msg.getData().getInt("price");
        CartFragment.derateMoney = msg.getData().getInt("derateMoney");
        CartFragment.saveMoney = msg.getData().getInt("saveMoney");

        int i;
        switch (msg.what) {
            // Sets the running totals from this message instead of adding to them.
            case -1:
                CartFragment.totalDerate = CartFragment.derateMoney;
                fragment.saveAmountText.setText(new Money(CartFragment.totalDerate).yuanWithSymbol());
                CartFragment.totalPrice = CartFragment.price;
                // The payable amount is clamped at zero. For example, totalPrice 5000 minus
                // saveMoney 800 shows 4200, while minus 6000 shows 0.
                i = CartFragment.totalPrice - CartFragment.saveMoney;
                if (i <= 0) {
                    fragment.totalAmountText.setText(new Money(0).yuanWithSymbol());
                }else {
                    fragment.totalAmountText.setText(new Money(i).yuanWithSymbol());
                }
                break;
            case 0:
                // When logged out, only totalPayable is kept, without derate or saveMoney, and it
                // is shown without the clamp at zero.
                if (Session.getInstance().isLogout()) {
                    CartFragment.totalPayable += CartFragment.price;
                    fragment.totalAmountText.setText(new Money(CartFragment.totalPayable).yuanWithSymbol());
                } else {
                    // Logged in, the derate and price totals accumulate, but saveMoney is this
                    // message's value and is subtracted fresh each time. For example, totalPrice
                    // 3000 plus price 2000 with saveMoney 800 shows 4200.
                    CartFragment.totalDerate += CartFragment.derateMoney;
                    fragment.saveAmountText.setText(new Money(CartFragment.totalDerate).yuanWithSymbol());
                    CartFragment.totalPrice += CartFragment.price;
                    if (CartFragment.totalPrice - CartFragment.saveMoney <= 0) {
                        fragment.totalAmountText.setText(new Money(0).yuanWithSymbol());
                    } else {
                        fragment.totalAmountText.setText(new Money(CartFragment.totalPrice - CartFragment.saveMoney).yuanWithSymbol());
                    }
                }
                break;
            case 1:
                // Mirrors case 0 by taking the amount back off; the clamp at zero still applies to
                // the logged-in total.
                if (Session.getInstance().isLogout()) {
                    CartFragment.totalPayable -= CartFragment.price;
                    fragment.totalAmountText.setText(new Money(CartFragment.totalPayable).yuanWithSymbol());
                } else {
                    CartFragment.totalDerate -= CartFragment.derateMoney;
                    fragment.saveAmountText.setText(new Money(CartFragment.totalDerate).yuanWithSymbol());
                    CartFragment.totalPrice -= CartFragment.price;
                    if (CartFragment.totalPrice - CartFragment.saveMoney <= 0) {
                        fragment.totalAmountText.setText(new Money(0).yuanWithSymbol());
                    } else {
                        fragment.totalAmountText.setText(new Money(CartFragment.totalPrice - CartFragment.saveMoney).yuanWithSymbol());
                    }
                }
                break;
            // saveMoney is not zeroed here, but it is read again from the bundle on every message.
            // The save text shows derateMoney, which has just been set to 0.
            case 2:
                CartFragment.price = 0;
                CartFragment.derateMoney = 0;
                CartFragment.totalDerate = 0;
                CartFragment.totalPayable = 0;
                CartFragment.totalPrice = 0;
                fragment.totalAmountText.setText(new Money(CartFragment.totalPrice).yuanWithSymbol());
                fragment.saveAmountText.setText(new Money(CartFragment.derateMoney).yuanWithSymbol());
                break;
            default:
                break;
        }
    }
}
