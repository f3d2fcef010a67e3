package tm.zzt.app.domain;

import java.util.List;

/**
 * Goods category; nextClass holds the children (three levels). Type "2" opens a second-level list,
 * any other a third-level one.
 */
public class Category {
	private String id;
	private String name;
	private String type;
	private List<Category> nextClass; // 子分类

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<Category> getNextClass() {
		return nextClass;
	}

	public void setNextClass(List<Category> nextClass) {
		this.nextClass = nextClass;
	}
}
