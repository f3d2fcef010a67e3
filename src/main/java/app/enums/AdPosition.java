package app.enums;

/**
 * Pairs each ad position with a numeric-string code and a display label, with codes running 0 to 3
 * in declaration order.
 */
public enum AdPosition {

	top("0", "顶部广告"), activity("1", "活动广告"), right("2", "右侧广告"), detail("3", "详情广告");

	String code;
	String label;

	private AdPosition(String code, String label) {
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
