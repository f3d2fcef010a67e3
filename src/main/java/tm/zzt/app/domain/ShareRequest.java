/*
 * Mutable bean holding the three strings of a share: title, body text and link, each passed
 * through its accessor unchanged.
 */
package tm.zzt.app.domain;

/**
 * Title, text and link of an invitation share.
 */
public class ShareRequest {
	private String title;
	private String content;
	private String linkUrl;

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

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
