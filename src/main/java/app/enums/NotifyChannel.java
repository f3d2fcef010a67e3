package app.enums;

/**
 * Notification channels with lowercase codes and labels; fromCode maps a stored code back.
 */
public enum NotifyChannel {
	SMS("sms", "短信"), EMAIL("email", "邮件");

	String code;
	String label;

	private NotifyChannel(String code, String label) {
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
	 * Case-sensitive, so "sms" gives SMS, but "SMS" or null gives null.
	 */
	public static NotifyChannel fromCode(String code) {
		if (code == null) {
			return null;
		}
		for (NotifyChannel item : values()) {
			if (item.getCode().equals((code))) {
				return item;
			}
		}
		return null;
	}
}
