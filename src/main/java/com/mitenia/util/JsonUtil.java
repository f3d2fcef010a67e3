/*
 * Wraps one shared Jackson ObjectMapper, configured once in a static block, for turning JSON text
 * into maps or typed objects and objects back into JSON bytes or text. Each method wraps the
 * exception it catches in a RuntimeException, so callers see no checked exceptions. toJson
 * delegates to toJsonString with a null charset.
 */
package com.mitenia.util;

import java.io.IOException;
import java.util.Map;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class JsonUtil {
	private static ObjectMapper mapper;

	static {
		mapper = new ObjectMapper();
		// With this off, JSON fields that have no matching property on the target class are
		// skipped and do not make parsing fail.
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	public static Map<String, ?> parseMap(String json) {
		try {
			return mapper.readValue(json, Map.class);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		try {
			// Only this overload maps a null input to null. parseMap and the TypeReference
			// overload pass null straight to the mapper.
			return json == null ? null : mapper.readValue(json, clazz);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static <T> T fromJson(String json, TypeReference<T> reference) {
		try {
			return mapper.readValue(json, reference);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public static byte[] toJsonBytes(Object obj) {
		try {
			return mapper.writeValueAsBytes(obj);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String toJsonString(Object obj, String charsetName) {
		try {
			// A null charsetName falls back to "utf-8" when the serialized bytes are turned into a
			// String.
			return new String(mapper.writeValueAsBytes(obj), charsetName == null ? "utf-8" : charsetName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String toJson(Object obj) {
		return toJsonString(obj, null);
	}
}
