/*
 * Jackson type token that keeps the generic type ApiQueryResult of MineCoupon for deserialising a
 * coupon query result.
 */
package app.main.order;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.MineCoupon;

class CouponListTypeRef extends TypeReference<ApiQueryResult<MineCoupon>> {
    final OrderCouponActivity activity;

    CouponListTypeRef(OrderCouponActivity activity) {
        this.activity = activity;
    }
}
