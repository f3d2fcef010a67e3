/*
 * Maintains reminder alarms from the stored RemindInfo. ACTION_RESET_REMIND schedules, for each
 * future time key, the first item listed under it. ACTION_CLEAR_EXPIRATION_REMIND drops expired
 * entries and saves the info only when something changed. Other actions are ignored.
 */
package tm.zzt.app.services;

import android.app.IntentService;
import android.content.Intent;

import com.mitenia.util.LogUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import tm.zzt.app.cache.RemindStore;
import tm.zzt.app.domain.RemindInfo;
import tm.zzt.app.domain.RemindItem;
import tm.zzt.app.notify.ReminderScheduler;

/**
 * 提醒设置
 */
public class LocalNotifyService extends IntentService {

    public static final String ACTION_RESET_REMIND = "tm.zzt.app.services.RESET_REMIND";
    public static final String ACTION_CLEAR_EXPIRATION_REMIND = "tm.zzt.app.services.CLEAR_EXPIRATION_REMIND";
    /**
     * Static, so it lasts for the life of the process: once scheduleAll has run, later reset
     * requests do nothing until the process restarts, even if new reminders were stored.
     */
    private static boolean scheduled = false;


    public LocalNotifyService() {
        super("LocalNotifyService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.debug("LocalNotifyService:"+intent.getAction());
        if(ACTION_RESET_REMIND.equals(intent.getAction())){
            scheduleAll();
        }else if(ACTION_CLEAR_EXPIRATION_REMIND.equals(intent.getAction())){
            clearExpired();
        }
    }


    private void scheduleAll() {
        if(scheduled)
            return;
        RemindInfo remindInfo = RemindStore.getInstance().getRemindInfo();
        if (remindInfo != null) {
            Map<String, List<RemindItem>> itemsMap = remindInfo.getItems();
            if (itemsMap != null && !itemsMap.isEmpty()) {
                long currentTime = new Date().getTime();
                for (Map.Entry<String, List<RemindItem>> remindItemsEntry : itemsMap.entrySet()) {
                    // Keys are parsed as epoch milliseconds, and keys at or before the current
                    // time are skipped. A key that is not numeric throws NumberFormatException.
                    if (Long.parseLong(remindItemsEntry.getKey()) <= currentTime)
                        continue;

                    List<RemindItem> remindItems = remindItemsEntry.getValue();
                    if (remindItems == null || remindItems.isEmpty())
                        continue;

                    // Only the first item for each time is scheduled, so other items stored under
                    // the same time get no alarm here.
                    ReminderScheduler.schedule(remindItems.get(0));
                }
            }
        }

        // Set even when no info or items exist, so an empty first pass also blocks later passes.
        scheduled = true;
    }


    private void clearExpired() {
        RemindInfo remindInfo = RemindStore.getInstance().getRemindInfo();
        // The info is written back only when clearExpiration returns true.
        if (remindInfo != null && remindInfo.clearExpiration()) {
            RemindStore.getInstance().saveRemindInfo(remindInfo);
        }
    }
}
