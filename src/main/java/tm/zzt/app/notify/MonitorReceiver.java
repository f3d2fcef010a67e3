/*
 * Reacts to system broadcasts by asking LocalNotifyService to reschedule reminders. Boot
 * completion, package added and user present each send the reset action, while package removal is
 * only logged.
 */
package tm.zzt.app.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitenia.util.LogUtil;

import tm.zzt.app.services.LocalNotifyService;

/**
 * 设置提醒功能
 */
public class MonitorReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){
            LogUtil.debug("...bootComplete!...");
            resetReminders(context);
        }else if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())){
            LogUtil.debug("....pakageAdded!...");
            resetReminders(context);
        }else if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())){
            LogUtil.debug("....pakageRemoved!...");
        }else if(Intent.ACTION_USER_PRESENT.equals(intent.getAction())){
            LogUtil.debug(".....userPresent...");
            resetReminders(context);
        }
    }

    /**
     * Starts LocalNotifyService with ACTION_RESET_REMIND. That service sets a static flag after
     * its first pass, so repeated broadcasts within the same process do not schedule again.
     */
    private void resetReminders(Context context){
        Intent i = new Intent(context,LocalNotifyService.class);
        i.setAction(LocalNotifyService.ACTION_RESET_REMIND);
        context.startService(i);
    }
}
