package app.enums;

/**
 * Promotion kinds keyed by codes 0 to 3, each with a label; fromCode maps a stored code back to
 * its kind.
 */
public enum PromotionType {

	reduction("0", "满减"), discount("1", "满折"), present("2", "满赠"), Nbuy("3", "N元任选");

	String code;
	String label;

	private PromotionType(String code, String label) {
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
	 * Null or a code outside "0" to "3", such as "4", returns null.
	 */
	public static PromotionType fromCode(String code) {
		if (code == null) {
			return null;
		}
		for (PromotionType item : values()) {
			if (item.getCode().equals((code))) {
				return item;
			}
		}
		return null;
	}
}
