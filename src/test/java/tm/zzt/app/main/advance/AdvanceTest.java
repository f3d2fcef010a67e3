/*
 * Drives the sale forecast screen against a local test backend that is started before each test
 * and stopped after it. The reminder store is reset before the screen opens. Tests read rows
 * straight from the screen's adapter through row(), check alarms through the shadow AlarmManager,
 * and compute expected reminder times from the start times in the backend's own store. The third
 * test chains its steps in order: firing alarms, a boot broadcast, then two LocalNotifyService
 * commands. Each step relies on the two reminders that its first clicks stored.
 */
package tm.zzt.app.main.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Activity;
import backend.BackendServer;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.cache.RemindStore;
import tm.zzt.app.cache.SystemConfigureStore;
import tm.zzt.app.domain.RemindInfo;
import tm.zzt.app.domain.RemindItem;
import tm.zzt.app.domain.SystemConfigure;
import tm.zzt.app.services.LocalNotifyService;

/** B1 the sale forecast grid, B2 setting and cancelling a sale reminder, X2 its alarm. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceTest {

    /**
     * The backend each test talks to; its store supplies the activities whose start times the
     * assertions are computed from.
     */
    BackendServer server;

    AdvanceFragment advance;

    @Before
    public void openForecast() throws Exception {
        server = Backend.start();
        // Saving a new RemindInfo before the screen opens gives each test its own reminder record,
        // so the stored items and alarms counted below come only from that test's clicks.
        RemindStore.getInstance().saveRemindInfo(new RemindInfo());
        advance = Robolectric.setupActivity(AdvanceFragment.class);
        // The forecast arrives asynchronously, so nothing is read until the adapter holds at least
        // one row.
        Backend.await(() -> advance.adapter.getCount() > 0);
    }

    @After
    public void stopServer() throws Exception {
        Backend.stop(server);
    }

    @Test
    public void forecastIsAGridGroupedByDayFromTomorrow() {
        // tomorrow's two share a row under their day; the one three days on starts the next row
        assertEquals(2, advance.adapter.getCount());
        // The texts come in screen order: the day heading, then for each of the row's two cells
        // its name, the clock mark and the remind label, which makes seven entries.
        List<String> first = Backend.texts(row(0));
        Activity a9 = server.getStore().activities.get("A9");
        assertEquals(first.toString(), List.of(weekday(a9), "贝贝熊冬装预告", "◷", "开售提醒", "小象乐园益智玩具", "◷", "开售提醒"),
                first.subList(0, 7));
        List<String> second = Backend.texts(row(1));
        assertEquals(weekday(server.getStore().activities.get("A11")), second.get(0));
        assertTrue(second.contains("安心宝洗护周"));
        // The second row holds a single activity, so its right cell is kept but made invisible
        // rather than removed, and the row keeps its width.
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.right).getVisibility());
    }

    @Test
    public void remindSetsAnAlarmFiveMinutesBeforeTheStartAndCancelsIt() {
        View cell = row(0).findViewById(R.id.left);
        TextView remind = (TextView) cell.findViewById(R.id.sellRemind);
        remind.performClick();
        assertEquals("设置提醒成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已设提醒", remind.getText().toString());
        // The alarm is due five minutes before the sale: the start time minus 5 * 60 * 1000 =
        // 300000 ms.
        long remindAt = server.getStore().activities.get("A9").start - 5 * 60 * 1000;
        assertTrue(RemindStore.getInstance().hasItem("A9", remindAt));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(remindAt, alarm.getTriggerAtMs());

        // A second click on a set reminder does not cancel at once; it opens a confirm dialog, and
        // only the confirm button cancels.
        remind.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定取消提醒？", ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString());
        dialog.findViewById(R.id.confirmBtn).performClick();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("开售提醒", remind.getText().toString());
        assertFalse(RemindStore.getInstance().hasItem("A9", remindAt));
        // Cancelling drops both the stored item and its alarm, so no alarm is left scheduled.
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void alarmNotifiesUnlessSilencedAndIsRescheduledAtBootAndPrunedWhenPast() throws Exception {
        Context app = advance.getApplicationContext();
        // Reminders on both cells of the first row give the two alarms that the rest of this test
        // works with.
        row(0).findViewById(R.id.left).findViewById(R.id.sellRemind).performClick();
        row(0).findViewById(R.id.right).findViewById(R.id.sellRemind).performClick();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(2, scheduled.size());

        // Sending the alarm's PendingIntent delivers what the alarm would deliver. The
        // notification is posted asynchronously, hence the wait.
        scheduled.get(0).operation.send();
        Backend.await(() -> shadowOf(notifications).size() == 1);
        assertEquals("开售提醒", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
        assertTrue(shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString().contains("贝贝熊冬装预告"));

        // The sale-remind setting off silences the other one.
        SystemConfigure configure = new SystemConfigure();
        // The setting is saved before the second alarm fires, so the service reads it when it
        // handles that alarm.
        configure.setSaleRemind(false);
        SystemConfigureStore.getInstance().saveConfigure(configure);
        scheduled.get(1).operation.send();
        // Idling the main looper lets any posted work finish, so the count below cannot pass
        // merely because a notification is still pending.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());

        // After a boot the stored reminders get their alarms again.
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        }
        // The alarms were cancelled just above, so only the boot handling can bring the two back.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Robolectric records started services without running them, so the test takes the intent
        // the boot receiver started and runs it itself.
        Intent reset = shadowOf(advance.getApplication()).getNextStartedService();
        assertEquals(LocalNotifyService.ACTION_RESET_REMIND, reset.getAction());
        Robolectric.buildIntentService(LocalNotifyService.class, reset).create().startCommand(0, 1);
        Backend.await(() -> alarms().getScheduledAlarms().size() == 2);

        // A reminder more than a day past is pruned.
        RemindItem old = new RemindItem();
        old.setId("A12");
        // The time is set 26 hours back, which is more than a day past and should be removed by
        // the expiration clearing.
        old.setTime(System.currentTimeMillis() - 26L * 3600 * 1000);
        RemindStore.getInstance().addItem(old);
        Robolectric.buildIntentService(LocalNotifyService.class,
                new Intent(LocalNotifyService.ACTION_CLEAR_EXPIRATION_REMIND)).create().startCommand(0, 2);
        Backend.await(() -> !RemindStore.getInstance().hasItem("A12", old.getTime()));
        // Only the old item goes; the two reminders set earlier in this test survive the clearing.
        assertEquals(2, RemindStore.getInstance().getRemindInfo().getItems().size());
    }

    /**
     * The shadow of the screen's AlarmManager, read fresh on each call so that cancels and
     * reschedules show up.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) advance.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Builds a new view for the position with no recycled view, so every call reflects the
     * adapter's current data.
     */
    private View row(int position) {
        return advance.adapter.getView(position, null, advance.listView);
    }

    private static String weekday(Activity activity) {
        // Formats the start like the day heading: the month, the day and the full weekday name in
        // the Chinese locale.
        return new java.text.SimpleDateFormat("M月d日 EEEE", java.util.Locale.CHINA).format(activity.start);
    }
}
