/*
 * Plain data holder for a coupon type. It holds the id, the name, the points needed to share it,
 * the spending requirement, the discount value, and whether the coupon can be exchanged.
 */
package tm.zzt.app.domain;

import java.math.BigDecimal;

/**
 * 优惠券
 * 
 * 
 */
public class CouponKind {

	/**
	 * 优惠券类型Id
	 */
	private String typeId;

	/**
	 * 分享所需积分
	 */
	private Integer needPoint;

	/**
	 * 优惠券名称
	 */
	private String couponName;

	/**
	 * 使用条件
	 */
	private BigDecimal requirement;

	/**
	 * 优惠券减值
	 */
	private BigDecimal discountValue;

	/**
	 * 是否允许交换
	 */
	private boolean exchangeble;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/**
	 * needPoint is a boxed Integer and may be null when it has not been set.
	 */
	public Integer getNeedPoint() {
		return needPoint;
	}

	public void setNeedPoint(Integer needPoint) {
		this.needPoint = needPoint;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	/**
	 * Money amounts use BigDecimal, which keeps decimal values exact.
	 */
	public BigDecimal getRequirement() {
		return requirement;
	}

	public void setRequirement(BigDecimal requirement) {
		this.requirement = requirement;
	}

	public BigDecimal getDiscountValue() {
		return discountValue;
	}

	public void setDiscountValue(BigDecimal discountValue) {
		this.discountValue = discountValue;
	}

	/**
	 * This is a primitive boolean, so it reads false when it was never set.
	 */
	public boolean isExchangeble() {
		return exchangeble;
	}

	public void setExchangeble(boolean exchangeble) {
		this.exchangeble = exchangeble;
	}

}
