package app.enums;

/**
 * Gender values coded by their own letter, each with a display label, read back through fromCode.
 */
public enum Gender {
	F("F", "女"), M("M", "男");

	String code;
	String label;

	private Gender(String code, String label) {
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
	 * Matches exactly, so "F" gives F, but a lowercase "f" or null gives null.
	 */
	public static Gender fromCode(String code) {
		if (code == null) {
			return null;
		}
		for (Gender item : values()) {
			if (item.getCode().equals((code))) {
				return item;
			}
		}
		return null;
	}
}
