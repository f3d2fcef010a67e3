package com.mitenia.domain;

/**
 * Version of one cached data set (e.g. "area", the regions), as misc/updating lists them.
 */
public class CacheVersion {

	private String name;
	private int version;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
