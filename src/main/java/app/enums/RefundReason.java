package app.enums;

/**
 * Refund reasons coded 1 and 2, each with a label; fromCode resolves a stored code.
 */
public enum RefundReason {

	QUALITY("1", "商品质量问题"), DONOTBUY("2", "7天无理由退货");

	String code;
	String label;

	private RefundReason(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * No constant uses "0", so that code, like null, returns null.
	 */
	public static RefundReason fromCode(String code) {
		if (code == null) {
			return null;
		}
		for (RefundReason item : values()) {
			if (item.getCode().equals((code))) {
				return item;
			}
		}
		return null;
	}
}
