/*
 * Sets and cancels RTC wake-up alarms that deliver a broadcast to RemindReceiver for a single
 * reminder item, keyed by the hash of the item id.
 */
package tm.zzt.app.notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mitenia.framework.IDLApplication;

import tm.zzt.app.domain.RemindItem;

/**
 * 通知调度器
 */
public class ReminderScheduler {

    public static void schedule(RemindItem remindItem){
        AlarmManager am = (AlarmManager)IDLApplication.getInstance().getSystemService(Context.ALARM_SERVICE);

        Intent intennotify = new Intent(IDLApplication.getInstance(),RemindReceiver.class);
        intennotify.putExtra("id",remindItem.getId());
        intennotify.putExtra("content",remindItem.getContent());
        intennotify.putExtra("time",String.valueOf(remindItem.getTime()));
        // Because the request code is the hash of the item id, scheduling the same id again
        // updates the extras through FLAG_UPDATE_CURRENT, and am.set then replaces the earlier
        // alarm.
        PendingIntent pIntent = PendingIntent.getBroadcast(IDLApplication.getInstance(),remindItem.getId().hashCode(),intennotify,
                PendingIntent.FLAG_UPDATE_CURRENT);

        am.set(AlarmManager.RTC_WAKEUP, remindItem.getTime(), pIntent);
    }


    public static void cancel(String remindId){
        // Rebuilds a PendingIntent with the same component and request code. Extras are not part
        // of PendingIntent matching, so this matches the one schedule made for that id. A null id
        // uses 0.
        int nId = remindId==null ? 0 : remindId.hashCode();
        AlarmManager am = (AlarmManager)IDLApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        Intent intennotify = new Intent(IDLApplication.getInstance(),RemindReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(IDLApplication.getInstance(),nId,intennotify,0);
        am.cancel(pi);
    }
}
