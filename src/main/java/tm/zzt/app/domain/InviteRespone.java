/*
 * Response data for an invitation activity: a title, a background image, button text and a share
 * address. All are strings with plain getters and setters.
 */
package tm.zzt.app.domain;

public class InviteRespone {

	/**
	 * 活动标题
	 */
	private String activityTitle;

	/**
	 * 活动背景图片
	 */
	private String activityBackground;

	/**
	 * 按钮文字
	 */
	private String requestButtonText;

	/**
	 * 分享地址
	 */
	private String shareUrl;

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getActivityBackground() {
		return activityBackground;
	}

	public void setActivityBackground(String activityBackground) {
		this.activityBackground = activityBackground;
	}

	public String getRequestButtonText() {
		return requestButtonText;
	}

	public void setRequestButtonText(String requestButtonText) {
		this.requestButtonText = requestButtonText;
	}

	/**
	 * shareUrl is stored as given, and nothing here checks its format.
	 */
	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	
	
}
