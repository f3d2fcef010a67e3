/*
 * Jackson type token that carries the generic type ApiQueryResult<MineCoupon>, so
 * CouponQueryCallback can parse coupon responses with JsonUtil.
 */
package tm.zzt.app.main.order.orderview;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.MineCoupon;

class CouponListTypeRef extends
		TypeReference<ApiQueryResult<MineCoupon>> {
	final CouponQueryCallback owner;

	CouponListTypeRef(CouponQueryCallback owner) {
		this.owner = owner;
	}
}
