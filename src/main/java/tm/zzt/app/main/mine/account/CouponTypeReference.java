/*
 * Subclasses TypeReference so that Jackson keeps the generic type ApiQueryResult<MineCoupon> when
 * parsing a coupon page.
 */
package tm.zzt.app.main.mine.account;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.MineCoupon;

class CouponTypeReference extends TypeReference<ApiQueryResult<MineCoupon>> {
	final CouponPageCallback parent;

	CouponTypeReference(CouponPageCallback parent) {
		this.parent = parent;
	}
}
