package app.enums;

/**
 * Product tags whose code equals the constant name, each with a label; fromCode resolves a stored
 * tag code.
 */
public enum ProductTag {
	hot("hot", "爆款"), tiein("tiein", "美搭"),normal("normal", "普通"), overseasAvailable("overseasAvailable", "免税");

	String code;
	String label;

	private ProductTag(String code, String label) {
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
	 * Case-sensitive scan, so "hot" gives hot, but "HOT" or null gives null.
	 */
	public static ProductTag fromCode(String code) {
		if (code == null) {
			return null;
		}
		for (ProductTag item : values()) {
			if (item.getCode().equals((code))) {
				return item;
			}
		}
		return null;
	}
}
