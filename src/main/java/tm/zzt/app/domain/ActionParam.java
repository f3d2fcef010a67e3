package tm.zzt.app.domain;

/**
 * Target of a banner tap: the id of the brand, category, goods or activity, its title, and the url
 * of an html banner.
 */
public class ActionParam {
	private String id;
	private String title;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Two params are equal when id, title and url are equal, so Banner's equality can compare them.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ActionParam)) {
			return false;
		}
		ActionParam other = (ActionParam) o;
		return same(id, other.id) && same(title, other.title) && same(url, other.url);
	}

	@Override
	public int hashCode() {
		int result = id == null ? 0 : id.hashCode();
		result = 31 * result + (title == null ? 0 : title.hashCode());
		return 31 * result + (url == null ? 0 : url.hashCode());
	}

	static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
