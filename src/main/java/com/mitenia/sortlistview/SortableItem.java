/*
 * Contract for list items that carry a display name, sort letters and a pinyin form.
 */
package com.mitenia.sortlistview;

public interface SortableItem {
	String getName();

	void setName(String name);

	String getSortLetters();

	void setSortLetters(String sortLetters);

	String getPinyin();
}
