/*
 * Drives the overseas tab of MainActivity under Robolectric against a local BackendServer. Each
 * test clicks the overseas radio, digs the nested fragment out, and waits for the server-backed
 * list. It then checks the class tabs, banners, row clicks, class switching and a refresh after
 * the store is changed. Each test starts its own server and stops it in a finally block. The
 * titles helper reads activity titles out of the adapter's rows.
 */
package app.main.overseas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.main.goods.NormalGoodsListActivity;
import app.main.goods.TieinGoodsListActivity;
import backend.BackendServer;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.domain.Banner;
import tm.zzt.app.domain.SpecialSellingActivity;
import tm.zzt.app.main.MainActivity;
import tm.zzt.app.main.MainIndexFragment;

/** B3: the overseas tab's banners, class tabs, activity lists and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class OverseasTabTest {

    @Test
    public void classTabsListTheirOverseasActivities() throws Exception {
        // Started before the activity is built so its first loads reach this server; the finally
        // block stops it even when an assertion fails.
        BackendServer server = Backend.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.overSeasRadio).performClick();
            // The tab switch commits fragments through the main looper; idling it first lets the
            // lookups below find them.
            shadowOf(Looper.getMainLooper()).idle();
            MainIndexFragment index = (MainIndexFragment) main.getSupportFragmentManager().findFragmentById(R.id.root_container);
            // The overseas fragment sits two levels down: MainIndexFragment in root_container,
            // then this fragment in that fragment's child manager under container.
            OverseaMainFragment overseas = (OverseaMainFragment) index.getChildFragmentManager().findFragmentById(R.id.container);
            // the first class's running activities; the ended one is not listed
            Backend.await(() -> titles(overseas).equals(List.of("澳洲奶粉直邮", "进口米粉爆款")));
            // categoryTabBar is static, and its tabs are found by the view ids 0 and 1, in class
            // order.
            assertEquals("奶粉辅食", ((TextView) OverseaMainFragment.categoryTabBar.findViewById(0)).getText().toString());
            assertEquals("洗护用品", ((TextView) OverseaMainFragment.categoryTabBar.findViewById(1)).getText().toString());
            @SuppressWarnings("unchecked")
            List<Banner> banners = (List<Banner>) overseas.saleAdapter.getItem(0);
            assertEquals("A5", banners.get(0).getActionParam().getId());
            assertEquals(2, banners.size());
            // On the second of two banners, each page the pager keeps beside it has a view of its own.
            ViewPager pager = (ViewPager) overseas.listView.findViewById(R.id.bannerViewPager);
            pager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Math.min(3, pager.getAdapter().getCount()), pager.getChildCount()); // positions 0 to 2, where they exist

            // a hot activity opens nothing here; a normal one opens its goods list
            overseas.listView.performItemClick(null, 4, 0);
            assertNull(shadowOf(main).getNextStartedActivity());
            overseas.listView.performItemClick(null, 3, 0);
            Intent normal = shadowOf(main).getNextStartedActivity();
            assertEquals(NormalGoodsListActivity.class.getName(), normal.getComponent().getClassName());
            assertEquals("A5", normal.getStringExtra("activityId"));

            // Switching to the second class reloads the list, so the check waits on the new titles
            // instead of reading them at once.
            OverseaMainFragment.categoryTabBar.findViewById(1).performClick();
            Backend.await(() -> titles(overseas).equals(List.of("日本洗护美搭")));
            overseas.listView.performItemClick(null, 3, 0);
            // The same row position now opens TieinGoodsListActivity rather than the normal goods
            // list.
            assertEquals(TieinGoodsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            // A merchant lists another activity under the class; pulling down shows it.
            server.getStore().activities.get("A7").classes.add("X2");
            overseas.onRefresh();
            Backend.await(() -> titles(overseas).equals(List.of("日本洗护美搭", "进口米粉爆款")));
        } finally {
            Backend.stop(server);
        }
    }

    @Test
    public void noOverseasClassesShowAnEmptyTabBar() throws Exception {
        BackendServer server = Backend.start();
        try {
            // Clearing the classes before the activity is built means its very first load gets
            // none.
            server.getStore().overseasClasses.clear();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.overSeasRadio).performClick();
            Backend.settle();
            assertEquals(0, OverseaMainFragment.categoryTabBar.getChildCount());
        } finally {
            Backend.stop(server);
        }
    }

    /**
     * Collects, in adapter order, the first text under R.id.title of every SpecialSellingActivity
     * row, skipping banners and other items. Each row is built fresh with a null convertView, so
     * no recycled view can carry stale text.
     */
    private static List<String> titles(OverseaMainFragment overseas) {
        List<String> titles = new ArrayList<String>();
        ListAdapter rows = overseas.saleAdapter;
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof SpecialSellingActivity) {
                View row = rows.getView(i, null, overseas.listView);
                titles.add(Backend.texts(row.findViewById(R.id.title)).get(0));
            }
        }
        return titles;
    }
}
