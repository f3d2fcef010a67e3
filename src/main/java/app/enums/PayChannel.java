package app.enums;

/**
 * Payment channels with numeric-string codes and labels; fromCode resolves a stored code by
 * scanning in declaration order.
 */
public enum PayChannel {
	/**
	 * Codes 2010 and 1001 each appear on two constants, so fromCode returns the first declared:
	 * GUOPAY for 2010 and ALPAY_PC for 1001.
	 */
	ALIPAY("2001", "支付宝wap"), ALIPAYInter("2003", "支付宝国际"), GUOPAY("2010", "国付宝wap"), GUOPAY_PC("2010", "国付宝"), WEICHAT(
			"3002", "微信支付app"), ALPAY_PC("1001", "支付宝"), WEICHAT_WAP("1001", "微信支付wap"), WEICHAT_PC("1002", "微信支付");

	String code;
	String label;

	private PayChannel(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	public static PayChannel fromCode(String code) {
		if (code == null) {
			return null;
		}
		for (PayChannel item : values()) {
			if (item.getCode().equals((code))) {
				return item;
			}
		}
		return null;
	}
}
