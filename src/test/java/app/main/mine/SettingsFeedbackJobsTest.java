/*
 * Exercises the settings page's cache size and clearing, its stored notify toggle and its
 * agreement link, the FAQ and about web pages, and the feedback form's checks and submit.
 * assertLoads is the shared check that an activity's WebView last loaded exactly the address held
 * in a string resource. Only the feedback test starts the local backend. The settings test works
 * on the app's file cache and stored configuration, and it flips the toggle back before it ends.
 */
package app.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.click;
import static tm.zzt.app.Backend.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mitenia.framework.IDLApplication;
import com.mitenia.util.FileCache;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.cache.SystemConfigureStore;

/** Settings (M14), feedback (M15), the FAQ and about pages (M16). */
@RunWith(RobolectricTestRunner.class)
public class SettingsFeedbackJobsTest {

    @Test
    public void settingsShowAndClearTheCacheAndKeepTheToggles() throws Exception {
        // Writes 2048 zero bytes as the cached file for an image address, so the size label should
        // read 2.00KB (2048 / 1024 = 2).
        File cached = new File(new FileCache(IDLApplication.getInstance()).getCacheFilePath("http://m.shop.example/a.png"));
        Files.write(cached.toPath(), new byte[2048]);
        SettingFragment settings = Robolectric.setupActivity(SettingFragment.class);
        TextView size = (TextView) settings.findViewById(R.id.cacheSizeText);
        Backend.await(() -> "2.00KB".equals(size.getText().toString()));
        assertEquals(IDLApplication.getInstance().getVersionName(), ((TextView) settings.findViewById(R.id.versionTxt)).getText().toString());
        // No user is logged in here, so the logout button stays hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.logoutBtn).getVisibility());

        settings.findViewById(R.id.cleanCacheBtn).performClick();
        Backend.await(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.00KB", size.getText().toString());
        // Clearing resets the label to 0.00KB and deletes the seeded file from disk.
        assertFalse(cached.exists());

        ToggleButton acceptNotify = (ToggleButton) settings.findViewById(R.id.acceptNotify);
        // The starting state is read instead of assumed, so the test holds whichever value the
        // stored configuration had.
        boolean accepted = acceptNotify.isChecked();
        acceptNotify.performClick();
        assertEquals(!accepted, SystemConfigureStore.getInstance().getConfigure().isAcceptNotify());
        // A second settings page reads the stored configuration, showing the toggle was saved and
        // not only redrawn.
        SettingFragment again = Robolectric.setupActivity(SettingFragment.class);
        assertEquals(!accepted, ((ToggleButton) again.findViewById(R.id.acceptNotify)).isChecked());
        acceptNotify.performClick(); // the setting is kept for the whole run: later tests expect it as it was

        settings.findViewById(R.id.serviceRuleBtn_new).performClick();
        Intent agreement = shadowOf(settings).getNextStartedActivity();
        assertEquals(AgreementFragmentActivity.class.getName(), agreement.getComponent().getClassName());
        assertLoads(Robolectric.buildActivity(AgreementFragmentActivity.class, agreement).setup().get(),
                R.string.after_sales_service_url);
    }

    @Test
    public void theFaqAndAboutPagesLoadTheirAddresses() {
        assertLoads(Robolectric.setupActivity(NormalProblemActivity.class), R.string.normal_problem_url);
        assertLoads(Robolectric.setupActivity(AboutMeFragment.class), R.string.about_me_url);
    }

    @Test
    public void feedbackIsSentAfterEachCheck() throws Exception {
        BackendServer server = Backend.start();
        try {
            Backend.login("13800000000");
            FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
            activity.findViewById(R.id.submitBtn).performClick();
            // Empty content shows its reminder on the spot, with no request made.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.contentReminder).getVisibility());

            type(activity, R.id.feedbackContent, "下单后找不到优惠券入口了");
            // A seven-digit mobile and an email without a dot after the @ must both show their
            // reminders, while the content reminder clears now that content is filled.
            type(activity, R.id.mobile, "1381234");
            type(activity, R.id.email, "tu@example");
            activity.findViewById(R.id.submitBtn).performClick();
            assertEquals(View.GONE, activity.findViewById(R.id.contentReminder).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.mobileReminder).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.emailRemainder).getVisibility());

            type(activity, R.id.mobile, "13812345678");
            type(activity, R.id.email, "tu@example.com");
            // With the typed fields valid, the type check and then the title check are reported by
            // toast, in that order.
            click(activity, R.id.submitBtn, "请选择反馈类型");
            activity.findViewById(R.id.feedbackType).performClick();
            // Item 1 of the type list is the feedback type checked in the stored record below.
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
            click(activity, R.id.submitBtn, "请输入标题");
            type(activity, R.id.title, "优惠券");
            activity.findViewById(R.id.submitBtn).performClick();
            // The activity finishes only after the backend accepts the feedback, so polling for
            // that keeps the toast from being read too early.
            Backend.await(() -> activity.isFinishing());
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            Store.Feedback sent = server.getStore().feedback.get(0);
            // The first stored feedback must carry the logged-in user's id and the corrected
            // mobile and email, not the rejected ones.
            assertEquals("U10001 订单相关 优惠券 下单后找不到优惠券入口了 tu@example.com 13812345678", sent.userId + " "
                    + sent.feedbackType + " " + sent.title + " " + sent.detail + " " + sent.email + " " + sent.mobile);
        } finally {
            Backend.stop(server);
        }
    }

    private static void assertLoads(Activity page, int url) {
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The whole loaded address is compared with the resource string, not just its start.
        assertEquals(page.getString(url), shadowOf(web).getLastLoadedUrl());
    }
}
