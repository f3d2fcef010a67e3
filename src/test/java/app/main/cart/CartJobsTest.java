/*
 * Exercises the cart page under Robolectric against a backend that each test starts before it runs
 * and stops after it ends. Logged-in tests put cart lines straight into the server's store with
 * line() and then open the page with open(), which runs the sync service the page starts. Guest
 * tests fill the local cart through the goods detail page with addAsGuest(). The view helpers
 * row(), group(), titles() and totals() read the rendered rows and amounts. Requests the page
 * sends finish only once Backend.settle() or Backend.await() runs. Changes to the store after
 * open() reach the page only when it reloads or submits.
 */
package app.main.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.text;
import static tm.zzt.app.Backend.texts;
import static tm.zzt.app.Backend.views;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mitenia.session.Session;
import com.mitenia.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.main.goods.NormalGoodsActivity;
import app.main.goods.NormalGoodsListActivity;
import app.main.goods.TieinGoodsActivity;
import app.main.order.OrderModifyActivity;
import app.main.order.OrderModifyDelayActivity;
import backend.BackendServer;
import backend.CartItem;
import backend.Order;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.cache.CartStore;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.main.MainActivity;
import tm.zzt.app.main.user.UserRegisterLoginActivity;
import tm.zzt.app.services.LocalCartService;

/**
 * The cart jobs C1-C5 through the cart page as the goods screens open it, logged in and as a guest; the
 * cart's sync after login (X3) and the tie-in set's buy (G7). A tall screen shows every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CartJobsTest {

    /**
     * Login name shared by Backend.login and line(); line() uses it to find the owning user's id
     * in the store.
     */
    static final String USER = "13900000000";

    /**
     * Fresh for each test, so store edits such as ended activities or changed stock do not leak
     * between tests.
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
    public void theCartShowsItsGroupsTotalsAndTheLinesNoLongerOnSale() throws Exception {
        Backend.login(USER);
        line("G1001", "S100101", 3);
        line("G1008", "S100801", 2);
        line("G1002", "S100201", 1);
        line("G1003", "S100301", 1);
        // Setting the end to now makes A4 count as over, so its G1003 line moves to the invalid
        // list and is left out of every total below.
        server.getStore().activities.get("A4").end = System.currentTimeMillis();
        CartFragment cart = open();
        assertEquals("[安心宝奶瓶爆款, 贝贝熊童装专场]", texts(cart.getView(), R.id.activity_title_name).toString());
        // Worked number: the group's 235 yuan passes the 199 threshold once, and the next 20 off
        // needs 398, so 398 - 235 = 163 more.
        assertEquals("[[满减]已享满199元减20元,可累计\n再购买163元可另减20元]", texts(cart.getView(), R.id.mjTv).toString());
        // The G1002 group is 59, and the A1 group is G1001 3 × 39 plus the G1008 pair, 235 in all,
        // less the 20 off.
        assertEquals("[￥59, ￥235 - 20 = 215]", texts(cart.getView(), R.id.total_price).toString());
        // 59 + 215 = 274, with the 20 saved shown apart; the count 6 is 3 + 2 + 1, because the
        // invalid G1003 line is not counted.
        assertEquals("￥274 ￥20 提交订单(6) 满99元全场包邮", text(cart.getView(), R.id.totalAmount) + " " + text(cart.getView(), R.id.saveAmount)
                + " " + text(cart.getView(), R.id.submitBtn) + " " + text(cart.getView(), R.id.freight_Tv));
        // The line whose activity ended stands apart, without a check box.
        View invalid = row(cart, "Kiddo学步鞋");
        assertEquals(View.INVISIBLE, invalid.findViewById(R.id.optionCheck).getVisibility());
        // The clear button sits two parents up from the swipe row, in the invalid list's
        // container, which is why the code climbs getParent twice.
        assertEquals(View.VISIBLE, ((View) invalid.getParent().getParent()).findViewById(R.id.clearBtn).getVisibility());

        ((View) row(cart, "贝贝熊格子衬衫").getParent().getParent()).findViewById(R.id.gobtn).performClick();
        Intent group = shadowOf(cart.getActivity()).getNextStartedActivity();
        assertEquals(NormalGoodsListActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("A1 贝贝熊童装专场 0", group.getStringExtra("activityId") + " " + group.getStringExtra("title") + " "
                + group.getStringExtra("type"));
        // Tapping a row's title opens the goods detail with the line's goods and spec as JSON, and
        // "from" set to 1 so the detail knows it came from the cart.
        row(cart, "贝贝熊纯棉T恤").findViewById(R.id.title).performClick();
        Intent goods = shadowOf(cart.getActivity()).getNextStartedActivity();
        assertEquals(NormalGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("G1001 S100101 1", JsonUtil.fromJson(goods.getStringExtra("goods"), Goods.class).getId() + " "
                + JsonUtil.fromJson(goods.getStringExtra("goods"), Goods.class).getDefaultSpec().getId() + " " + goods.getIntExtra("from", 0));
    }

    @Test
    public void aGuestSeesTheLocalCartAndFromAnEmptyOneGoesShopping() throws Exception {
        // No login, so no sync service is started and the page shows the empty state with the pay
        // bar hidden.
        CartFragment empty = open();
        assertEquals(View.VISIBLE, empty.getView().findViewById(R.id.emptyCart).getVisibility());
        assertEquals(View.GONE, empty.getView().findViewById(R.id.payInfo).getVisibility());
        empty.getView().findViewById(R.id.goShopping).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(empty.getActivity()).getNextStartedActivity().getComponent().getClassName());

        addAsGuest("G1001");
        // Adding G1001 twice merges into one local line of quantity 2 rather than two rows.
        addAsGuest("G1001");
        addAsGuest("G1002");
        CartFragment cart = open();
        assertEquals("[安心宝奶瓶爆款, 贝贝熊童装专场]", texts(cart.getView(), R.id.activity_title_name).toString());
        assertEquals("2", text(row(cart, "贝贝熊纯棉T恤"), R.id.quantity));
        // Worked number: 2 × 39 for G1001 plus 59 for G1002 gives 137 for 3 pieces.
        assertEquals("￥137 提交订单(3)", text(cart.getView(), R.id.totalAmount) + " " + text(cart.getView(), R.id.submitBtn));
    }

    @Test
    public void quantitiesChangeWithinStockAndLimitLoggedInAndAsAGuest() throws Exception {
        Backend.login(USER);
        String shirt = line("G1008", "S100801", 1);
        line("G1010", "S101001", 2);
        line("G1002", "S100201", 1);
        // With stock at 1, the G1002 line already holds all the stock, so its plus button must
        // refuse.
        server.getStore().goods.get("G1002").specs.get(0).stock = 1;
        CartFragment cart = open();
        // The line is at quantity 1, so minus does nothing and sends no quantity request.
        row(cart, "贝贝熊格子衬衫").findViewById(R.id.minusBtn).performClick();
        assertNull(server.lastRequest("put:cart/item/quantity"));
        row(cart, "贝贝熊格子衬衫").findViewById(R.id.addBtn).performClick();
        Backend.settle();
        // The request body carries the line id returned by line() and the new quantity; the store
        // line changes only after settle() lets it complete.
        assertEquals("{\"id\":\"" + shirt + "\",\"quantity\":2}", server.lastRequest("put:cart/item/quantity"));
        assertEquals(2, server.getStore().cartItems.get(0).quantity);
        assertEquals("2 ￥295 ￥20", text(row(cart, "贝贝熊格子衬衫"), R.id.quantity) + " " + text(cart.getView(), R.id.totalAmount) + " "
                + text(cart.getView(), R.id.saveAmount));
        // The user's badge count is the sum of the line quantities, 2 + 2 + 1 = 5.
        assertEquals("5", String.valueOf(Session.getInstance().getCurrentUser().getQuantityOfCartItems()));

        row(cart, "贝贝熊弹力牛仔裤").findViewById(R.id.addBtn).performClick();
        // The G1010 line already holds its limit of 2, so plus shows the limit toast and leaves
        // the quantity at 2.
        assertEquals("该商品限购2件,请不要贪心哦 2", ShadowToast.getTextOfLatestToast() + " " + text(row(cart, "贝贝熊弹力牛仔裤"), R.id.quantity));
        row(cart, "安心宝宽口奶瓶").findViewById(R.id.addBtn).performClick();
        assertEquals("库存不足哦 1", ShadowToast.getTextOfLatestToast() + " " + text(row(cart, "安心宝宽口奶瓶"), R.id.quantity));

        // After logout the page falls back to the local CartStore, and the quantity rules are
        // checked there without the server.
        Session.getInstance().logout();
        addAsGuest("G1010");
        CartFragment guest = open();
        row(guest, "贝贝熊弹力牛仔裤").findViewById(R.id.addBtn).performClick();
        // The local quantity is held as a string, hence the string compare.
        assertEquals("2", CartStore.getInstance().getCart().getShoppingItems().get(0).getQuantity());
        row(guest, "贝贝熊弹力牛仔裤").findViewById(R.id.addBtn).performClick();
        assertEquals("该商品限购2件,请不要贪心哦", ShadowToast.getTextOfLatestToast());
        assertEquals("2", CartStore.getInstance().getCart().getShoppingItems().get(0).getQuantity());
    }

    @Test
    public void checkingItemsGroupsAndAllSetsTheCountAndAmounts() throws Exception {
        Backend.login(USER);
        line("G1001", "S100101", 3);
        line("G1008", "S100801", 2);
        line("G1002", "S100201", 1);
        CartFragment cart = open();
        // click() runs the main looper, so the check state and totals updated by posted work are
        // current before the assert.
        click(row(cart, "贝贝熊格子衬衫").findViewById(R.id.optionCheck));
        // Worked number: unchecking the G1008 pair leaves 3 × 39 + 59 = 176 for 4 pieces, and A1's
        // 117 no longer reaches 199, so nothing is saved.
        assertEquals("提交订单(4) ￥176 ￥0", totals(cart));
        // Select-all toggles, so from a partial choice the first click checks every line and the
        // second clears them all.
        click(cart.getView().findViewById(R.id.btnSelectAll));
        assertEquals("提交订单(6) ￥274 ￥20", totals(cart));
        click(cart.getView().findViewById(R.id.btnSelectAll));
        assertEquals("提交订单(0) ￥0 ￥0", totals(cart));
        // Checking the group title checks only its lines: 3 + 2 pieces for 235 - 20 = 215.
        click(group(cart, "贝贝熊童装专场").findViewById(R.id.titleCheck));
        assertEquals("提交订单(5) ￥215 ￥20", totals(cart));

        // N元任选: two pieces of A4 for 99 yuan, as the order charges them.
        line("G1003", "S100301", 1);
        line("G1011", "S101101", 1);
        // A4's two lines come to 148 before the any-two-for-99 rule takes off 49; the groups are
        // listed in the order the page gives them.
        assertEquals("[￥148 - 49 = 99, ￥59, ￥235 - 20 = 215]", texts(open().getView(), R.id.total_price).toString());
    }

    @Test
    public void linesAreRemovedBySwipeByTheDeleteDialogAndTheInvalidOnesAllAtOnce() throws Exception {
        Backend.login(USER);
        line("G1001", "S100101", 3);
        line("G1008", "S100801", 2);
        line("G1002", "S100201", 1);
        line("G1003", "S100301", 1);
        // Ending A4 splits G1003 into the invalid list, so each removal path below has something
        // to act on.
        server.getStore().activities.get("A4").end = System.currentTimeMillis();
        CartFragment cart = open();
        // The swipe row's delete layout removes the G1002 line directly, so its group disappears
        // once the request settles.
        row(cart, "安心宝宽口奶瓶").findViewById(R.id.delete_layout).performClick();
        Backend.settle();
        assertEquals("[贝贝熊童装专场]", texts(cart.getView(), R.id.activity_title_name).toString());

        // This delete button asks first; the line is removed only after the dialog's confirm and a
        // settle.
        row(cart, "贝贝熊格子衬衫").findViewById(R.id.del_number_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("购物车 确定删除商品？", text(dialog.findViewById(R.id.dialogTitle)) + " " + text(dialog.findViewById(R.id.dialogMessage)));
        dialog.findViewById(R.id.confirmBtn).performClick();
        Backend.settle();
        assertFalse(titles(cart).contains("贝贝熊格子衬衫"));

        ((View) row(cart, "Kiddo学步鞋").getParent().getParent()).findViewById(R.id.clearBtn).performClick();
        Backend.settle();
        assertEquals("[贝贝熊纯棉T恤]", titles(cart).toString());
        assertEquals(1, server.getStore().cartItems.size());
    }

    @Test
    public void aRecycledRowOfTheInvalidListDeletesItsOwnLine() throws Exception {
        Backend.login(USER);
        line("G1003", "S100301", 1);
        line("G1011", "S101101", 1);
        server.getStore().activities.get("A4").end = System.currentTimeMillis();
        CartFragment cart = open();
        // The list reuses the row view of line 0 for line 1.
        ListAdapter rows = ((HeaderViewListAdapter) cart.invalidListView.getAdapter()).getWrappedAdapter();
        // Row 0's view is passed back as convertView for position 1, so the delete below must use
        // the line bound last (G1003), not the one the view was first made for.
        View row = rows.getView(1, rows.getView(0, null, cart.invalidListView), cart.invalidListView);
        assertEquals("Kiddo学步鞋", text(row, R.id.title));
        row.findViewById(R.id.delete_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        Backend.settle();
        // Only S101101 remains, which shows the recycled row deleted G1003 and not the line it
        // first showed.
        assertEquals("[S101101 1]", lines().toString());
    }

    @Test
    public void submittingChecksTheChoiceAndTheLimitBeforeSending() throws Exception {
        Backend.login(USER);
        line("G1009", "S100901", 1);
        line("G1001", "S100101", 1);
        CartFragment cart = open();
        // A sold-out line is checked with the others but is not sent; alone it is nothing chosen.
        click(row(cart, "贝贝熊纯棉T恤").findViewById(R.id.optionCheck));
        cart.getView().findViewById(R.id.submitBtn).performClick();
        assertEquals("您还未选中任何商品", ShadowToast.getTextOfLatestToast());
        click(cart.getView().findViewById(R.id.btnSelectAll));
        click(cart.getView().findViewById(R.id.btnSelectAll));
        cart.getView().findViewById(R.id.submitBtn).performClick();
        assertEquals("您还未选中任何商品", ShadowToast.getTextOfLatestToast());

        line("G1010", "S101001", 2);
        // The limit is lowered below the line's quantity of 2 after the line is added, so the
        // fresh page, with all lines checked, finds one line over the limit.
        server.getStore().goods.get("G1010").specs.get(0).limit = 1;
        CartFragment overLimit = open();
        overLimit.getView().findViewById(R.id.submitBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您选中的商品中有1件超出限购数量，请修改后再结算 返回修改", text(dialog.findViewById(R.id.dialogMessage)) + " "
                + text(dialog.findViewById(R.id.cancelBtn)));
        Backend.settle();
        // The limit dialog stops the submit before any order request, so none is recorded even
        // after settling.
        assertNull(server.lastRequest("post:transaction/orders"));
    }

    @Test
    public void aSubmittedCartOpensTheCheckoutWithItsOrderAndGoesOnWithoutWhatSoldOut() throws Exception {
        Backend.login(USER);
        line("G1001", "S100101", 3);
        line("G1002", "S100201", 1);
        CartFragment cart = open();
        // Stock drops after the page has loaded, so the page still sends G1002 and only the
        // server's answer reveals the shortage.
        server.getStore().goods.get("G1002").specs.get(0).stock = 0;
        cart.getView().findViewById(R.id.submitBtn).performClick();
        Backend.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("部分商品已下架或库存不足，是否继续购买其余商品？", text(dialog.findViewById(R.id.dialogMessage)));
        // Confirming resends the order without the unavailable lines and opens the delayed
        // checkout.
        dialog.findViewById(R.id.confirmBtn).performClick();
        Backend.settle();

        Intent checkout = shadowOf(cart.getActivity()).getNextStartedActivity();
        assertEquals(OrderModifyDelayActivity.class.getName(), checkout.getComponent().getClassName());
        tm.zzt.app.domain.Order order = JsonUtil.fromJson(checkout.getStringExtra("orderInfo"), tm.zzt.app.domain.Order.class);
        Order kept = server.getStore().orders.get(order.getId());
        // Status 0 and 11700, which is 3 × 39 = 117 yuan in hundredths, with one package; the
        // stored order kept only the G1001 line id.
        assertEquals("0 11700 1 贝贝熊纯棉T恤 [CIS100101]", order.getStatus() + " " + order.getTotalAmount() + " " + order.getPackages().size() + " "
                + order.getPackages().get(0).getOrderItems().get(0).getGoods().getTitle() + " " + kept.cartItemIds);
        // After ordering, the page starts the sync service with action 0 so the cart is brought up
        // to date.
        Intent sync = shadowOf(cart.getActivity().getApplication()).getNextStartedService();
        assertEquals(0, sync.getIntExtra("action", -1));
        assertEquals(LocalCartService.class.getName(), cart.getActivity().getPackageManager().resolveService(sync, 0).serviceInfo.name);
    }

    @Test
    public void anOrderOfNothingAvailableIsRefusedAndTheCartReloaded() throws Exception {
        Backend.login(USER);
        line("G1001", "S100101", 3);
        CartFragment cart = open();
        // Ending A1 after the page loads leaves the only checked line unavailable at submit time,
        // so the server refuses the whole order.
        server.getStore().activities.get("A1").end = System.currentTimeMillis();
        cart.getView().findViewById(R.id.submitBtn).performClick();
        Backend.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您选中的商品已下架或库存不足，请返回修改", text(dialog.findViewById(R.id.dialogMessage)));
        // Cancel reloads the cart, and the line comes back invalid without a check box, with the
        // pay bar hidden.
        dialog.findViewById(R.id.cancelBtn).performClick();
        Backend.settle();
        assertEquals(View.INVISIBLE, row(cart, "贝贝熊纯棉T恤").findViewById(R.id.optionCheck).getVisibility());
        assertEquals(View.GONE, cart.getView().findViewById(R.id.payInfo).getVisibility());
    }

    @Test
    public void aGuestIsSentToLogInAndAfterwardsTheLocalCartGoesToTheBackendAndTheBadgeCountsIt() throws Exception {
        addAsGuest("G1001");
        addAsGuest("G1001");
        addAsGuest("G1010");
        // The home screen is kept by its controller so it can be taken through a restart after
        // login.
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = (TextView) home.get().findViewById(R.id.cartGoodsNum);
        // The guest badge counts local pieces: 2 of G1001 plus 1 of G1010.
        assertEquals("3", text(badge));
        CartFragment cart = open();
        // A guest's submit does not order; it opens the login page with source "login".
        cart.getView().findViewById(R.id.submitBtn).performClick();
        Intent login = shadowOf(cart.getActivity()).getNextStartedActivity();
        assertEquals(UserRegisterLoginActivity.class.getName() + " login", login.getComponent().getClassName() + " " + login.getStringExtra("source"));

        Backend.login(USER);
        // The restart after login is what makes the home screen start the sync service with action
        // 0.
        home.pause().stop().restart().resume();
        Intent sync = shadowOf(home.get().getApplication()).getNextStartedService();
        assertEquals(0, sync.getIntExtra("action", -1));
        assertEquals(LocalCartService.class.getName(), home.get().getPackageManager().resolveService(sync, 0).serviceInfo.name);
        // Running the intent service by hand pushes the local lines to the backend; settle() then
        // lets the requests finish.
        Robolectric.buildIntentService(LocalCartService.class, sync).create().handleIntent();
        Backend.settle();
        assertTrue(CartStore.getInstance().getCart().getShoppingItems().isEmpty());
        // Local pieces become server lines with the same quantities, and the local cart is
        // emptied, so the badge still shows 3.
        assertEquals("[S100101 2, S101001 1]", lines().toString());
        assertEquals("3", text(badge));
        assertEquals(Integer.valueOf(3), Session.getInstance().getCurrentUser().getQuantityOfCartItems());
    }

    @Test
    public void theTieinPopupsOrderOpensItsConfirmation() throws Exception {
        Backend.login(USER);
        // The tie-in set is opened by its ppiId alone; the detail page loads the rest from the
        // backend.
        Goods set = new Goods();
        set.setPpiId("G2001");
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), TieinGoodsActivity.class).putExtra("goods", JsonUtil.toJson(set));
        TieinGoodsActivity detail = Robolectric.buildActivity(TieinGoodsActivity.class, extras).setup().get();
        // Waiting for the loaded price makes sure the set data is in before the buy popup opens.
        Backend.await(() -> "￥124.2".equals(text(detail.findViewById(R.id.curPrice))));
        detail.findViewById(R.id.buyBtn).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup starts at 1, so one plus click orders 2 sets.
        popup.findViewById(R.id.addBtn).performClick();
        popup.findViewById(R.id.confirmBtn).performClick();
        Backend.settle();
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderModifyActivity.class.getName(), confirm.getComponent().getClassName());
        tm.zzt.app.domain.Order order = JsonUtil.fromJson(confirm.getStringExtra("orderInfo"), tm.zzt.app.domain.Order.class);
        // Order type 2 marks a tie-in order; 2 × 124.2 = 248.4 yuan, which is 24840 in hundredths;
        // item index 1 carries the chosen quantity of 2.
        assertEquals("2 24840 2", server.getStore().orders.get(order.getId()).orderType + " " + order.getTotalAmount() + " "
                + order.getPackages().get(0).getOrderItems().get(1).getQuantity());
    }

    /** Opens the cart page; logged in, the cart is loaded once the service it starts has synced. */
    CartFragment open() throws Exception {
        // setup() takes the activity through create, start and resume, which is where a logged-in
        // page starts its sync service.
        CartActivity page = Robolectric.buildActivity(CartActivity.class).setup().get();
        // Null when no service was started, as for a guest, and then the cart loads straight from
        // local storage.
        Intent sync = shadowOf(page.getApplication()).getNextStartedService();
        if (sync != null) {
            assertEquals(LocalCartService.class.getName(), page.getPackageManager().resolveService(sync, 0).serviceInfo.name);
            // The service runs in the test thread, so the server cart is synced before settle()
            // lets the page's load finish.
            Robolectric.buildIntentService(LocalCartService.class, sync).create().handleIntent();
        }
        Backend.settle();
        // The page's content is the fragment in the root container; tests drive it through its
        // view.
        return (CartFragment) page.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    /**
     * Reads the server store rather than the page, as "specId quantity" in store order.
     */
    List<String> lines() {
        List<String> lines = new ArrayList<String>();
        for (CartItem line : server.getStore().cartItems) {
            lines.add(line.specId + " " + line.quantity);
        }
        return lines;
    }

    /**
     * Writes the line straight into the store without any app request, so it appears only when the
     * page loads next; the id is "CI" plus the spec id, so one spec gives one id.
     */
    String line(String goodsId, String specId, int quantity) {
        CartItem line = new CartItem();
        line.id = "CI" + specId;
        line.userId = server.getStore().userByLoginName(USER).id;
        line.goodsId = goodsId;
        line.specId = specId;
        line.quantity = quantity;
        server.getStore().cartItems.add(line);
        return line.id;
    }
    /**
     * Runs the main looper after the click so work the click posts, such as the total refresh, is
     * done before any check.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Adds one piece of the goods' first spec in stock from its detail page, as a guest does. */
    static void addAsGuest(String goodsId) throws Exception {
        // Only the id is set; the detail page fetches the goods and picks the spec itself.
        Goods goods = new Goods();
        goods.setId(goodsId);
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), NormalGoodsActivity.class).putExtra("goods", JsonUtil.toJson(goods));
        NormalGoodsActivity detail = Robolectric.buildActivity(NormalGoodsActivity.class, extras).setup().get();
        // Waits until the add button is enabled and the name is shown, that is, the goods has
        // loaded; an earlier click could add nothing.
        Backend.await(() -> detail.findViewById(R.id.addCartBtn).isEnabled() && !text(detail.findViewById(R.id.goodsName)).isEmpty());
        detail.findViewById(R.id.addCartBtn).performClick();
        Backend.settle();
    }

    /** The cart row (a SwipeLayout) whose goods has the title. */
    static View row(CartFragment cart, String title) {
        for (View row : views(cart.getView(), R.id.swipe)) {
            // Matches on the end of the title text, so a row whose title carries a prefix still
            // matches.
            if (text(row.findViewById(R.id.title)).endsWith(title)) {
                return row;
            }
        }
        // Fails the test outright when no shown row has the title, rather than returning null.
        throw new AssertionError("no row " + title);
    }

    /**
     * Finds an activity group's header by its exact title and returns the name view's parent,
     * which holds the group's check box.
     */
    static View group(CartFragment cart, String title) {
        for (View name : views(cart.getView(), R.id.activity_title_name)) {
            if (text(name).equals(title)) {
                return (View) name.getParent();
            }
        }
        throw new AssertionError("no group " + title);
    }

    /**
     * Titles of every swipe row in view order, the invalid rows included.
     */
    static List<String> titles(CartFragment cart) {
        List<String> titles = new ArrayList<String>();
        for (View row : views(cart.getView(), R.id.swipe)) {
            titles.add(text(row.findViewById(R.id.title)));
        }
        return titles;
    }

    /**
     * Joins the submit label with its count, the total and the saved amount, in the form the
     * checking test compares.
     */
    static String totals(CartFragment cart) {
        return text(cart.getView(), R.id.submitBtn) + " " + text(cart.getView(), R.id.totalAmount) + " "
                + text(cart.getView(), R.id.saveAmount);
    }
}
