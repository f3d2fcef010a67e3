/*
 * Click handler that closes the coupon list screen by finishing the held activity.
 */
package app.main.mine;

import android.view.View;

class MineCouponListCloseListener implements View.OnClickListener {

    final MineCouponListActivity activity;

    MineCouponListCloseListener(MineCouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
