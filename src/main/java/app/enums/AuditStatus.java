package app.enums;

/**
 * Maps audit-status codes to constants, each with a display label; fromCode turns a stored code
 * back into a constant.
 */
public enum AuditStatus {

	REQUEST("0", "取消审核中"), SUCCESS("1", "已关闭"), FAIL("2", "已关闭");

	String code;
	String label;

	private AuditStatus(String code, String label) {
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
	 * Scans values() with exact, case-sensitive equals, so null or an unmatched code such as "3"
	 * yields null.
	 */
	public static AuditStatus fromCode(String code) {
		if (code == null) {
			return null;
		}
		for (AuditStatus item : values()) {
			if (item.getCode().equals((code))) {
				return item;
			}
		}
		return null;
	}
}
