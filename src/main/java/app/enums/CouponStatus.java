package app.enums;

/**
 * Coupon states keyed by codes 0 to 3, each carrying a label and an empty-list tip; fromCode maps
 * a stored code back to its state.
 */
public enum CouponStatus {
	NOTGIVE("0", "未发放", ""), 
	GIVED("1", "已发放", "暂无优惠券"), 
	USED("2", "已使用", "暂无优惠券使用记录"),
	INVALID("3", "已失效", "暂无过期优惠券");

	String code;
	String label;
	/**
	 * Message for an empty list of coupons in this state; NOTGIVE's is an empty string.
	 */
	String emptyTip;

	private CouponStatus(String code, String label, String emptyTip) {
		this.code = code;
		this.label = label;
		this.emptyTip = emptyTip;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	public String getEmptyTip() {
		return emptyTip;
	}
	
	/**
	 * Returns null for a null code or an unknown one, e.g. "4".
	 */
	public static CouponStatus fromCode(String code) {
		if (code == null) {
			return null;
		}
		for (CouponStatus item : values()) {
			if (item.getCode().equals((code))) {
				return item;
			}
		}
		return null;
	}
}
