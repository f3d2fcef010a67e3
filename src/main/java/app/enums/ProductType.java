package app.enums;

/**
 * Product kinds coded "item" and "collection", each with a display label.
 */
public enum ProductType {
	ITEM("item", "单品"), COLLECTION("collection", "搭饰");

	String code;
	String label;

	private ProductType(String code, String label) {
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
