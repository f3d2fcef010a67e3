/*
 * Drives the goods list screens under Robolectric against a local backend and checks three things:
 * what the lists show, how sorts, the in-stock toggle, paging and the filter change both the rows
 * and the requests the backend receives, and where taps lead. Each test either opens a screen
 * through open, which sets up the activity, runs the main looper and returns the hosted fragment,
 * or builds the activity directly. Rows are read through titles and cell. Responses arrive after
 * the looper runs, so list contents are checked inside Backend.await conditions, and
 * server.lastRequest shows what the screen last sent for a given call.
 */
package app.main.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mitenia.util.JsonUtil;
import com.mitenia.util.PreferenceCache;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.main.cart.CartActivity;
import app.main.goods.adapter.GoodsGridAdapter;
import backend.BackendServer;
import backend.Goods;
import me.maxwin.view.XListView;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.cache.CartStore;
import tm.zzt.app.domain.LocalShoppingItem;

/** The goods lists (G4), the sub-category list with its filter (G5) and the tie-in list (G6). */
@RunWith(RobolectricTestRunner.class)
public class GoodsListJobsTest {

    /**
     * Started before each test and stopped after it; tests edit its store before opening a screen
     * to shape the answers, and read its last requests afterwards.
     */
    BackendServer server;

    /**
     * Set by open and kept so a test can run the hosting activity's lifecycle down later, as the
     * filter test does.
     */
    ActivityController<? extends Activity> screen;

    @Before
    public void startServer() {
        server = Backend.start();
    }

    @After
    public void stopServer() throws Exception {
        Backend.stop(server);
    }

    /**
     * The cart is seeded before the screen opens, and the promotion reaches the screen only as
     * JSON in the extras, taken from the store's activity A1.
     */
    @Test
    public void anActivityListShowsItsPromotionSortsBothWaysAndOpensTheCart() throws Exception {
        LocalShoppingItem item = new LocalShoppingItem();
        item.setGoodsId("G1002");
        item.setSpecId("S100201");
        item.setQuantity("2");
        // The badge checked below reads "2" because this item's quantity is 2.
        CartStore.getInstance().addItem(item, true);
        NormalGoodsListFragment list = open(NormalGoodsListActivity.class, new Intent()
                .putExtra("activityId", "A1").putExtra("title", "贝贝熊童装专场").putExtra("type", "0")
                .putExtra("promotion", JsonUtil.toJson(server.getStore().activities.get("A1").promotion))
                .putExtra("time", ""));
        // The default order is the one the server returns, and the last sortBy call expects it
        // back.
        Backend.await(() -> titles(list.listView).size() == 4);
        assertEquals("[贝贝熊纯棉T恤, 贝贝熊格子衬衫, 贝贝熊连帽外套, 贝贝熊弹力牛仔裤]", titles(list.listView).toString());
        assertEquals("￥39", ((TextView) cell(list.listView, "贝贝熊纯棉T恤").findViewById(R.id.curPrice)).getText().toString());
        assertEquals("购满199元减20元，可累计", text(list.getView(), R.id.promotionText));
        assertEquals("剩2天", list.promotionTimeView.getText().toString());
        assertEquals("2", list.cartNumText.getText().toString());

        // Discount (rates 3.9, 4.6, 5, 4.3) and price, each first descending, then ascending.
        sortBy(list.listView, R.id.discountBtn, "[贝贝熊连帽外套, 贝贝熊格子衬衫, 贝贝熊弹力牛仔裤, 贝贝熊纯棉T恤]");
        // A second click on the same button reverses its direction; sortBy waits for the exact
        // expected order, so a wrong order leaves the await unsatisfied instead of failing an
        // assert.
        sortBy(list.listView, R.id.discountBtn, "[贝贝熊纯棉T恤, 贝贝熊弹力牛仔裤, 贝贝熊格子衬衫, 贝贝熊连帽外套]");
        // Switching to the price button starts from descending again, whatever direction the
        // discount sort was left in.
        sortBy(list.listView, R.id.priceBtn, "[贝贝熊连帽外套, 贝贝熊弹力牛仔裤, 贝贝熊格子衬衫, 贝贝熊纯棉T恤]");
        sortBy(list.listView, R.id.priceBtn, "[贝贝熊纯棉T恤, 贝贝熊格子衬衫, 贝贝熊弹力牛仔裤, 贝贝熊连帽外套]");
        sortBy(list.listView, R.id.defaultBtn, "[贝贝熊纯棉T恤, 贝贝熊格子衬衫, 贝贝熊连帽外套, 贝贝熊弹力牛仔裤]");

        // On this screen the view with id shareBtn is the one that starts CartActivity.
        list.getView().findViewById(R.id.shareBtn).performClick();
        assertEquals(CartActivity.class.getName(),
                shadowOf(list.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Even with a promotion that takes nothing off, the screen must stay open and still show the
     * promotion's text.
     */
    @Test
    public void anActivityWhosePromotionReducesNothingStillOpensWithItsPromotion() throws Exception {
        NormalGoodsListFragment list = open(NormalGoodsListActivity.class, new Intent()
                .putExtra("activityId", "A11").putExtra("title", "安心宝洗护周").putExtra("type", "1")
                .putExtra("promotion", JsonUtil.toJson(server.getStore().activities.get("A11").promotion))
                .putExtra("time", ""));
        assertFalse(screen.get().isFinishing());
        String promotion = text(list.getView(), R.id.promotionText);
        assertTrue(promotion, promotion.startsWith("购满2件"));
    }

    /**
     * Brand B1 lists five goods, and 贝贝熊连帽外套 carries the sold-out mark; the toggle must drop only
     * that one and keep the price order it had.
     */
    @Test
    public void theInStockToggleDropsSoldOutGoodsAndKeepsTheSort() throws Exception {
        NormalGoodsListFragment list = open(NormalGoodsListActivity.class,
                new Intent().putExtra("brandId", "B1").putExtra("title", "贝贝熊"));
        Backend.await(() -> titles(list.listView).size() == 5);
        assertEquals(View.VISIBLE, cell(list.listView, "贝贝熊连帽外套").findViewById(R.id.sold_out_iv).getVisibility());
        sortBy(list.listView, R.id.priceBtn, "[贝贝熊连帽外套, 贝贝熊弹力牛仔裤, 贝贝熊格子衬衫, 贝贝熊纯棉T恤, 贝贝熊新品连体衣]");

        list.getView().findViewById(R.id.layout_havagoods).performClick();
        Backend.await(() -> titles(list.listView).size() == 4);
        assertEquals("[贝贝熊弹力牛仔裤, 贝贝熊格子衬衫, 贝贝熊纯棉T恤, 贝贝熊新品连体衣]", titles(list.listView).toString());
        // The in-stock state travels to the backend as stockAvailable in the request, not as a
        // local filter.
        assertTrue(server.lastRequest("get:goods/specifiedGoods").contains("\"stockAvailable\":true"));

        // A second click turns the toggle off, and the full five come back.
        list.getView().findViewById(R.id.layout_havagoods).performClick();
        Backend.await(() -> titles(list.listView).size() == 5);
    }

    @Test
    public void aCategoryListLoadsMorePagesAndRefreshesFromTheFirst() throws Exception {
        // i runs 10 to 29, so the 20 ids G9010 to G9029 stay distinct. With the category's
        // existing goods, C3 then answers 22 goods: 20 on page 1 and 2 on page 2.
        for (int i = 10; i < 30; i++) {
            Goods goods = new Goods();
            goods.id = "G90" + i;
            goods.title = "新积木" + i;
            goods.categoryId = "C30101";
            Goods.Spec spec = new Goods.Spec();
            spec.id = "S90" + i;
            spec.sellingPrice = 1000;
            spec.marketPrice = 2000;
            spec.stock = 5;
            goods.specs.add(spec);
            server.getStore().goods.put(goods.id, goods);
        }
        NormalGoodsListFragment list = open(NormalGoodsListActivity.class,
                new Intent().putExtra("categoryId", "C3").putExtra("title", "玩具").putExtra("type", "3"));
        Backend.await(() -> titles(list.listView).size() == 20);
        assertEquals("小象积木桶", titles(list.listView).get(0));

        // The wrapped list puts its footer at the last adapter position; clicking it asks for page
        // 2, which appends 新积木29 as item 21.
        ListAdapter rows = list.listView.getAdapter();
        rows.getView(rows.getCount() - 1, null, list.listView).performClick();
        Backend.await(() -> titles(list.listView).size() == 22);
        assertEquals("新积木29", titles(list.listView).get(21));
        assertTrue(server.lastRequest("get:goods/specifiedGoods").contains("\"pageIndex\":2"));

        // A pull-to-refresh throws the appended page away and asks for pageIndex 1 again, so the
        // count drops back to 20.
        pull(list.listView);
        Backend.await(() -> titles(list.listView).size() == 20);
        assertTrue(server.lastRequest("get:goods/specifiedGoods").contains("\"pageIndex\":1"));
    }

    /**
     * The filter popup on a level-two category offers 3 categories, 3 price ranges and 2 brands.
     * Choosing the first, first and second gives C10101, P1 and B3, which leave one goods. The
     * button text flips between 取消 while open and 筛选 after confirming.
     */
    @Test
    public void theFilterCombinesCategoryPriceAndBrandKeepsThemAndClearsThemOnLeaving() throws Exception {
        NormalGoodsSecondFragment list = open(NormalGoodsSecondActivity.class,
                new Intent().putExtra("categoryId", "C101").putExtra("title", "上衣").putExtra("type", "2"));
        Backend.await(() -> titles(list.listView).size() == 5);
        TextView filter = (TextView) list.getView().findViewById(R.id.shareBtn);
        filter.performClick();
        assertEquals("取消", filter.getText().toString());
        Backend.await(() -> list.brandGrid.getAdapter().getCount() == 2 && list.priceGrid.getAdapter().getCount() == 3);
        assertEquals(3, list.categoryGrid.getAdapter().getCount());
        choose(list.categoryGrid, 0);
        choose(list.priceGrid, 0);
        choose(list.brandGrid, 1);
        // The confirm button is reached through the root view the grids belong to.
        list.categoryGrid.getRootView().findViewById(R.id.btn_finsh).performClick();
        Backend.await(() -> titles(list.listView).size() == 1);
        assertEquals("[Kiddo儿童T恤]", titles(list.listView).toString());
        assertEquals("筛选", filter.getText().toString());
        String request = server.lastRequest("get:goods/specifiedGoods");
        assertTrue(request, request.contains("\"categoryId\":\"C10101\"") && request.contains("\"brandId\":\"B3\"")
                && request.contains("\"priceRangeId\":\"P1\"") && request.contains("\"isSelectReq\":true"));

        // Kept: a sort and a reopened popup still hold the choices.
        list.getView().findViewById(R.id.priceBtn).performClick();
        // A sort request is recognised by containing "money"; it must still carry the chosen
        // brand.
        Backend.await(() -> server.lastRequest("get:goods/specifiedGoods").contains("money"));
        assertTrue(server.lastRequest("get:goods/specifiedGoods").contains("\"brandId\":\"B3\""));
        filter.performClick();
        Backend.await(() -> list.brandGrid.getAdapter().getCount() == 2);
        // The chosen brand's cell is drawn with white text when the popup reopens, which shows the
        // choice survived.
        assertEquals(Color.WHITE, ((Button) list.brandGrid.getAdapter().getView(1, null, list.brandGrid)
                .findViewById(R.id.menu_categate)).getCurrentTextColor());

        // Taken before destruction, since a fragment's getActivity no longer returns the host once
        // it is detached.
        Activity host = list.getActivity();
        Backend.settle(); // the list's last page is answered before the screen is left
        // Leaving the screen must reset the three stored filter keys to empty strings.
        screen.pause().stop().destroy();
        assertEquals("", PreferenceCache.get(host, "brandid", ""));
        assertEquals("", PreferenceCache.get(host, "priceid", ""));
        assertEquals("", PreferenceCache.get(host, "cateid", ""));
    }

    /**
     * At level three the popup hides the brand grid. Price range P2 matches nothing, so the empty
     * view shows, and the conditions request carries type 3.
     */
    @Test
    public void aThirdLevelListFiltersByPriceWithoutBrands() throws Exception {
        NormalGoodsSecondFragment list = open(NormalGoodsSecondActivity.class,
                new Intent().putExtra("categoryId", "C10101").putExtra("title", "T恤").putExtra("type", "3"));
        Backend.await(() -> titles(list.listView).size() == 2);
        list.getView().findViewById(R.id.shareBtn).performClick();
        Backend.await(() -> list.priceGrid.getAdapter().getCount() == 3);
        assertEquals(View.GONE, list.brandGrid.getVisibility());
        choose(list.priceGrid, 1);
        list.categoryGrid.getRootView().findViewById(R.id.btn_finsh).performClick();
        Backend.await(() -> list.noDataView.getVisibility() == View.VISIBLE);
        assertTrue(server.lastRequest("get:goods/specifiedGoods").contains("\"priceRangeId\":\"P2\""));
        assertTrue(server.lastRequest("get:goods/conditions").contains("\"type\":\"3\""));
    }

    /**
     * Tie-in activity A2 holds one collection, priced ￥124.2 at 9折; opening it passes the
     * collection as JSON whose ppiId is G2001.
     */
    @Test
    public void theTieinListShowsItsCollectionsAndOpensOne() throws Exception {
        TieinGoodsListActivity list = Robolectric.buildActivity(TieinGoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TieinGoodsListActivity.class)
                        .putExtra("activityId", "A2").putExtra("title", "小象乐园玩具美搭")).setup().get();
        Backend.await(() -> list.adapter.getCount() == 1);
        View row = list.adapter.getView(0, null, list.listView);
        assertEquals("小象积木套装", ((TextView) row.findViewById(R.id.goodsName)).getText().toString());
        assertEquals("￥124.2", ((TextView) row.findViewById(R.id.curPrice)).getText().toString());
        assertEquals("9折", ((TextView) row.findViewById(R.id.discount)).getText().toString());

        list.listView.performItemClick(row, 1, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TieinGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G2001", JsonUtil.fromJson(next.getStringExtra("goods"), tm.zzt.app.domain.Goods.class).getPpiId());

        // A set is in stock while every member spec is.
        server.getStore().goods.get("G1013").specs.get(0).stock = 0;
        // With one member spec at zero stock, the in-stock toggle leaves no collection, so the
        // empty view shows.
        list.findViewById(R.id.haveGoodsBtn).performClick();
        Backend.await(() -> list.noDataView.getVisibility() == View.VISIBLE);
    }

    /** Starts the screen with the extras and answers the fragment it hosts. */
    @SuppressWarnings("unchecked")
    <F> F open(Class<? extends Activity> type, Intent extras) {
        // setClass makes the caller's bare intent explicit for the requested activity; setup takes
        // it through create, start and resume.
        screen = Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        // Runs the work posted during setup so the fragment is attached before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked: the type the caller assigns to decides F, and a mismatch throws
        // ClassCastException at the caller.
        return (F) ((FragmentActivity) screen.get()).getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    /** The titles of the goods the two-column grid holds, in order (read without drawing the rows). */
    public static List<String> titles(XListView list) {
        // XListView wraps its adapter to add a header and footer, so the goods adapter must be
        // unwrapped; loadData hands back its goods without any row being drawn.
        GoodsGridAdapter grid = (GoodsGridAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> titles = new ArrayList<String>();
        for (Object goods : grid.loadData(grid)) {
            titles.add(((tm.zzt.app.domain.Goods) goods).getTitle());
        }
        return titles;
    }

    /** The grid cell that shows the goods with the title. */
    static View cell(XListView list, String title) {
        ListAdapter rows = list.getAdapter();
        // Starts at 1 and stops before the last position to skip the header and footer; each row
        // holds a left and a right cell.
        for (int i = 1; i < rows.getCount() - 1; i++) {
            View row = rows.getView(i, null, list);
            for (int side : new int[] { R.id.left, R.id.right }) {
                View cell = row.findViewById(side);
                if (title.equals(((TextView) cell.findViewById(R.id.goodsName)).getText().toString())) {
                    return cell;
                }
            }
        }
        // Fails the test with the missing title instead of returning null.
        throw new AssertionError("no cell " + title);
    }

    static void sortBy(XListView list, int button, String expected) throws Exception {
        // The button is looked up from the list's root view, so it can sit anywhere in the window.
        list.getRootView().findViewById(button).performClick();
        Backend.await(() -> expected.equals(titles(list).toString()));
    }

    static void choose(GridView grid, int position) {
        // getView builds a fresh cell, and clicking it relies on the listener that getView
        // attaches.
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    /** Drags the list down from its top; the header takes its height at the next frame. */
    static void pull(XListView list) {
        long now = SystemClock.uptimeMillis();
        // The finger goes down at y 10 and moves to y 400, a 390 px drag downward.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 400, 0));
        // Lets the header take its new height before the finger lifts; the release then starts the
        // refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 400, 0));
    }
}
