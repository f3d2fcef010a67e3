/*
 * Writes and reads single values in the private SharedPreferences file named by PREFS_NAME. The
 * typed editor method or getter is picked from the simple class name of the value, or of the
 * default on reads. Only String, Integer, Boolean, Float and Long are handled. A key should be
 * read back with a default of the same type it was written with.
 */
package com.mitenia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceCache {

	private final static String PREFS_NAME = "zzt_cache";
	
	public static void put(Context context, String key, Object value) {
		// A null value throws NullPointerException here. A type outside the five handled ones puts
		// nothing, but commit still runs.
		String type = value.getClass().getSimpleName();
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if ("String".equals(type)) {
			editor.putString(key, (String)value);
		} else if ("Integer".equals(type)) {
			editor.putInt(key, (Integer) value);
		} else if ("Boolean".equals(type)) {
			editor.putBoolean(key, (Boolean) value);
		} else if ("Float".equals(type)) {
			editor.putFloat(key, (Float) value);
		} else if("Long".equals(type)){
			editor.putLong(key, (Long) value);
		}
		// commit writes to storage synchronously on the calling thread, and its boolean result is
		// ignored.
		editor.commit();
	}
	public static Object get(Context context, String key, Object defaultObject) {
		// The default's type picks the getter. If the stored value has another type,
		// SharedPreferences throws ClassCastException, and a null default throws
		// NullPointerException here.
		String type = defaultObject.getClass().getSimpleName();
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		if ("String".equals(type)) {
			return sharedPreferences.getString(key, (String) defaultObject);
		} else if ("Integer".equals(type)) {
			return sharedPreferences.getInt(key, (Integer) defaultObject);
		} else if ("Boolean".equals(type)) {
			return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
		} else if ("Float".equals(type)) {
			return sharedPreferences.getFloat(key, (Float) defaultObject);
		} else if("Long".equals(type)){
			return sharedPreferences.getLong(key, (Long) defaultObject);
		}
		
		// Defaults of any other type return null and the stored value is not read.
		return null;
	}
}
