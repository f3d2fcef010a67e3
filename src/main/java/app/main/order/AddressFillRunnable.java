package app.main.order;

import android.view.View;

import com.mitenia.util.StringUtils;

import tm.zzt.app.domain.GoodsPackage;
import tm.zzt.app.domain.MineAddress;
import tm.zzt.app.domain.Order;

/**
 * Fills the receiver, masked ID and package views, and stores the first package in the activity.
 */
class AddressFillRunnable implements Runnable {
    final OrderDetailActivity activity;
    final MineAddress address;
    final Order order;

    AddressFillRunnable(OrderDetailActivity activity, MineAddress address, Order order) {
        this.activity = activity;
        this.address = address;
        this.order = order;
    }

    @Override
    public void run() {
        // Mask the middle of the ID number (15- or 18-digit form)
        String personId = this.address.getPersonId();
        if (personId != null) {
            // A 15-character ID becomes 2 characters, then ten stars, then 2 more, for 14 in all.
            // An ID of 18 or more characters is cut as an 18-character ID, keeping 5 + ten stars + 2;
            // any other length shows only the ten stars.
            if (personId.length() == 15) {
                personId = personId.substring(0, 2) + "**********" + personId.substring(13, 15);
            } else if (personId.length() >= 18) {
                personId = personId.substring(0, 5) + "**********" + personId.substring(16, 18);
            } else {
                personId = "**********";
            }
        } else {
            // With no ID, only the ten stars are shown.
            personId = "**********";
        }
        this.activity.receiverNameView.setText(this.address.getName());
        this.activity.receiverIdView.setText(personId);
        this.activity.goodsPackage = (GoodsPackage) this.order.getPackages().get(0);
        if (this.activity.goodsPackage.getOverseasAvailable()) {
            this.activity.authenticationView.setVisibility(View.VISIBLE);
        } else {
            this.activity.authenticationView.setVisibility(View.GONE);
        }
        // An empty front hint hides its layout and ends the method here.
        if (StringUtils.isEmpty(this.activity.goodsPackage.getFrontHint())) {
            this.activity.frontHintLayout.setVisibility(View.GONE);
            return;
        }
        this.activity.frontHintLayout.setVisibility(View.VISIBLE);
        this.activity.frontHintView.setText("订单备注： " + this.activity.goodsPackage.getFrontHint());
    }
}
