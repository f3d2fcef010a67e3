package app.main.order;

import android.view.View;

import java.util.List;

class CouponListUpdater implements Runnable {
   final OrderCouponActivity activity;
    final List coupons;

    CouponListUpdater(OrderCouponActivity activity, List coupons) {
        this.activity = activity;
        this.coupons = coupons;
    }

    @Override
    public void run() {
        // A null or empty list hides the list and shows the no-data view, and the adapter's coupons
        // stay unchanged.
        if (coupons == null || coupons.size() <= 0) {
            activity.couponList.setVisibility(View.GONE);
            activity.noDataView.setVisibility(View.VISIBLE);
        } else {
            activity.adapter.setCoupons(coupons);
            activity.errorView.setVisibility(View.GONE);
            activity.noDataView.setVisibility(View.GONE);
            activity.couponList.setVisibility(View.VISIBLE);
        }
        // This runs in both branches.
        activity.adapter.notifyDataSetChanged();
    }
}
