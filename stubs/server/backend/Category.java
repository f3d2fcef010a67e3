// Part of the stand-in for the app's backend: a goods category as the backend keeps it (seeded
// from seed.json "categories", three levels) and as the app's Category reads it.
package backend;

import java.util.ArrayList;
import java.util.List;

public class Category {

	/** Stable id, e.g. "C1", "C101", "C10101"; goods name it as their categoryId. */
	public String id;

	public String name;

	/** Its level, "1" to "3", set at load (the app opens a level-2 list for "2", else level 3). */
	public String type;

	/** Its children, one level down. */
	public List<Category> nextClass = new ArrayList<Category>();

	/** Sets the type of this category and its descendants from the level. */
	void level(int level) {
		type = String.valueOf(level);
		for (Category child : nextClass) {
			child.level(level + 1);
		}
	}

	/** This category or a descendant with the id, or null. */
	Category find(String categoryId) {
		if (id.equals(categoryId)) {
			return this;
		}
		for (Category child : nextClass) {
			Category found = child.find(categoryId);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
