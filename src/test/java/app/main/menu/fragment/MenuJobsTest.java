/*
 * Checks the menu screen under Robolectric against a local backend: the brand tab and its A–Z side
 * bar, the search button and its switch, and the category tree with the lists each level opens.
 * Each test builds MenuActivity, waits through Backend.await for the lists to fill, then taps
 * views and reads the next started intent to see which screen and extras would open.
 */
package app.main.menu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenia.sortlistview.SideBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.main.goods.NormalGoodsListActivity;
import app.main.goods.NormalGoodsSecondActivity;
import app.main.search.SearchActivity;
import backend.BackendServer;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.main.menu.MenuActivity;

/** The menu screen (G1), its brands A–Z (G2) and its category tree (G3) against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /**
     * Started before each test and stopped after; tests change its store, such as a system
     * parameter or a category's children, before building the menu.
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
    public void theMenuOpensOnBrandsAndTheSearchSwitchHidesSearch() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The brand list view may not exist yet when setup returns, so the wait first checks that
        // it is there and then that it has rows.
        Backend.await(() -> menu.findViewById(R.id.country_lvcountry) != null
                && ((ListView) menu.findViewById(R.id.country_lvcountry)).getCount() > 0);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.classify_search_btn).getVisibility());

        menu.findViewById(R.id.classify_search_btn).performClick();
        Intent search = shadowOf(menu).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search is started for a result with request code 100.
        assertEquals(100, shadowOf(menu).getNextStartedActivityForResult().requestCode);
        // Handing result code 300 back from the search makes the menu finish.
        shadowOf(menu).receiveResult(search, 300, null);
        assertTrue(menu.isFinishing());

        // Only menus built after this change see the flag, so a second menu is built to check that
        // the search button is hidden.
        server.getStore().systemParameters.put("searchSwitchFlag", "0");
        MenuActivity hidden = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Backend.await(() -> hidden.findViewById(R.id.classify_search_btn).getVisibility() == View.GONE);
    }

    @Test
    public void brandsAreSortedByLetterAndTheSideBarJumpsToOne() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Five brands in the store give five rows, one for each letter A, B, K, T and X.
        Backend.await(() -> menu.findViewById(R.id.country_lvcountry) != null
                && ((ListView) menu.findViewById(R.id.country_lvcountry)).getCount() == 5);
        ListView brands = (ListView) menu.findViewById(R.id.country_lvcountry);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            View row = brands.getAdapter().getView(i, null, brands);
            // The letter header shows only on a row that starts its letter; otherwise an empty
            // string is appended in its place.
            names.append(((TextView) row.findViewById(R.id.catalog)).getVisibility() == View.VISIBLE
                    ? ((TextView) row.findViewById(R.id.catalog)).getText() : "").append(' ')
                    .append(((TextView) row.findViewById(R.id.title)).getText()).append(' ');
        }
        assertEquals("A 安心宝 B 贝贝熊 K Kiddo T 兔兔优选 X 小象乐园 ", names.toString());

        SideBar bar = (SideBar) menu.findViewById(R.id.sidebar);
        // Laid out by hand so the side bar has a 280 px height to split into letter rows.
        bar.layout(0, 0, 20, 280);
        // 28 rows of 10 px: "K" is row 11.
        long now = SystemClock.uptimeMillis();
        // y 115 falls between 110 and 120, in row 11 counting from 0. The list then selects Kiddo
        // at position 2, the first brand under K.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 115, 0));
        assertEquals(2, brands.getSelectedItemPosition());

        // Tapping a brand opens its goods list with the brand's id and name as extras.
        brands.performItemClick(null, 2, 2);
        Intent list = shadowOf(menu).getNextStartedActivity();
        assertEquals(NormalGoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("B3", list.getStringExtra("brandId"));
        assertEquals("Kiddo", list.getStringExtra("title"));
    }

    @Test
    public void theCategoryTabShowsTheTreeAndOpensALevelTwoOrThreeList() throws Exception {
        server.getStore().categories.get(2).nextClass.clear(); // 玩具 has no children yet
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Backend.await(() -> menu.findViewById(R.id.country_lvcountry) != null);
        // Switching to the category tab creates the tree list, so the wait checks that it exists
        // before counting its three top-level rows.
        menu.findViewById(R.id.goodsClassifyBtn).performClick();
        Backend.await(() -> menu.findViewById(R.id.classifyList) != null
                && ((ListView) menu.findViewById(R.id.classifyList)).getCount() == 3);
        ListView tree = (ListView) menu.findViewById(R.id.classifyList);
        View first = tree.getAdapter().getView(0, null, tree);
        assertEquals("童装", ((TextView) first.findViewById(R.id.first_classify_name)).getText().toString());
        LinearLayout second = (LinearLayout) first.findViewById(R.id.second_layout);
        // 上衣 with one row of T恤/衬衫/外套, then 裤装 with its row of 牛仔裤.
        assertEquals(4, second.getChildCount());
        // Child 0 is the level-two name. Tapping it opens NormalGoodsSecondActivity with type "2".
        TextView tops = (TextView) second.getChildAt(0).findViewById(R.id.second_classify_item);
        assertEquals("上衣", tops.getText().toString());
        tops.performClick();
        Intent level2 = shadowOf(menu).getNextStartedActivity();
        assertEquals(NormalGoodsSecondActivity.class.getName(), level2.getComponent().getClassName());
        assertEquals("C101", level2.getStringExtra("categoryId"));
        assertEquals("2", level2.getStringExtra("type"));

        // Child 1 is the row of level-three names. Tapping the middle one opens a list with type
        // "3" and that name as the title.
        TextView shirts = (TextView) second.getChildAt(1).findViewById(R.id.centerCategory);
        assertEquals("衬衫", shirts.getText().toString());
        shirts.performClick();
        Intent level3 = shadowOf(menu).getNextStartedActivity();
        assertEquals("C10102", level3.getStringExtra("categoryId"));
        assertEquals("衬衫", level3.getStringExtra("title"));
        assertEquals("3", level3.getStringExtra("type"));

        // 童装's cell, recycled for 玩具, keeps none of 童装's rows
        tree.getAdapter().getView(2, first, tree);
        // Rebinding the same view to 玩具, which has no children, must leave zero child rows.
        assertEquals("玩具 0", ((TextView) first.findViewById(R.id.first_classify_name)).getText() + " " + second.getChildCount());
    }
}
