/*
 * Mutable bean for one push message, filled field by field through setters and read back through
 * getters. No method checks or converts a value, so the date format of createtime and memo depends
 * on whoever sets them.
 */
package tm.zzt.app.domain;

/**
 * Push message as stored in the notification_msg table; createtime and memo are "yyyy-MM-dd
 * HH:mm:ss".
 */
public class NotificationMsgBean {
	private String messageid;
	private String title;
	private String content;
	private String url;
	private String memo;
	/**
	 * A primitive boolean, so a message that was never marked reads as false, meaning unread.
	 */
	private boolean read; // 是否已读
	private String createtime;
	private String type;
	/**
	 * Kept as an opaque string; nothing here parses it.
	 */
	private String params;

	public String getMessageid() {
		return messageid;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}
}
