package com.mitenia.domain;

import com.mitenia.sortlistview.SortableItem;

/**
 * Entry of a list sorted by pinyin under A-Z section letters ("#" for the rest), such as the
 * brand list.
 */
public class SortModel implements SortableItem {

	private String id;
	private String name;
	private String pinyinName; // 名称的拼音
	private String sortLetters; // 名称拼音的首字母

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

	public String getPinyinName() {
		return pinyinName;
	}

	public void setPinyinName(String pinyinName) {
		this.pinyinName = pinyinName;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * SortableItem's name of the pinyin.
	 */
	public String getPinyin() {
		return pinyinName;
	}
}
