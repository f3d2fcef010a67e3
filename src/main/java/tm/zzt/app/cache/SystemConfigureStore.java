/*
 * Stores the system configuration as JSON in app-private SharedPreferences and caches the object
 * in the singleton after the first load or save.
 */
package tm.zzt.app.cache;

import android.app.Activity;
import android.content.SharedPreferences;

import com.mitenia.framework.IDLApplication;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.SystemConfigure;

/**
 * system configure
 * 
 */
public class SystemConfigureStore {

	/**
	 * 配置文件名称
	 */
	public static final String PREFS_NAME = "_system_";

	/**
	 * key
	 */
	public static final String CONFIGURE_KEY = "SystemConfigureKey";

	/**
	 * Null until the first successful load or save.
	 */
	private SystemConfigure systemConfigure;

	private static SystemConfigureStore INSTANCE = new SystemConfigureStore();

	public static synchronized SystemConfigureStore getInstance() {
		return INSTANCE;
	}

	private SystemConfigureStore() {
	}

	/**
	 * save system config
	 * 
	 * @param asset
	 *            system configure config model
	 */
	public void saveConfigure(SystemConfigure asset) {
		// A null configuration is ignored, and both the cache and storage stay unchanged.
		if (asset != null) {
			systemConfigure = asset;
			SharedPreferences preferences = getPreferences();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(CONFIGURE_KEY, JsonUtil.toJson(asset));
			editor.commit();
		}
	}

	/**
	 * 拿到 系统设置：
	 * 
	 * @return
	 */
	public SystemConfigure getConfigure() {
		// Storage is read only while the cache is empty.
		if (systemConfigure == null) {
			SharedPreferences preferences = getPreferences();
			String data = preferences.getString(CONFIGURE_KEY, null);
			if (data != null) {
				systemConfigure = JsonUtil.fromJson(data,
						SystemConfigure.class);
			}
		}

		// When nothing is stored, each call returns a new empty SystemConfigure that is not
		// cached, so changes made to it are not kept.
		return systemConfigure == null ? new SystemConfigure() : systemConfigure;
	}

	/**
	 * 拿到SharedPreferences
	 * 
	 * @return
	 */
	private SharedPreferences getPreferences() {
		return IDLApplication.getInstance().getSharedPreferences(PREFS_NAME,Activity.MODE_PRIVATE);
	}
}
