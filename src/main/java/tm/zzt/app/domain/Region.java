/*
 * Tree node for regions: a code and name, with children holding nested Region objects of the next
 * level.
 */
package tm.zzt.app.domain;

import java.util.List;

/**
 * Province, city or district; children holds the next level.
 */
public class Region {
	private String code;
	private String name;
	/**
	 * Never initialized here, so a leaf may hold null; check before iterating.
	 */
	private List<Region> children;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Region> getChildren() {
		return children;
	}

	public void setChildren(List<Region> children) {
		this.children = children;
	}
}
