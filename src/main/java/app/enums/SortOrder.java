package app.enums;

/**
 * Sort directions whose code equals the constant name, asc or desc, each with a label.
 */
public enum SortOrder {
	asc("asc", "升序"), desc("desc", "降序");

	String code;
	String label;

	private SortOrder(String code, String label) {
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
