package tm.zzt.app.domain;

/**
 * Sale reminder of an activity; time is the alarm time in epoch milliseconds.
 */
public class RemindItem {
	private String id; // 活动id
	private String content;
	private long time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * Reminders are matched by id alone: RemindInfo looks them up with an item that carries only the
	 * id.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof RemindItem)) {
			return false;
		}
		String otherId = ((RemindItem) o).id;
		return id == null ? otherId == null : id.equals(otherId);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
