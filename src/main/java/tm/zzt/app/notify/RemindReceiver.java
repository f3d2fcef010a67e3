/*
 * Shows a reminder notification when an alarm set by ReminderScheduler fires. It reads the id,
 * content and time extras, skips times it has already shown in this process, and posts a
 * notification that opens MainActivity. Reminders are shown when sale reminders are enabled in the
 * stored configuration, or when no configuration is stored.
 */
package tm.zzt.app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.mitenia.framework.IDLApplication;
import com.mitenia.util.LogUtil;
import com.mitenia.util.StringUtils;

import java.util.HashMap;

import tm.zzt.app.R;
import tm.zzt.app.cache.SystemConfigureStore;
import tm.zzt.app.domain.SystemConfigure;
import tm.zzt.app.main.MainActivity;

public class RemindReceiver extends BroadcastReceiver {

    /**
     * Holds times already notified, with the same time string as key and value. It is static and
     * is only ever added to here, so it lives as long as the process and keeps growing.
     */
    private static HashMap<String, String> sentTimes = new HashMap<String, String>();

    @Override
    public void onReceive(Context context, Intent intent) {
        SystemConfigure configure = SystemConfigureStore.getInstance().getConfigure();
        if (configure == null || configure.isSaleRemind()) {
            Bundle extra = intent.getExtras();
            if (extra != null) {
                String id = extra.getString("id");
                // The id's hash serves as both the notification id and the PendingIntent request
                // code, matching the request code ReminderScheduler uses for the alarm. A missing
                // id gives 0.
                int nId = id == null ? 0 : id.hashCode();
                String content = extra.getString("content");
                String time = extra.getString("time");

                // An empty or missing time skips deduplication, so such a reminder is shown every
                // time it arrives.
                if (!StringUtils.isEmpty(time)) {
                    if (sentTimes.containsKey(time)) {
                        LogUtil.debug("content return =" + content);
                        return;
                    } else {
                        sentTimes.put(time, time);
                    }
                }
                String title = IDLApplication.getInstance().getResources().getString(R.string.remind_title);
                Intent intennotify = new Intent(context, MainActivity.class);
                IDLApplication application = IDLApplication.getInstance();
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // With flags 0, an existing PendingIntent that has the same request code and
                // intent is reused as it is.
                PendingIntent pIntent = PendingIntent.getActivity(IDLApplication.getInstance(), nId, intennotify, 0);
                Notification notification = new NotificationCompat.Builder(IDLApplication.getInstance())
                        .setContentTitle(title)
                        .setContentText(content)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentIntent(pIntent)
                        .setWhen(System.currentTimeMillis())
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true).build();
                nm.notify(nId, notification);
            }
        }

    }

}
