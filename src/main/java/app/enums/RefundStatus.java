package app.enums;

/**
 * Refund states with numeric-string codes and labels; fromCode maps a stored code back to a state.
 */
public enum RefundStatus {

	/**
	 * CANCEL, coded "2", is declared last, so ordinal() and values() order do not follow code
	 * order.
	 */
	AUDIT("0", "待审核"), SEND("1", "待寄回"), ACCEPT("3", "待收货"), REFUND("4", "待退款"), COMPLETE("5", "退货完成"), CANCEL("2", "退货取消");

	String code;
	String label;

	private RefundStatus(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	public static RefundStatus fromCode(String code) {
		if (code == null) {
			return null;
		}
		for (RefundStatus item : values()) {
			if (item.getCode().equals((code))) {
				return item;
			}
		}
		return null;
	}
}
