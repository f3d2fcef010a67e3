/*
 * Mutable bean holding one feedback submission: its type, a title and the detail text, plus an
 * email and a mobile number for a reply.
 */
package tm.zzt.app.domain;

/**
 * Feedback of the user.
 */
public class UserFeedBack {
	/**
	 * Free text here; no set of values is enforced.
	 */
	private String feedbackType;
	private String title;
	private String detail;
	private String email;
	private String mobile;

	public String getFeedbackType() {
		return feedbackType;
	}

	public void setFeedbackType(String feedbackType) {
		this.feedbackType = feedbackType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
