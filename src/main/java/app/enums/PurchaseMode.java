package app.enums;

/**
 * Purchase routes coded 0 to 2 in declaration order, each paired with a display label.
 */
public enum PurchaseMode {

	BUYNOW("0", "立即购买"), CART("1", "购物车购买"), MEIDA("2", "美搭商品");

	String code;
	String label;

	private PurchaseMode(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}
}
