package app.enums;

/**
 * Order states keyed by codes 0, 1, 2, 3 and 9, each with a label; fromCode reads a stored code
 * back.
 */
public enum OrderStatus {

	/**
	 * FAIL uses code "9", leaving 4 to 8 unassigned, so fromCode maps those to null.
	 */
	UNPAY("0", "待付款"), AVALIABLE("1", "待发货"), DELIVERY("2", "待收货"), SUCCESS("3", "已完成"), FAIL("9", "已关闭");

	String code;
	String label;

	private OrderStatus(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	public static OrderStatus fromCode(String code) {
		if (code == null) {
			return null;
		}
		for (OrderStatus item : values()) {
			if (item.getCode().equals((code))) {
				return item;
			}
		}
		return null;
	}
}
