package app.enums;

/**
 * Payment states coded 0 to 2, each with a label; fromCode maps a stored code back.
 */
public enum PayStatus {
	UNPAY("0", "待付款"), PAYED("1", "已支付"), CANCEL("2", "已关闭");

	String code;
	String label;

	private PayStatus(String code, String label) {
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
	 * Matches the code exactly; null or anything outside "0" to "2" returns null.
	 */
	public static PayStatus fromCode(String code) {
		if (code == null) {
			return null;
		}
		for (PayStatus item : values()) {
			if (item.getCode().equals((code))) {
				return item;
			}
		}
		return null;
	}
}
