package tm.zzt.app.domain;

/**
 * Id and name of one choice in a selector list (coupons, return reasons).
 */
public class Data {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
