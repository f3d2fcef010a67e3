/*
 * Pairs a MineCoupon with an availability flag and a reason text; available is a Boolean, so it
 * can be null and must be checked before unboxing.
 */
package tm.zzt.app.domain;

public class MineCouponDetail {
	private Boolean available;
	private MineCoupon coupon;
	private String reason;
	public Boolean getAvailable() {
		return available;
	}
	public void setAvailable(Boolean available) {
		this.available = available;
	}
	public MineCoupon getCoupon() {
		return coupon;
	}
	public void setCoupon(MineCoupon coupon) {
		this.coupon = coupon;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	
	
}
