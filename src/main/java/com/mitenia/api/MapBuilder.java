package com.mitenia.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fluent builder of an API request's bizData map:
 * MapBuilder.create().put("key", value).get().
 */
public class MapBuilder {

	private final Map<String, Object> map = new LinkedHashMap<String, Object>();

	public static MapBuilder create() {
		return new MapBuilder();
	}

	public MapBuilder put(String key, Object value) {
		map.put(key, value);
		return this;
	}

	public Map<String, Object> get() {
		return map;
	}
}
