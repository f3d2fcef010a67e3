/*
 * Checks, against the in-process backend started before each test and stopped after it, that the
 * brand-sale pager on the main screen holds the home page plus one page per first class, with the
 * strip's titles in that order. It also checks that a first class's page lists only that class's
 * running activities and that tapping one starts the goods list with the activity's extras. The
 * fragments are reached through the main fragment manager and then the index's child manager. Each
 * step waits on the main looper, because the app's requests answer on their own threads and post
 * their results there.
 */
package tm.shop.app.main.brandsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.main.brandsale.controller.FirstClassifyFragment;
import app.main.goods.NormalGoodsListActivity;
import backend.BackendServer;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.main.MainActivity;
import tm.zzt.app.main.MainIndexFragment;

/** H4 the brand-sale tab strip, H8 a first class's page of activities. */
@RunWith(RobolectricTestRunner.class)
public class BrandSaleTabsTest {

    /**
     * Started fresh for each test and stopped after it, so a request still running cannot report
     * into the next test.
     */
    BackendServer server;

    @Before
    public void startServer() {
        server = Backend.start();
    }

    @After
    public void stopServer() throws Exception {
        Backend.stop(server);
    }

    @Test
    public void tabStripHasTheHomeAndOnePagePerFirstClassWithItsRunningActivities() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainIndexFragment index = (MainIndexFragment) main.getSupportFragmentManager().findFragmentById(R.id.root_container);
        BrandSaleFragment brandSale = (BrandSaleFragment) index.getChildFragmentManager().findFragmentById(R.id.container);
        // The adapter stays null until the class request answers and its result is posted to the
        // main looper, which await keeps running.
        Backend.await(() -> brandSale.viewPager.getAdapter() != null);
        // Four pages: the home plus the three first classes the backend serves.
        assertEquals(4, brandSale.viewPager.getAdapter().getCount());
        List<String> strip = Backend.texts(brandSale.tabStrip);
        assertEquals(List.of("首页", "童装童鞋", "母婴用品", "玩具图书"), strip);
        assertTrue(brandSale.fragments.get(0) instanceof HomeFragment);

        brandSale.viewPager.setCurrentItem(1);
        // Running the looper lets the pager create page 1's fragment and its view before it is
        // read below.
        shadowOf(Looper.getMainLooper()).idle();
        FirstClassifyFragment clothes = (FirstClassifyFragment) brandSale.fragments.get(1);
        ListView list = (ListView) clothes.getView().findViewById(R.id.listView);
        // F1's running activities; the ended and the coming ones of F1 are not listed.
        Backend.await(() -> Backend.texts(list).contains("贝贝熊童装专场"));
        List<String> shown = Backend.texts(list);
        assertTrue(shown.toString(), shown.contains("Kiddo秋冬童鞋"));
        assertFalse(shown.contains("Kiddo夏季清仓"));
        assertFalse(shown.contains("贝贝熊冬装预告"));

        // No row view is passed; position 1 is the row the extras below describe, with activity A1
        // and type "normal".
        list.performItemClick(null, 1, 0);
        // The fragment starts the goods list from its host, so the intent is recorded on the main
        // activity's shadow.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NormalGoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1", next.getStringExtra("activityId"));
        assertEquals("normal", next.getStringExtra("type"));
        assertTrue(next.getStringExtra("promotion").contains("19900"));
    }
}
