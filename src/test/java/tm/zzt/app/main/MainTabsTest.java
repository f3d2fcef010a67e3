/*
 * Checks the main shell against the in-process backend: bottom-tab switching, the guest cart
 * badge, push targets given by broadcast or by start intent, the two-step back exit and the
 * sliding category menu. Each tab's fragment is read from the index fragment's child container.
 * Switches are driven by clicks, events dispatched on the application's event center and a
 * broadcast, each followed by running the main looper. The server is started before each test and
 * stopped after it, so no request carries over between tests.
 */
package tm.zzt.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.idle;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mitenia.framework.IDLApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.main.cart.CartFragment;
import app.main.goods.NormalGoodsListFragment;
import app.main.mine.MineFragment;
import app.main.overseas.OverseaMainFragment;
import backend.BackendServer;
import tm.shop.app.main.brandsale.BrandSaleFragment;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.cache.CartStore;
import tm.zzt.app.domain.LocalShoppingItem;

/** H2, H3: the main shell's bottom tabs, the cart badge, the push targets and leaving with back twice; the sliding category menu. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * The server is shared by the setup, the test and the teardown methods.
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
    public void tabsBadgePushTargetsAndBackTwice() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainIndexFragment index = (MainIndexFragment) main.getSupportFragmentManager().findFragmentById(R.id.root_container);
        // The brand-sale tab is shown first, before any click.
        assertEquals(BrandSaleFragment.class, tab(index).getClass());
        click(main, R.id.overSeasRadio);
        assertEquals(OverseaMainFragment.class, tab(index).getClass());
        click(main, R.id.cartRadio);
        assertEquals(CartFragment.class, tab(index).getClass());
        click(main, R.id.mineRadio);
        assertEquals(MineFragment.class, tab(index).getClass());
        // The advance tab only moves the highlight.
        click(main, R.id.advanceRadio);
        // The advance radio is selected, yet the container still holds the previous tab's
        // fragment.
        assertTrue(main.findViewById(R.id.advanceRadio).isSelected());
        assertEquals(MineFragment.class, tab(index).getClass());

        // A guest's badge counts the local cart when the cart says it changed.
        TextView badge = (TextView) main.findViewById(R.id.cartGoodsNum);
        // The guest's cart is empty at the start, so the badge is hidden.
        assertEquals(View.GONE, badge.getVisibility());
        LocalShoppingItem item = new LocalShoppingItem();
        item.setGoodsId("G1001");
        item.setSpecId("S1");
        item.setQuantity("3");
        CartStore.getInstance().addItem(item, true);
        // The badge only recounts when this event arrives; a single item of quantity 3 shows "3".
        IDLApplication.getInstance().getEventCenter().dispatch("RefreshCartNum");
        idle();
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // A push broadcast targeting "home" switches back to the brand-sale tab.
        main.sendBroadcast(new Intent("com.broadcast.click").putExtra("push", true).putExtra("target", "home"));
        idle();
        assertEquals(BrandSaleFragment.class, tab(index).getClass());
        // Started again while it runs, the one main screen comes to the top: the broadcast has switched its tab.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(main.getComponentName(), 0).launchMode);

        // A second MainActivity started with a push target selects the overseas tab from its
        // intent.
        MainActivity pushed = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("push", true).putExtra("target", "DutyFreeStore")).setup().get();
        assertTrue(pushed.findViewById(R.id.overSeasRadio).isSelected());
        // Going home again (what the menu's home button calls) shows the same home, its push arguments kept.
        pushed.showHome();
        idle();
        // Going home again keeps the push target, so the overseas tab stays selected.
        assertTrue(pushed.findViewById(R.id.overSeasRadio).isSelected());

        // The first back only warns; the window closes after 2 s.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        // The flag marks the 2 s window in which a second back press leaves.
        assertTrue(main.exitPending);
        // Advancing the clock by 2 s runs the delayed reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(main.exitPending);
    }

    @Test
    public void slidingMenuListsTheCategoriesAndOpensTheirGoodsInTheMainScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup menu = (RadioGroup) main.findViewById(R.id.menu_group);
        // The menu fills from a backend request, so the test waits for its four children.
        Backend.await(() -> menu.getChildCount() == 4);
        assertEquals("童装", ((RadioButton) menu.getChildAt(1)).getText().toString());
        assertEquals("玩具", ((RadioButton) menu.getChildAt(3)).getText().toString());

        // Tapping a category replaces the root container with that category's goods list, titled
        // after it.
        menu.getChildAt(2).performClick();
        idle();
        NormalGoodsListFragment goods = (NormalGoodsListFragment) main.getSupportFragmentManager().findFragmentById(R.id.root_container);
        assertEquals("母婴", ((TextView) goods.getView().findViewById(R.id.title)).getText().toString());
        // The side button stays visible on the goods list, so the menu can be reached from it.
        assertEquals(View.VISIBLE, goods.getView().findViewById(R.id.sideNavBtn).getVisibility());

        // Going home from elsewhere checks the home radio again and shows the home with that tab.
        IDLApplication.getInstance().getEventCenter().dispatch("GOTO_HOME_MODULE", R.id.overSeasRadio);
        idle();
        assertTrue(((RadioButton) main.findViewById(R.id.homeBtn)).isChecked());
        MainIndexFragment index = (MainIndexFragment) main.getSupportFragmentManager().findFragmentById(R.id.root_container);
        assertEquals(OverseaMainFragment.class, tab(index).getClass());
    }

    /**
     * The current tab is whatever fragment sits in the index's child container.
     */
    private static Object tab(MainIndexFragment index) {
        return index.getChildFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Runs the looper after the click so the tab switch it posted takes effect before the check.
     */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }
}
