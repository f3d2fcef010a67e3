/*
 * Holds the coupons that a DataSourceAdapter reads through loadData, which returns the live list
 * rather than a copy. setCoupons empties the current list, then adopts the given one, so a null
 * argument leaves an empty list; addCoupon appends, creating a list first if the field is null.
 */
package tm.zzt.app.main.mine.list;

import com.mitenia.framework.DataSourceAdapter;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.domain.MineCoupon;

public class MineCouponList implements DataSourceAdapter.DataSource {

    private List<MineCoupon> coupons = new ArrayList<>();

    public MineCouponList() { }

    public List<MineCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<MineCoupon> newCoupons) {
        coupons.clear();
        if (newCoupons != null) {
            this.coupons = newCoupons;
        }
    }

    public void addCoupon(MineCoupon coupon) {
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        coupons.add(coupon);
    }

    @Override
    public List<?> loadData(DataSourceAdapter adapter) {
        return coupons;
    }

    public void clear() {
        if (this.coupons != null) {
            this.coupons.clear();
        }
    }
}
