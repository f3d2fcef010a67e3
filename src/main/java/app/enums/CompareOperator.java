package app.enums;

/**
 * Two comparison operators whose code matches the constant name, gt and lt, each with a display
 * label.
 */
public enum CompareOperator {
	gt("gt", "大于"), lt("lt", "小于");

	String code;
	String label;

	private CompareOperator(String code, String label) {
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
