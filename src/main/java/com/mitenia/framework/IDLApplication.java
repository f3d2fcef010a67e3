/*
 * Application subclass that exposes itself as a static singleton and holds app-wide state: an
 * EventCenter, a loading flag, a table of API versions per endpoint, a debug flag read from
 * manifest meta-data, and a small key-value store. The store keeps a String map in memory and
 * persists the whole map as one JSON string under PARAMS_KEY in a private SharedPreferences file,
 * so each put or remove rewrites that string. Helpers also read version info and meta-data, and
 * show a confirm dialog that dials a number through CallPhoneListener.
 */
package com.mitenia.framework;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.mitenia.api.ApiInvoker;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.StringUtils;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import tm.zzt.app.R;

/**
 * <pre>
 * IDL中的全局上下文变量。
 * <b>需要在manifest.xml中声明，否则将获取不到全局单例对象</b>
 * </pre>
 */
public class IDLApplication extends Application {
    private Map<String, String> params;

    public final static String PREFERENCE_NAME = "params_preference_key";
    public final static String PARAMS_KEY = "params_key";

	private static IDLApplication instance;

    private EventCenter eventCenter = new EventCenter();

    private boolean loading;

    private Map<String, String> apiVersions;
    private boolean debug;

	public static synchronized IDLApplication getInstance() {
		// Returns null until onCreate has assigned instance.
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
        // Application.onCreate runs before any Activity starts, so the shared ApiInvoker has its
        // base URL before screens make calls.
        ApiInvoker.getInstance().setApiBaseUrl("http://api.store.example/router");
        apiVersions = new HashMap<String, String>();
        // Each key combines a lowercase HTTP method and a resource path, such as
        // "post:transaction/orders". getApiVersions hands out this same map.
        apiVersions.put("put:user/retrieve/password", "1.0.1");
        apiVersions.put("post:transaction/orders", "1.0.1");
        apiVersions.put("get:goods/specialSelling/activities", "1.0.1");
        Bundle meta = getMetaData();
        if (meta != null) {
            // getBoolean returns false for a missing key, so debug defaults to off.
            debug = meta.getBoolean("debug");
        }

        PushAgent.getInstance(this).setNotificationClickHandler(new tm.zzt.app.push.NotificationClickHandler());
	}

    /**
     * 获取当前应用的版本号，如：1.0.1
     */
    public String getVersionName() {
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * 获取当前应用的内部版本号，用于区分不同版本，如：101
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

	private void saveParams() {
        // A null map is saved as the JSON of an empty map.
        if (params == null) {
            params = new HashMap<String, String>();
        }
		String json = JsonUtil.toJson(params);
        SharedPreferences sp = this.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PARAMS_KEY, json);
        // commit writes synchronously and returns only after the preferences file has been saved.
        editor.commit();
	}

	/**
	 * 保存参数。<br>
	 * 参数将被存入一个HashMap中。其内部是以json字符串的方式持久化到SharedPreferences的。
	 * 
	 * @param key
	 * @param value
	 */
	public void putParam(String key, String value) {
		// When no map is cached yet, the map starts empty here, and saveParams then writes only
		// this map.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put(key, value);
		saveParams();
	}

	/**
	 * 根据key获取一个值。<br>
	 * 如果之前未存放过一个动态参数，将返回null。<br>
	 * 
	 * @param key
	 * @return
	 */
	public String getParam(String key) {
		String value = null;
		if (key != null) {
			// The stored JSON is parsed only while no map is cached, and later reads come from
			// memory. An empty or missing stored string leaves params null, so the result is null.
			if (params == null) {
                SharedPreferences sp = this.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
                String s = sp.getString(PARAMS_KEY, null);
				if (!StringUtils.isEmpty(s)) {
					params = (Map<String, String>) JsonUtil.parseMap(s);
				}
			}
            if (params != null) {
                value = params.get(key);
            }
		}
		return value;
	}

	/**
	 * 删除一个参数
	 * 
	 * @param key
	 */
	public void removeParam(String key) {
        SharedPreferences sp = this.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        String s = sp.getString(PARAMS_KEY, null);
        // Unlike getParam, the stored JSON always replaces the in-memory map before removal.
        // Nothing is saved when the key is absent.
        if (!StringUtils.isEmpty(s)) {
            params = (Map<String, String>) JsonUtil.parseMap(s);
        }
		if (params != null && params.containsKey(key)) {
			params.remove(key);
			saveParams();
		}
	}

    public EventCenter getEventCenter() {
        return eventCenter;
    }

    public boolean isDebug() {
        return debug;
    }

    private Bundle getMetaData() {
        try {
            // Without GET_META_DATA, ApplicationInfo.metaData is not filled.
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai != null) {
                return ai.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("IDL_LOG", "获取meta data 出错", e);
        }
        return null;
    }

    public String getMetaString(String key) {
        String s = null;
        if (key != null) {
            Bundle meta = getMetaData();
            if (meta != null) {
                // Bundle.getString returns null both for a missing key and for a value that is not
                // a String.
                s = meta.getString(key);
            }
        }
        return s;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void showCallDialog(String phoneNumber, Context context) {
        // The dialog is built on the caller's context, which must be able to host a window, such
        // as an Activity. The title is the hint text followed directly by the number.
        AlertDialog alertDialog =
                new AlertDialog.Builder(context).setTitle(this.getString(R.string.dial_phone_hint) + phoneNumber)
                        .setPositiveButton(this.getString(R.string.alert_dialog_confirm), new CallPhoneListener(this, phoneNumber))
                        .setNegativeButton(this.getString(R.string.alert_dialog_cancel), null).create();
        alertDialog.show();
    }

    public int getResIdentifier(String id, String defType) {
        // getIdentifier returns 0 when this package has no resource with that name and type.
        return this.getResources().getIdentifier(id, defType, this.getPackageName());
    }

    public Map<String, String> getApiVersions() {
        return apiVersions;
    }
}
