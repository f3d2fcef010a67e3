/*
 * Tests the message center against messages written straight into NotificationDao, bypassing the
 * push service. store() dates each message a given age back, and loaded() waits for the center's
 * loader threads before the list is read. Covered are the newest-first order and the clear-all
 * dialog, pruning of old messages when the center opens, read marking and routing when a row is
 * opened, and the mine page's unread dot, which a delivered push turns on and opening the center
 * turns off. The dao field reads back what the center changed.
 */
package com.jalrotro.mine.notificationmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.domain.NotificationMsgBean;
import tm.zzt.app.main.MainActivity;
import tm.zzt.app.main.user.UserRegisterLoginActivity;
import tm.zzt.app.notification.NotificationDao;

/** The message center (P1), opening a message (P2) and the unread dot of the mine page (P9). */
@RunWith(RobolectricTestRunner.class)
public class UserMessageTest {

    /**
     * One hour in milliseconds, for message ages.
     */
    static final long HOUR = 3600 * 1000L;

    final Application app = RuntimeEnvironment.getApplication();

    final NotificationDao dao = new NotificationDao(app);

    @Test
    public void theCenterListsNewestFirstAndClearsAllAfterItsDialog() throws Exception {
        // m1 is 24 hours old and m2 one hour, so m2 must come first.
        store("m1", "昨天的消息", "coupon", 24 * HOUR);
        store("m2", "今天的消息", "coupon", HOUR);
        UserMessageActivity center = Robolectric.setupActivity(UserMessageActivity.class);
        loaded();
        assertEquals("今天的消息", rowTitle(center, 0));
        assertEquals("昨天的消息", rowTitle(center, 1));

        // The clear button only asks; the confirm button in its dialog empties both the list and
        // the database.
        center.findViewById(R.id.btn_clear_msgs).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(center.getString(R.string.is_clear_all_msg),
                ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString());
        dialog.findViewById(R.id.confirmBtn).performClick();
        assertEquals(View.VISIBLE, center.emptyLayout.getVisibility());
        assertEquals(View.GONE, center.clearButton.getVisibility());
        assertTrue(dao.queryAll().isEmpty());

        UserMessageActivity again = Robolectric.setupActivity(UserMessageActivity.class);
        // A new center loads on its own thread, so the empty view is awaited rather than checked
        // at once.
        Backend.await(() -> again.emptyLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void openingTheCenterPrunesMessagesOlderThanAboutThreeDays() throws Exception {
        store("m1", "四天前", "hot", 96 * HOUR);
        // The 96- and 72-hour messages go and the 48-hour one stays, so the cut lies above 48
        // hours and at or below 72.
        store("m2", "三天前", "hot", 72 * HOUR);
        store("m3", "两天前", "hot", 48 * HOUR);
        store("m4", "刚才", "hot", 0);
        UserMessageActivity center = Robolectric.setupActivity(UserMessageActivity.class);
        loaded();
        // Pruning reaches the database too, not just the list.
        assertEquals(2, center.adapter.getCount());
        List<String> kept = new ArrayList<String>();
        for (NotificationMsgBean message : dao.queryAll()) {
            kept.add(message.getMessageid());
        }
        assertEquals("[m3, m4]", kept.toString());
    }

    @Test
    public void openingAMessageMarksItReadAndRoutesByItsType() throws Exception {
        store("m1", "优惠券到账", "coupon", HOUR);
        UserMessageActivity center = Robolectric.setupActivity(UserMessageActivity.class);
        loaded();
        assertEquals(View.VISIBLE, row(center, 0).findViewById(R.id.iv_unread).getVisibility());

        // Row 0 of the list is its pull-to-refresh header, which opens nothing.
        center.listView.performItemClick(null, 0, 0);
        assertNull(shadowOf(center).getNextStartedActivity());
        // A goods detail with an empty goodsId opens nothing.
        NotificationMsgBean noGoods = new NotificationMsgBean();
        noGoods.setUrl("GoodsDetail");
        noGoods.setParams("goodsId=");
        center.openMessage(noGoods);
        assertNull(shadowOf(center).getNextStartedActivity());
        // Position 1 is the first message, m1, whose coupon route opens the login screen with the
        // coupon list as from.
        center.listView.performItemClick(null, 1, 1);
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(UserRegisterLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("app.main.mine.MineCouponListActivity", next.getStringExtra("from"));
        assertTrue(dao.queryAll().get(0).isRead());
        // The row's dot updates after the read mark, so it is awaited.
        Backend.await(() -> row(center, 0).findViewById(R.id.iv_unread).getVisibility() == View.GONE);
    }

    @Test
    public void theMinePageShowsTheUnreadDotUntilTheCenterIsOpened() throws Exception {
        BackendServer server = Backend.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Switches to the mine tab, where the dot is.
            main.findViewById(R.id.mineRadio).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View dot = main.findViewById(R.id.iv_mine_unread);
            assertEquals(View.GONE, dot.getVisibility());

            PushMessageTest.deliver(PushMessageTest.push("m1", "优惠券到账", "送你一张券", "", "0", "coupon"));
            // The delivery's effect on the page is handled on the main looper, hence the idle
            // before checking the dot.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, dot.getVisibility());

            main.findViewById(R.id.layout_msg_list).performClick();
            // Opening the center clears the dot at once, before the center itself runs.
            assertEquals(View.GONE, dot.getVisibility());
            assertEquals(UserMessageActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Backend.stop(server);
        }
    }

    /** Stores a message as PushIntentService does, received the given time ago. */
    void store(String id, String title, String url, long age) {
        NotificationMsgBean message = new NotificationMsgBean();
        message.setMessageid(id);
        message.setTitle(title);
        message.setContent(title);
        message.setUrl(url);
        message.setParams("");
        message.setType("0");
        // Local time at second precision: an age of HOUR gives a time one hour before now.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - age));
        message.setCreatetime(time);
        message.setMemo(time);
        dao.insert(message);
    }

    /** Waits for the center's loader threads to end, then runs the main looper, where they hand over the list. */
    static void loaded() throws Exception {
        // getAllStackTraces lists only live threads, so loaders that have already ended are
        // skipped; each one is given up to 5 seconds.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof UserMessageActivity.LoadMessagesThread) {
                thread.join(5000);
            }
        }
        // Runs what the loaders posted to the main looper, which fills the adapter.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(UserMessageActivity center, int position) {
        // With no view to reuse, each call builds a fresh row from the adapter's current data.
        return center.adapter.getView(position, null, center.listView);
    }

    static String rowTitle(UserMessageActivity center, int position) {
        return ((TextView) row(center, position).findViewById(R.id.title)).getText().toString();
    }
}
