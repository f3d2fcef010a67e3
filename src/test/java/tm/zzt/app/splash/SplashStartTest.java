/*
 * Checks the splash screen's two start paths under Robolectric, with a backend server started
 * before each test and stopped after it. On a first start a three-page guide is shown, and the
 * button on its last page opens MainActivity with the brand-sale tab selected. Once the shown flag
 * for the running version code is in SharedPreferences, the guide is skipped and the home opens
 * after a delay. Backend.idle is called after each step that posts work to the main thread.
 */
package tm.zzt.app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.idle;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.main.MainActivity;
import tm.zzt.app.main.MainIndexFragment;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    private BackendServer server;

    @Before
    public void startBackend() {
        server = Backend.start();
    }

    @After
    public void stopBackend() throws Exception {
        Backend.stop(server);
    }

    @Test
    public void firstStartShowsTheGuideAndItsLastPageOpensTheHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.viewPaper);
        assertEquals(3, pager.getAdapter().getCount());

        // Index 2 is the last of the three pages.
        pager.setCurrentItem(2);
        idle();
        // The pager keeps several pages as children, and each is searched for startExperienceBtn;
        // the visible one is taken as the last page's. If none is visible, startButton stays null
        // and the click throws, failing the test.
        View startButton = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.startExperienceBtn);
            if (button.getVisibility() == View.VISIBLE) {
                startButton = button;
            }
        }
        startButton.performClick();
        idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the intent the splash started, so any extras it set reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.root_container) instanceof MainIndexFragment);
        assertEquals("品牌特卖", ((TextView) main.findViewById(R.id.navTitle)).getText().toString());
        assertTrue(main.findViewById(R.id.brandSaleRadio).isSelected());
    }

    @Test
    public void laterStartOpensTheHomeAfterItsDelay() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        int version = ((com.mitenia.framework.IDLApplication) app).getVersionCode();
        // The flag is written under the prefix plus the running version code (for example prefix +
        // 12 when getVersionCode gives 12). commit() writes it before the activity is created
        // below.
        app.getSharedPreferences(SplashActivity.SHOWN_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(SplashActivity.SHOWN_KEY_PREFIX + version, true).commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No adapter means the guide was never set up, and nothing has started yet because the
        // start waits on a delay.
        assertNull(((ViewPager) splash.findViewById(R.id.viewPaper)).getAdapter());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Moving the main looper's clock on by one second is enough to fire the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
