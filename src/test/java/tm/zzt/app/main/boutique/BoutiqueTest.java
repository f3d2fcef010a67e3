/*
 * Opens the boutique screen with the extras of a push aimed at "newGoods", then checks the tab
 * titles and which tab is selected. It then loads the product list of the second tab. The test
 * adds a product to the backend's recommendation data in place and calls the tab's refresh, so the
 * list must fetch again to show it. A tap on that product must then start the goods screen with
 * its code. The server is stopped in finally, so a failed assertion still shuts it down.
 */
package tm.zzt.app.main.boutique;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.main.goods.NormalGoodsActivity;
import backend.BackendServer;
import tm.zzt.app.Backend;
import tm.zzt.app.R;

/** H9: the boutique tabs of recommended products. */
@RunWith(RobolectricTestRunner.class)
public class BoutiqueTest {

    @Test
    public void tabsFollowTheRecommendationsAndAProductOpensItsGoods() throws Exception {
        BackendServer server = Backend.start();
        try {
            BoutiqueFragment boutique = Robolectric.buildActivity(BoutiqueFragment.class,
                    new Intent().putExtra("push", true).putExtra("target", "newGoods")).setup().get();
            // The recommendations load asynchronously, and the pager only gets its adapter once
            // they arrive.
            Backend.await(() -> boutique.viewPager.getAdapter() != null);
            assertEquals(List.of("爆款推荐", "新品上架", "兔兔精选", "妈妈清单"), Backend.texts(boutique.pagerSlidingTabStrip));
            // The "newGoods" target selects the second tab, index 1.
            assertEquals(1, boutique.viewPager.getCurrentItem());

            // fragmentList is indexed like the tabs, so entry 1 is the fragment of the selected
            // tab.
            BouItemFragment newGoods = (BouItemFragment) boutique.fragmentList.get(1);
            ListView list = (ListView) newGoods.getView().findViewById(R.id.listView);
            Backend.await(() -> Backend.texts(list).containsAll(List.of("TOP1", "Kiddo学步鞋", "软底防滑", "￥99")));

            // A merchant adds a product; pulling the list down shows it.
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> products = (List<Map<String, Object>>) server.getStore().recommendations.get(1).get("products");
            // The store's recommendation holds plain maps, hence the unchecked cast above. The new
            // entry carries its prices and its code G1006, which the intent below must carry.
            products.add(Map.of("orders", "2", "prCode", "G1006", "name", "小象拼图", "type", "item", "marketAmount", "5900", "unitAmount", "2900"));
            newGoods.onRefresh();
            Backend.await(() -> Backend.texts(list).contains("小象拼图"));

            // Position 2 is where the added product appears, as the extras asserted below confirm.
            list.performItemClick(null, 2, 0);
            Intent goods = shadowOf(boutique).getNextStartedActivity();
            assertEquals(NormalGoodsActivity.class.getName(), goods.getComponent().getClassName());
            assertEquals("G1006", goods.getStringExtra("GoodsId"));
            assertEquals(0, goods.getIntExtra("from", -1));
        } finally {
            Backend.stop(server);
        }
    }
}
