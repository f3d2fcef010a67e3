/*
 * Drives the push path in Robolectric. deliver() feeds a message JSON to PushIntentService, which
 * stores it through NotificationDao, sets the unread flag, broadcasts "newMsg" and posts
 * notification 103, whose tap intent goes to NotificationReceiver. ROUTES lists, per message type,
 * the screens the receiver starts with and without a running task and the screens the message
 * center starts. assertStarted compares these with the activities Robolectric recorded. Other
 * tests cover the SDK's custom action, the H5 page, and the device token the backend keeps from
 * first start and rebinds at login, with the backend started and stopped around them.
 */
package com.jalrotro.mine.notificationmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.idle;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenia.util.PreferenceCache;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.mine.SettingFragment;
import backend.BackendServer;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.domain.NotificationMsgBean;
import tm.zzt.app.main.MainActivity;
import tm.zzt.app.main.common.WebviewActivity;
import tm.zzt.app.main.user.UserRegisterLoginActivity;
import tm.zzt.app.notification.NotificationDao;
import tm.zzt.app.splash.SplashActivity;

/**
 * Push messages as the Umeng SDK delivers them (P3), the tap on their notification (P4, P6), custom actions (P5)
 * and the device token on the backend (P8; its unbinding at logout is in SettingLogoutTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPushIsStoredFlaggedAndShownOnlyWhileNotificationsAreAccepted() throws Exception {
        // The app JSON's url field, here coupon, becomes the tap's targs extra, and the message is
        // stored unread under its msg_id.
        deliver(push("m1", "优惠券到账", "送你一张券", "", "0", "coupon"));
        idle();
        List<NotificationMsgBean> stored = new NotificationDao(app).queryAll();
        assertEquals(1, stored.size());
        assertEquals("m1", stored.get(0).getMessageid());
        assertFalse(stored.get(0).isRead());
        // The flag is key isRead of the unRead preferences; a delivery sets it true, and the login
        // test expects it false again.
        assertTrue(app.getSharedPreferences("unRead", 0).getBoolean("isRead", false));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("newMsg", broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals("送你一张券", shownText(R.id.push_content));
        assertEquals("coupon", tapIntent().getStringExtra("targs"));
        // A message delivered twice is stored once, and the next one is stored after it.
        deliver(push("m1", "优惠券到账", "送你一张券", "", "0", "coupon"));
        deliver(push("m4", "积分到账", "送你10积分", "", "0", "zztPoint"));
        // m1 a second time adds no row and m4 does, so there are 2.
        assertEquals(2, new NotificationDao(app).queryAll().size());

        // A body text that is not the app's JSON is still shown, with the text as content and
        // NoDefine as route, but it is not stored, so the count stays 2.
        deliver("{\"msg_id\":\"m2\",\"body\":{\"title\":\"今晚开抢\",\"text\":\"八点整，不见不散\"}}");
        assertEquals("八点整，不见不散", shownText(R.id.push_content));
        assertEquals("NoDefine", tapIntent().getStringExtra("targs"));
        assertEquals(2, new NotificationDao(app).queryAll().size());

        // One click on acceptNotify turns notifications off; the click in finally turns them back
        // on even when an assertion fails.
        SettingFragment settings = Robolectric.setupActivity(SettingFragment.class);
        settings.findViewById(R.id.acceptNotify).performClick();
        try {
            // Clearing first means a notification 103 found afterwards could only have come from
            // m3.
            notifications().cancelAll();
            deliver(push("m3", "上新", "春装上新", "", "0", "newGoods"));
            assertNull(shadowOf(notifications()).getNotification(103));
            assertEquals(2, new NotificationDao(app).queryAll().size());
        } finally {
            settings.findViewById(R.id.acceptNotify).performClick();
        }
    }

    @Test
    public void tappingTheNotificationOfAStoppedAppOpensTheTargetAboveTheHome() throws Exception {
        deliver(push("m1", "优惠券到账", "送你一张券", "", "0", "coupon"));
        // No tasks are set, so the app counts as not running; sending the saved PendingIntent runs
        // the receiver as a tap would.
        shadowOf(notifications()).getNotification(103).contentIntent.send();
        idle();
        // The latest start comes back first, so the login screen is read before the MainActivity
        // started beneath it.
        Intent login = shadowOf(app).getNextStartedActivity();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(UserRegisterLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("app.main.mine.MineCouponListActivity", login.getStringExtra("from"));
    }

    /**
     * type, params, the screens that the tap on its notification starts while the app runs and when it does
     * not, an extra of the top one, and the screens that opening the message in the message center starts.
     */
    static final String[][] ROUTES = {
        {"NoDefine", "", "", "SplashActivity", "", ""},
        {"h5", "", "HTML5Activity", "MainActivity>HTML5Activity", "params=http://h5.example/sale", "HTML5Activity"},
        {"home", "", "SplashActivity>MainActivity", "SplashActivity", "", "SplashActivity>MainActivity"},
        {"brand", "", "MenuActivity", "MainActivity>MenuActivity", "target=brand", "MenuActivity"},
        {"GoodsCategory", "", "MenuActivity", "MainActivity>MenuActivity", "target=GoodsCategory", "MenuActivity"},
        {"DutyFreeStore", "", "SplashActivity>MainActivity", "MainActivity", "", "SplashActivity>MainActivity"},
        {"hot", "", "BoutiqueFragment", "MainActivity>BoutiqueFragment", "target=hot", "BoutiqueFragment"},
        {"newGoods", "", "BoutiqueFragment", "MainActivity>BoutiqueFragment", "target=newGoods", "BoutiqueFragment"},
        {"zztchoose", "", "BoutiqueFragment", "MainActivity>BoutiqueFragment", "target=zztchoose", "BoutiqueFragment"},
        {"MotherListing", "", "BoutiqueFragment", "MainActivity>BoutiqueFragment", "target=MotherListing", "BoutiqueFragment"},
        {"mine", "", "SplashActivity>MainActivity", "MainActivity", "", ""},
        {"coupon", "", "UserRegisterLoginActivity", "MainActivity>UserRegisterLoginActivity", "from=app.main.mine.MineCouponListActivity", "UserRegisterLoginActivity"},
        {"zztPoint", "", "UserRegisterLoginActivity", "MainActivity>UserRegisterLoginActivity", "from=app.main.mine.MineScoreActivity", "UserRegisterLoginActivity"},
        {"wallet", "", "UserRegisterLoginActivity", "MainActivity>UserRegisterLoginActivity", "from=com.jalrotro.mine.wallet.WalletMainActivity", "UserRegisterLoginActivity"},
        {"inviteFriends", "", "UserRegisterLoginActivity", "MainActivity>UserRegisterLoginActivity", "from=com.jalrotro.mine.wallet.InviteFriendsActivity", "UserRegisterLoginActivity"},
        {"Info", "", "UserRegisterLoginActivity", "MainActivity>UserRegisterLoginActivity", "from=app.main.mine.UserBaseInfoActivity", "UserRegisterLoginActivity"},
        {"suggestion", "", "UserRegisterLoginActivity", "MainActivity>UserRegisterLoginActivity", "from=app.main.mine.FeedBackActivity", "UserRegisterLoginActivity"},
        {"NormalQusition", "", "UserRegisterLoginActivity", "MainActivity>UserRegisterLoginActivity", "from=app.main.mine.NormalProblemActivity", "UserRegisterLoginActivity"},
        {"about", "", "AboutMeFragment", "MainActivity>AboutMeFragment", "push=true", "UserRegisterLoginActivity"},
        {"activity", "activityId=5", "NormalGoodsListActivity", "MainActivity>NormalGoodsListActivity", "params=activityId=5", "NormalGoodsListActivity"},
        {"SecondGoodsList", "categoryId=2", "NormalGoodsSecondActivity", "MainActivity>NormalGoodsSecondActivity", "params=categoryId=2", "NormalGoodsSecondActivity"},
        {"ThirdGoodsList", "categoryId=3", "NormalGoodsSecondActivity", "MainActivity>NormalGoodsSecondActivity", "params=categoryId=3", "NormalGoodsSecondActivity"},
        {"GoodsDetail", "goodsId=7", "NormalGoodsActivity", "MainActivity>NormalGoodsActivity", "goodsId=7", "NormalGoodsActivity"},
        {"SearchResultList", "keyword=奶粉", "SearchResultActivity", "MainActivity>SearchResultActivity", "params=keyword=奶粉", "SearchResultActivity"},
    };

    @Test
    public void theNotificationReceiverAndTheMessageCenterRouteEachMessageType() throws Exception {
        // A task based on MainActivity stands for a running app, and an empty task list for a
        // stopped one.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        for (boolean running : new boolean[] {true, false}) {
            // Each route is checked once with the task and once without, against columns 2 and 3.
            shadowOf(am).setTasks(running ? Collections.singletonList(task) : Collections.emptyList());
            for (String[] route : ROUTES) {
                // The same extras the posted notification carries: targs is the type, and url
                // feeds the h5 route.
                Intent tap = new Intent(app, NotificationReceiver.class).putExtra("targs", route[0])
                        .putExtra("content", "标题").putExtra("url", "http://h5.example/sale");
                // Types without params get no params extra at all rather than an empty one.
                if (!route[1].isEmpty()) {
                    tap.putExtra("params", route[1]);
                }
                new NotificationReceiver().onReceive(app, tap);
                assertStarted(route[0], running ? route[2] : route[3], route[4]);
            }
        }
        UserMessageActivity center = Robolectric.setupActivity(UserMessageActivity.class);
        for (String[] route : ROUTES) {
            NotificationMsgBean message = new NotificationMsgBean();
            // In the center the url field holds the type, except for h5, where it holds the page
            // address itself.
            message.setUrl(route[0].equals("h5") ? "http://h5.example/sale" : route[0]);
            message.setParams(route[1]);
            center.openMessage(message);
            // The extra is checked only when the center starts the same screens as a tap in a
            // running app: for about, the tap opens AboutMeFragment with push=true but the center
            // opens the login screen, so nothing is checked.
            assertStarted(route[0], route[5], route[5].equals(route[2]) ? route[4] : "");
            if (route[0].equals("mine")) {
                assertTrue(center.isFinishing()); // back onto the mine page
            }
        }
    }

    /** The screens started since the last check, bottom first, and an extra "key=value" of the top one. */
    void assertStarted(String type, String screens, String extra) {
        // The host hands back the latest start first.
        Intent top = shadowOf(app).peekNextStartedActivity();
        List<String> names = new ArrayList<String>();
        // Draining also empties the record for the next route, and adding at 0 turns latest-first
        // into bottom-first.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Keeps the text after the last dot: tm.zzt.app.main.MainActivity gives MainActivity.
            names.add(0, i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        assertEquals(type, screens, String.join(">", names));
        // Rows with no expected extra, or a route that started nothing, skip the extra check.
        if (!extra.isEmpty() && top != null) {
            // Splits at the first = only: params=activityId=5 gives key params and value
            // activityId=5.
            String[] pair = extra.split("=", 2);
            // String.valueOf lets a boolean extra such as push compare as "true".
            assertEquals(type, pair[1], String.valueOf(top.getExtras().get(pair[0])));
        }
    }

    @Test
    public void aCustomActionOpensItsWebPageElseTheHome() throws Exception {
        // A custom action of biz_type web opens WebviewActivity on its biz_param; below, a message
        // with no extra opens MainActivity.
        UMessage web = new UMessage(new JSONObject("{\"body\":{\"title\":\"活动\",\"text\":\"\"},"
                + "\"extra\":{\"biz_type\":\"web\",\"biz_param\":\"http://h5.example/sale\"}}"));
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, web);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/sale", page.getStringExtra("url"));

        PushAgent.getInstance(app).getNotificationClickHandler()
                .dealWithCustomAction(app, new UMessage(new JSONObject("{\"body\":{\"title\":\"活动\"}}")));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theH5MessagePageLoadsTheMessageUrl() {
        // With push set, the params extra holds the address the page loads.
        Intent intent = new Intent(app, HTML5Activity.class).putExtra("push", true)
                .putExtra("params", "http://h5.example/sale").putExtra("content", "春季特卖");
        HTML5Activity page = Robolectric.buildActivity(HTML5Activity.class, intent).setup().get();
        assertEquals("http://h5.example/sale", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.webView.getVisibility());
    }

    @Test
    public void theDeviceIsRegisteredAtFirstStartAndBoundAtLoginWhichDropsAnotherUsersMessages() throws Exception {
        BackendServer server = Backend.start();
        try {
            // The splash screen registers the device, and until a login the backend maps its
            // registration id to an empty user.
            Robolectric.buildActivity(SplashActivity.class).setup();
            idle();
            String device = PushAgent.getInstance(app).getRegistrationId();
            Backend.await(() -> "".equals(server.getStore().pushDevices.get(device)));

            deliver(push("m1", "优惠券到账", "送你一张券", "", "0", "coupon"));
            // The settings page keeps the login name of the user who logged out last.
            PreferenceCache.put(app, "old_user_token", "13900000000");
            UserRegisterLoginActivity login = Robolectric.buildActivity(UserRegisterLoginActivity.class,
                    new Intent().putExtra("source", "login")).setup().get();
            ((EditText) login.findViewById(R.id.loginName)).setText("13800000000");
            ((EditText) login.findViewById(R.id.password)).setText("123456");
            // The login binds the device to U10001, clears the unread flag and deletes m1, which
            // arrived while another user was stored.
            login.findViewById(R.id.loginBtn).performClick();
            Backend.await(() -> "U10001".equals(server.getStore().pushDevices.get(device))
                    && !app.getSharedPreferences("unRead", 0).getBoolean("isRead", true));
            // The flag is stored before the messages are deleted, on the request's thread: let it end.
            Backend.settle();
            assertTrue(new NotificationDao(app).queryAll().isEmpty());
        } finally {
            Backend.stop(server);
        }
    }

    /** A Umeng message whose text is the app's JSON {content, params, type, url}. */
    static String push(String id, String title, String content, String params, String type, String url) throws Exception {
        // The app JSON goes into body.text as a string, so it is encoded twice; type stays "0" in
        // these tests and url carries the route.
        JSONObject text = new JSONObject().put("content", content).put("params", params).put("type", type).put("url", url);
        JSONObject body = new JSONObject().put("title", title).put("text", text.toString());
        return new JSONObject().put("msg_id", id).put("body", body).toString();
    }

    /** Delivers a message as the push SDK does: the registered push service handles an Intent with the JSON in "body". */
    static void deliver(String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushIntentService.class).putExtra("body", message);
        // handleIntent runs the service's work on the test thread, so the message has been handled
        // when deliver returns.
        Robolectric.buildIntentService(PushIntentService.class, intent).create().handleIntent();
    }

    NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    String shownText(int id) {
        // Every push here is posted under 103, so a later one replaces the earlier, as the m2
        // check shows.
        Notification shown = shadowOf(notifications()).getNotification(103);
        // The notification's custom layout is inflated from its RemoteViews to read one field's
        // text.
        return ((TextView) shown.contentView.apply(app, null).findViewById(id)).getText().toString();
    }

    Intent tapIntent() {
        // The saved Intent of the PendingIntent is what a tap would send.
        Intent tap = shadowOf(shadowOf(notifications()).getNotification(103).contentIntent).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), tap.getComponent().getClassName());
        return tap;
    }
}
