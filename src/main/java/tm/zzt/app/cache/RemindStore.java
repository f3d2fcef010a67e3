/*
 * Stores the reminder list as JSON in app-private SharedPreferences and caches the parsed
 * RemindInfo in the singleton. getRemindInfo reads storage only while the cache is empty.
 * saveRemindInfo updates the cache before writing, so reads after a save return the saved object
 * without parsing again.
 */
package tm.zzt.app.cache;

import android.app.Activity;
import android.content.SharedPreferences;

import com.mitenia.framework.IDLApplication;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.RemindInfo;
import tm.zzt.app.domain.RemindItem;

/**
 * 提醒列表
 * 
 */
public class RemindStore {

	/**
	 * 配置文件名称
	 */
	public static final String REMIND_PREFS_NAME = "_zzt_remind_";

	/**
	 * sharePreference key
	 */
	public static final String REMIND_KEY = "zzt_remind_key";

	/**
	 * remind info
	 */
	private RemindInfo remindInfo;

	/**
	 * instance
	 */
	private static RemindStore INSTANCE = new RemindStore();

	private SharedPreferences getPreferences() {
		return IDLApplication.getInstance().getSharedPreferences(
				REMIND_PREFS_NAME, Activity.MODE_PRIVATE);
	}

	private RemindStore() {
	}

	public static synchronized RemindStore getInstance() {
		return INSTANCE;
	}

	/**
	 * add remind item
	 * 
	 * @param item
	 *            item
	 */
	public void addItem(RemindItem item) {
		// A null item is ignored, and a missing list is replaced by a new RemindInfo. Storage is
		// written only when RemindInfo.addItem reports a change.
		if (item != null) {
			RemindInfo remindInfo = getRemindInfo();
			if (remindInfo == null) {

				remindInfo = new RemindInfo();
			}
			if (remindInfo.addItem(item)) {
				saveRemindInfo(remindInfo);
			}
		}
	}

	/**
	 * remove remind item
	 * 
	 * @param productId
	 * @param timeMillis
	 */
	public void removeItem(String productId, long timeMillis) {
		RemindInfo remindInfo = getRemindInfo();
		if (remindInfo != null) {
			// The time is matched as its decimal string, so 1500 becomes "1500".
			if (remindInfo.delItem(productId, String.valueOf(timeMillis))) {
				saveRemindInfo(remindInfo);
			}
		}
	}

	/**
	 * get remind info
	 * 
	 * @return remind info
	 */
	public RemindInfo getRemindInfo() {
		if (remindInfo == null) {
			SharedPreferences remindInfoShared = getPreferences();
			String remindInfoKey = remindInfoShared.getString(REMIND_KEY, null);
			if (remindInfoKey != null) {

				// JSON that fails to parse is printed and leaves the cache null, so the next call
				// tries to parse again.
				try {
					remindInfo = JsonUtil.fromJson(remindInfoKey,
							RemindInfo.class);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
		return remindInfo;
	}

	/**
	 * 判断提醒列表里是否已经有该元素
	 * 
	 * @param productId
	 * @param timeMillis
	 * @return
	 */

	public boolean hasItem(String productId, long timeMillis) {
		RemindInfo remindInfo = getRemindInfo();
		if (remindInfo != null) {
			// When no list is stored, the answer is false.
			return remindInfo.isExist(productId, String.valueOf(timeMillis));
		}
		return false;
	}
	
	
	
	

	/**
	 * save remind info
	 * 
	 * @param remindInfo
	 *            remind info
	 */
	public void saveRemindInfo(RemindInfo remindInfo) {

		// The cache is set first and the data is persisted after; commit writes synchronously.
		this.remindInfo = remindInfo;
		SharedPreferences remindShared = getPreferences();
		SharedPreferences.Editor editor = remindShared.edit();
		editor.putString(REMIND_KEY, JsonUtil.toJson(remindInfo));
		editor.commit();
	}

}
