package app.enums;

/**
 * A single open mode, web, coded "web" with a label; fromCode resolves that code.
 */
public enum OpenType {
	web("web", "打开webView");

	String code;
	String label;

	private OpenType(String code, String label) {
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
	 * Any code other than exactly "web", and null too, returns null.
	 */
	public static OpenType fromCode(String code) {
		if (code == null) {
			return null;
		}
		for (OpenType item : values()) {
			if (item.getCode().equals((code))) {
				return item;
			}
		}
		return null;
	}
}
