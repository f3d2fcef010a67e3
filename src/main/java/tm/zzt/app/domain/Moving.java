/*
 * Plain holder for one tracking step: a time string and its description text, each set and read
 * back unchanged.
 */
package tm.zzt.app.domain;

/**
 * One step of a package's tracking.
 */
public class Moving {
	private String time;
	private String content;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
