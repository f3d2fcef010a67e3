/*
 * Drives the goods detail screens under Robolectric against a backend started fresh for each test:
 * the tie-in set page with its buy popup, the normal goods page with its specs, promotions, web
 * content and album, and the description and photo pages. Each screen is built with open() from an
 * Intent whose extras match what a caller sends, usually one made by goods(). Data loads through
 * requests, so tests wait with Backend.await() on a shown value before tapping anything. spec()
 * and addToCart() reach the spec buttons and check the toast an add to cart gives.
 */
package app.main.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.text;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenia.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.CartItem;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.cache.CartStore;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.GoodsSpec;
import tm.zzt.app.main.common.WebviewActivity;
import tm.zzt.app.main.user.UserRegisterLoginActivity;

/** The tie-in detail and its buy popup (G7), the goods detail and add to cart (G8), the description (G9) and photo (G10) pages. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailJobsTest {

    /**
     * Recreated for each test, so stock and limit changes stay within one test.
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
    public void theTieinDetailShowsTheSetAndItsPopupSendsTheOrder() throws Exception {
        Backend.login("13800000000");
        // Only the ppiId and title are sent; the set's prices, members and gift come from the
        // backend.
        TieinGoodsActivity set = open(TieinGoodsActivity.class, goods(null, "G2001", null, "小象积木套装"));
        Backend.await(() -> "￥124.2".equals(text(set, R.id.curPrice)));
        // The thrift line shows what the set saves against buying the members one by one.
        assertEquals("比单买省:￥13.8", text(set, R.id.thrift));
        assertEquals("每单限购3套", text(set, R.id.limitedBuyNumberTxt));
        assertEquals("赠收纳袋", text(set, R.id.giftInfo));
        // The annex container's first child holds the member views; tapping member 1 opens that
        // goods' detail with G1013.
        ViewGroup members = (ViewGroup) ((ViewGroup) set.findViewById(R.id.annex_container)).getChildAt(0);
        assertEquals(2, members.getChildCount());
        members.getChildAt(1).performClick();
        assertEquals("G1013", JsonUtil.fromJson(shadowOf(set).getNextStartedActivity().getStringExtra("goods"), Goods.class).getId());
        set.findViewById(R.id.detailBtn).performClick();
        Intent desc = shadowOf(set).getNextStartedActivity();
        assertEquals(GoodsDescActivity.class.getName(), desc.getComponent().getClassName());
        assertTrue(desc.getStringExtra("memo").contains("积木与拼图一起玩"));

        set.findViewById(R.id.buyBtn).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.addBtn).performClick();
        popup.findViewById(R.id.addBtn).performClick();
        // The quantity starts at 1, so the first two clicks reach the limit of 3 and the third is
        // refused with the limit toast.
        popup.findViewById(R.id.addBtn).performClick();
        assertEquals("该商品每单限购3套", ShadowToast.getTextOfLatestToast());
        assertEquals("3", ((TextView) popup.findViewById(R.id.quantity)).getText().toString());
        ListView specs = (ListView) popup.findViewById(R.id.listView);
        ViewGroup buttons = (ViewGroup) specs.getAdapter().getView(0, null, specs).findViewById(R.id.space_container);
        ((ViewGroup) buttons.getChildAt(0)).getChildAt(1).performClick();
        // Worked number: 3 sets at the new spec's price, 3 × 169.2 = 507.6.
        assertEquals("￥507.6", ((TextView) popup.findViewById(R.id.totalAmount)).getText().toString());
        popup.findViewById(R.id.confirmBtn).performClick();
        Backend.await(() -> server.lastRequest("post:transaction/orders") != null);
        // The order body joins both chosen spec ids in psCode, sends no cart ids, and asks not to
        // skip unavailable members.
        assertEquals("{\"orderType\":\"2\",\"psCode\":\"S101202,S101301\",\"cids\":null,\"quantity\":3,\"ppCode\":\"G2001\","
                + "\"ignoreUnavailable\":false}", server.lastRequest("post:transaction/orders"));
    }

    @Test
    public void aSoldOutSetCannotBeBoughtAndAGuestIsSentToLogIn() throws Exception {
        // One member out of stock makes the whole set sold out, so the buy button shows the
        // sold-out text and is disabled.
        server.getStore().goods.get("G1013").specs.get(0).stock = 0;
        TieinGoodsActivity soldOut = open(TieinGoodsActivity.class, goods(null, "G2001", null, "小象积木套装"));
        Backend.await(() -> "已售完".equals(text(soldOut, R.id.buyBtn)));
        assertFalse(soldOut.findViewById(R.id.buyBtn).isEnabled());

        server.getStore().goods.get("G1013").specs.get(0).stock = 5;
        TieinGoodsActivity set = open(TieinGoodsActivity.class, goods(null, "G2001", null, "小象积木套装"));
        Backend.await(() -> "￥124.2".equals(text(set, R.id.curPrice)));
        set.findViewById(R.id.buyBtn).performClick();
        // A guest can open the popup, but confirming opens the login page instead of ordering.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirmBtn).performClick();
        Intent login = shadowOf(set).getNextStartedActivity();
        assertEquals(UserRegisterLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("login", login.getStringExtra("source"));
    }

    @Test
    public void aListItemShowsItsDetailPromotionsSpecsAndSecondPage() throws Exception {
        NormalGoodsActivity item = open(NormalGoodsActivity.class, goods("G1001", null, null, "贝贝熊纯棉T恤"));
        Backend.await(() -> "贝贝熊纯棉T恤".equals(text(item, R.id.goodsName)));
        assertEquals("￥39", text(item, R.id.curPrice));
        assertEquals("￥99", text(item, R.id.marketPrice));
        // The discount is the price as tenths of the market price: 39 of 99 shows as 3.9.
        assertEquals("3.9折", text(item, R.id.discount));
        assertEquals("赠卡通贴纸一套", text(item, R.id.giftInfo));
        assertEquals(View.GONE, item.findViewById(R.id.couponInfoTxt).getVisibility());
        assertEquals("满减  购满199元减20元，可累计", text(item, R.id.promotionText));
        item.findViewById(R.id.promotion).performClick();
        // Tapping the promotion row opens the promotion list, and tapping an entry closes it
        // again.
        assertEquals(View.VISIBLE, item.promotionLine.getVisibility());
        assertEquals(1, item.promotionList.getAdapter().getCount());
        item.promotionList.performItemClick(null, 0, 0);
        assertEquals(View.GONE, item.promotionLine.getVisibility());

        // The first spec starts selected; spec 1 has no click listener, so it cannot be picked.
        assertTrue(spec(item, 0).isSelected());
        assertFalse(spec(item, 1).hasOnClickListeners());
        spec(item, 2).performClick();
        // Picking spec 2 switches the price and the limit to that spec's values.
        assertEquals("￥42", text(item, R.id.curPrice));
        assertEquals("每单限购2件", text(item, R.id.limitedBuyNumberTxt));

        WebView page = (WebView) item.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("柔软透气"));
        item.findViewById(R.id.afterServiceBtn).performClick();
        // The after-service button loads different content into the same WebView, so the last
        // loaded data changes.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("签收后7天内"));
        // Links inside the page do not load in place; they open the in-app web page with the link
        // as its url.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/page/size.html");
        Intent link = shadowOf(item).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/size.html", link.getStringExtra("url"));

        ViewPager album = (ViewPager) item.findViewById(R.id.bannerViewPager);
        // Album pages are added only after the goods loads, so the test waits for an image view to
        // appear.
        Backend.await(() -> album.findViewById(R.id.imageView) != null);
        album.findViewById(R.id.imageView).performClick();
        Intent photos = shadowOf(item).getNextStartedActivity();
        assertEquals(GoodsPhotoActivity.class.getName(), photos.getComponent().getClassName());
        // The photo page receives every album photo, here 3.
        assertEquals(3, photos.getStringArrayListExtra("photos").size());
    }

    @Test
    public void theDetailOpensFromEachCallersExtras() throws Exception {
        // Each caller passes the goods differently: an id under "GoodsId" with "from" 0, a push
        // with "goodsId", or goods JSON carrying only an activity id.
        NormalGoodsActivity boutique = open(NormalGoodsActivity.class, new Intent().putExtra("GoodsId", "G1008").putExtra("from", 0));
        Backend.await(() -> "贝贝熊格子衬衫".equals(text(boutique, R.id.goodsName)));
        NormalGoodsActivity push = open(NormalGoodsActivity.class, new Intent().putExtra("push", true).putExtra("goodsId", "G1010"));
        Backend.await(() -> "贝贝熊弹力牛仔裤".equals(text(push, R.id.goodsName)));
        // With only activity A3 given, the page loads that activity's goods.
        NormalGoodsActivity hot = open(NormalGoodsActivity.class, goods(null, null, "A3", "安心宝奶瓶爆款"));
        Backend.await(() -> "安心宝宽口奶瓶".equals(text(hot, R.id.goodsName)));

        Goods line = new Goods();
        line.setId("G1002");
        // From the cart the line's default spec comes along, so the page shows S100202's price of
        // 49.
        line.setDefaultSpec(new GoodsSpec());
        line.getDefaultSpec().setId("S100202");
        NormalGoodsActivity fromCart = open(NormalGoodsActivity.class,
                new Intent().putExtra("goods", JsonUtil.toJson(line)).putExtra("from", 1));
        Backend.await(() -> "￥49".equals(text(fromCart, R.id.curPrice)));
        // Opened from the cart ("from" 1), the cart button finishes the page instead of opening
        // another cart.
        fromCart.findViewById(R.id.cartBtn).performClick();
        assertTrue(fromCart.isFinishing());

        // An unknown id shows the error view and the not-found toast.
        NormalGoodsActivity gone = open(NormalGoodsActivity.class, goods("G0000", null, null, "已下架"));
        Backend.await(() -> gone.errDataView.getVisibility() == View.VISIBLE);
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoggedInUserAddsToTheCartWithinStockAndLimit() throws Exception {
        Backend.login("13800000000");
        NormalGoodsActivity item = open(NormalGoodsActivity.class, goods("G1001", null, null, "贝贝熊纯棉T恤"));
        Backend.await(() -> "贝贝熊纯棉T恤".equals(text(item, R.id.goodsName)));
        // A logged-in add writes a line for the user to the server store, and the badge shows 1.
        addToCart(item, "商品加入成功");
        assertEquals("1", text(item, R.id.cartGoodsNum));
        CartItem line = server.getStore().cartItems.get(0);
        assertEquals("U10001 G1001 S100101 1", line.userId + " " + line.goodsId + " " + line.specId + " " + line.quantity);

        // The same toast is not repeated within 3 s, so the badge tells the second success.
        spec(item, 2).performClick();
        item.findViewById(R.id.addCartBtn).performClick();
        Backend.await(() -> "2".equals(text(item, R.id.cartGoodsNum)));
        // Spec 2 already holds its limit of 2, so this add is refused with the limit toast.
        addToCart(item, "该商品限购2件,请不要贪心哦");

        server.getStore().goods.get("G1001").specs.get(0).stock = 1;
        spec(item, 0).performClick();
        // With stock set to 1 and that one piece already in the cart, the add is refused and no
        // third line appears.
        addToCart(item, "库存不足，该规格仅剩1件");
        assertEquals(2, server.getStore().cartItems.size());
    }

    @Test
    public void aGuestAddsToTheLocalCartUpToTheLimit() throws Exception {
        NormalGoodsActivity item = open(NormalGoodsActivity.class, goods("G1001", null, null, "贝贝熊纯棉T恤"));
        Backend.await(() -> "贝贝熊纯棉T恤".equals(text(item, R.id.goodsName)));
        spec(item, 2).performClick();
        item.findViewById(R.id.addCartBtn).performClick();
        // Two quick clicks both add as a guest, with no server round trip; the third is refused by
        // the limit of 2.
        item.findViewById(R.id.addCartBtn).performClick();
        Backend.await(() -> "2".equals(text(item, R.id.cartGoodsNum)));
        item.findViewById(R.id.addCartBtn).performClick();
        assertEquals("该商品限购2件,请不要贪心哦", ShadowToast.getTextOfLatestToast());
        assertEquals(2, CartStore.getInstance().getTotalQuantity().intValue());
        // The local cart holds one line for spec 2, S100103, with both pieces.
        assertEquals("S100103", CartStore.getInstance().getCart().getShoppingItems().get(0).getSpecId());
    }

    @Test
    public void theDescriptionPageShowsTheTextItIsGiven() throws Exception {
        GoodsDescActivity page = open(GoodsDescActivity.class,
                new Intent().putExtra("title", "售后服务").putExtra("memo", "<h4>售后服务</h4><div>七天无理由退货</div>"));
        assertEquals("售后服务", text(page, R.id.title));
        // The page loads the given memo as HTML into its WebView.
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("七天无理由退货"));
        page.findViewById(R.id.backBtn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePhotoViewerOpensAtTheTappedPhotoWithItsDots() throws Exception {
        // The viewer opens at the tapped position with the photo list as given.
        GoodsPhotoActivity viewer = open(GoodsPhotoActivity.class, new Intent().putExtra("position", 1)
                .putStringArrayListExtra("photos", new ArrayList<String>(Arrays.asList(
                        server.getBaseUrl() + "../pic/a.png", server.getBaseUrl() + "../pic/b.png", server.getBaseUrl() + "../pic/c.png"))));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.goods_photo_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The dot row is shown for more than one photo.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.pointGroup).getVisibility());
        viewer.findViewById(R.id.backBtn).performClick();
        assertTrue(viewer.isFinishing());
    }

    /**
     * Builds the "goods" extra from whichever of id, ppiId, activity id and title are given; null
     * fields are left unset.
     */
    static Intent goods(String id, String ppiId, String activityId, String title) {
        Goods goods = new Goods();
        goods.setId(id);
        goods.setPpiId(ppiId);
        goods.setActivityId(activityId);
        goods.setTitle(title);
        return new Intent().putExtra("goods", JsonUtil.toJson(goods));
    }

    static <A extends Activity> A open(Class<A> screen, Intent extras) {
        // Points the given Intent at the screen's class and runs it through setup(), so callers
        // pass only the extras.
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The button of the spec at the position (the first row holds three). */
    static View spec(NormalGoodsActivity item, int position) {
        // The first child of the spec container is the first row, and the position indexes buttons
        // within that row.
        return ((ViewGroup) ((ViewGroup) item.findViewById(R.id.spec)).getChildAt(0)).getChildAt(position);
    }

    /**
     * Waits for the exact toast, since the add finishes only after its request returns.
     */
    static void addToCart(NormalGoodsActivity item, String toast) throws Exception {
        item.findViewById(R.id.addCartBtn).performClick();
        Backend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
