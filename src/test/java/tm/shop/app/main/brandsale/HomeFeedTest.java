/*
 * Drives the brand-sale home page against the in-process backend and checks its feed rows, its
 * delayed pop-up ad and how each banner action type is routed. Before each test, openHome builds
 * the main screen, walks through two fragment managers to the home fragment and waits until its
 * three loads have finished. It then settles, so that every row the assertions read has been
 * bound. Rows are bound on demand through the home list's own adapter. Each tap is followed by
 * running the main looper and reading the next intent the main activity started.
 */
package tm.shop.app.main.brandsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.idle;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.mitenia.util.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.main.goods.NormalGoodsActivity;
import app.main.goods.NormalGoodsListActivity;
import app.main.goods.TieinGoodsListActivity;
import backend.BackendServer;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.domain.Banner;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.SpecialSellingActivity;
import tm.zzt.app.main.MainActivity;
import tm.zzt.app.main.MainIndexFragment;
import tm.zzt.app.main.advance.AdvanceFragment;
import tm.zzt.app.main.boutique.BoutiqueFragment;
import tm.zzt.app.main.common.BannerRouter;
import tm.zzt.app.main.common.WebviewActivity;
import tm.zzt.app.main.user.UserRegisterLoginActivity;

/** H5 the home feed, H6 its pop-up ad, H7 the banner routes. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    BackendServer server;

    /**
     * The host for every started intent that the tests read through its shadow.
     */
    MainActivity main;

    /**
     * The home page, which is the pager's first fragment.
     */
    HomeFragment home;

    @Before
    public void openHome() throws Exception {
        server = Backend.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainIndexFragment index = (MainIndexFragment) main.getSupportFragmentManager().findFragmentById(R.id.root_container);
        BrandSaleFragment brandSale = (BrandSaleFragment) index.getChildFragmentManager().findFragmentById(R.id.container);
        Backend.await(() -> brandSale.viewPager.getAdapter() != null);
        home = (HomeFragment) brandSale.fragments.get(0);
        // Every row the tests read depends on all three loads; the hot row is only complete once
        // its two activities have arrived.
        Backend.await(() -> home.currentLoaded && home.hotLoaded && home.indexLoaded && home.hotActivities.size() == 2);
        Backend.settle(); // the ad rows, which come before the activities, load on their own
    }

    @After
    public void stopServer() throws Exception {
        Backend.stop(server);
    }

    @Test
    public void feedShowsItsRowsAndEachTapOpensItsScreen() throws Exception {
        // today's activities, then the running ones; the hot ones also fill the hot row
        assertEquals(List.of("贝贝熊童装专场", "小象乐园玩具美搭", "日本洗护美搭", "贝贝熊新品连体衣",
                "安心宝奶瓶爆款", "Kiddo秋冬童鞋", "澳洲奶粉直邮", "进口米粉爆款"), titles());
        // Row 2 is the navigation row, which holds these five entries among its texts.
        assertTrue(Backend.texts(row(2)).containsAll(List.of("今日上新", "正在热卖", "特卖预告", "好货团", "我的订单")));

        // A normal activity row opens the goods list with type "0" and the remaining time text as
        // extras.
        Intent normal = clickActivity("贝贝熊童装专场");
        assertEquals(NormalGoodsListActivity.class.getName(), normal.getComponent().getClassName());
        assertEquals("A1", normal.getStringExtra("activityId"));
        assertEquals("0", normal.getStringExtra("type"));
        assertEquals("剩2天", normal.getStringExtra("time"));
        // A tie-in activity opens its own list, with a share URL ending in the activity's page.
        Intent tiein = clickActivity("小象乐园玩具美搭");
        assertEquals(TieinGoodsListActivity.class.getName(), tiein.getComponent().getClassName());
        assertTrue(tiein.getStringExtra("shareUrl").endsWith("share/activity-A2.html"));
        // A hot activity row opens a goods screen that carries the goods as JSON naming the
        // activity.
        Intent hot = clickActivity("安心宝奶瓶爆款");
        assertEquals(NormalGoodsActivity.class.getName(), hot.getComponent().getClassName());
        assertTrue(hot.getStringExtra("goods").contains("\"activityId\":\"A3\""));

        // Row 6 is the hot row; its inner list's second item is tapped.
        AdapterView<?> hotList = (AdapterView<?>) row(6).findViewById(R.id.hotList);
        hotList.performItemClick(null, 1, 0);
        // The pattern accepts either hot activity, so it does not fix which one sits at position
        // 1.
        assertTrue(started().getStringExtra("goods").matches(".*\"activityId\":\"A(3|8)\".*"));

        // the three-picture ad block, then an ad slot
        View block = row(3);
        // The left picture opens a web page whose URL is the base URL with "router/" replaced by
        // the page path, for example ".../router/" becoming ".../page/newcomer.html".
        block.findViewById(R.id.advLogoLeft).performClick();
        Intent web = started();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("精选好物", web.getStringExtra("title"));
        assertEquals(server.getBaseUrl().replace("router/", "page/newcomer.html"), web.getStringExtra("url"));
        block.findViewById(R.id.advLogoRight).performClick();
        assertTrue(started().getStringExtra("url").endsWith("page/coupon.html"));
        block.findViewById(R.id.advBoutique).performClick();
        // The boutique picture's intent names BoutiqueFragment as its component.
        assertEquals(BoutiqueFragment.class.getName(), started().getComponent().getClassName());
        // Row 4 is the single ad slot.
        row(4).findViewById(R.id.advIv).performClick();
        assertEquals("新人专享", started().getStringExtra("title"));

        // the navigation row
        View navigation = row(2);
        navigation.findViewById(R.id.tomorrowRadio).performClick();
        assertEquals(AdvanceFragment.class.getName(), started().getComponent().getClassName());
        // The session was logged out in Backend.start, so orders send a guest to login with source
        // "login".
        navigation.findViewById(R.id.orderRadio).performClick();
        Intent login = started();
        assertEquals(UserRegisterLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("login", login.getStringExtra("source"));
        navigation.findViewById(R.id.groupbuyRadio).performClick();
        assertTrue(started().getStringExtra("url").contains("groupbuy"));
    }

    @Test
    public void popupAdShowsOnceAfterTheFirstBannersAndOpensItsTarget() throws Exception {
        // Before any time passes, no pop-up has been shown.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Moving the looper's clock on by 3 s lets the pop-up that was posted with a delay appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.adsImageView).performClick();
        // Tapping the ad image dismisses the pop-up before its target opens.
        assertFalse(popup.isShowing());
        Intent ad = started();
        assertEquals(NormalGoodsListActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("A1", ad.getStringExtra("activityId"));
    }

    @Test
    public void eachBannerActionTypeOpensItsScreenWithItsExtras() throws Exception {
        // List child 0 is the pull header, so child 1 is the banner row; its pager's first child
        // shows the first banner.
        ViewPager carousel = (ViewPager) home.listView.getChildAt(1).findViewById(R.id.bannerViewPager);
        carousel.getChildAt(0).findViewById(R.id.imageView).performClick();
        assertEquals("A1", started().getStringExtra("activityId"));

        @SuppressWarnings("unchecked")
        List<Banner> banners = (List<Banner>) home.listView.getAdapter().getItem(1);
        List<String> opened = new ArrayList<String>();
        // Each banner is routed directly and summed up as its action type, the started class's
        // simple name (the regex drops the package) and its extras sorted by key. For example,
        // "appNoAction -" is produced when nothing was started.
        for (Banner banner : banners) {
            BannerRouter.openBanner(main, banner);
            Intent next = started();
            opened.add(next == null ? banner.getActionType() + " -" : banner.getActionType() + " "
                    + next.getComponent().getClassName().replaceAll(".*\\.", "") + " " + next.getExtras().keySet().stream().sorted()
                            .map(key -> key + "=" + next.getExtras().get(key)).collect(Collectors.joining(",")));
        }
        // Page and picture paths lie beside the router path, so they are derived by removing
        // "router/" from the base URL.
        String pages = server.getBaseUrl().replace("router/", "");
        assertEquals(List.of(
                "appNormalActivity NormalGoodsListActivity activityId=A1,isShare=false,title=贝贝熊童装专场",
                "appCollectionActivity TieinGoodsListActivity activityId=A2,isShare=false,title=小象乐园玩具美搭",
                "appHotActivity NormalGoodsActivity goods=" + goods("activityId", "A3", "安心宝奶瓶爆款"),
                "appBrand NormalGoodsListActivity brandId=B1,isShare=false,title=贝贝熊",
                "appCat NormalGoodsListActivity categoryId=C101,isShare=false,title=上衣",
                "appGoodsDetail NormalGoodsActivity goods=" + goods("id", "G1001", "贝贝熊纯棉T恤"),
                "appCollectionDetail TieinGoodsActivity goods=" + goods("ppiId", "G2001", "小象积木套装"),
                "html WebviewActivity image=" + pages + "pic/banner-guide.png,title=育儿指南,url=" + pages + "page/guide.html",
                "appNoAction -"), opened);
    }

    @Test
    public void aBannerOfAnUnknownActionTypeOpensNothing() throws Exception {
        // a type this app's version does not know, such as "mw" when no campaign takes it
        server.getStore().banners.add(0, Map.of("imageUrl", "pic/banner-mw.png", "actionType", "mw",
                "actionParam", Map.of("id", "M1", "title", "营销活动")));
        home.onRefresh();
        // The refresh reloads over the network, so the test must wait for its answer and what that
        // answer posts.
        Backend.settle();
        @SuppressWarnings("unchecked")
        List<Banner> banners = (List<Banner>) home.listView.getAdapter().getItem(1);
        assertEquals("mw", banners.get(0).getActionType());
        ViewPager carousel = (ViewPager) home.listView.getChildAt(1).findViewById(R.id.bannerViewPager);
        carousel.getChildAt(0).findViewById(R.id.imageView).performClick();
        // Only null shows that the unknown type started nothing, since started() returns the next
        // intent and none was recorded.
        assertNull(started());
    }

    /**
     * Builds the expected goods extra: a Goods with the title and one identifier set, serialized
     * by JsonUtil. "id" and "ppiId" choose their setters, and any other key sets the activity ID.
     */
    private static String goods(String key, String value, String title) {
        Goods goods = new Goods();
        goods.setTitle(title);
        if ("id".equals(key)) {
            goods.setId(value);
        } else if ("ppiId".equals(key)) {
            goods.setPpiId(value);
        } else {
            goods.setActivityId(value);
        }
        return JsonUtil.toJson(goods);
    }

    /**
     * Collects only the activity rows, in adapter order, skipping the header, banner, navigation
     * and ad rows.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<String>();
        ListAdapter rows = home.listView.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof SpecialSellingActivity) {
                titles.add(((SpecialSellingActivity) rows.getItem(i)).getTitle());
            }
        }
        return titles;
    }

    private Intent clickActivity(String title) {
        // The activity rows are taken to start at list position 7, so the first title maps to 7. A
        // title that is not found gives an index of -1 and thus position 6, which is the hot row.
        int position = titles().indexOf(title) + 7;
        // A freshly bound row is passed as the clicked view, so the listener sees a real row.
        home.listView.performItemClick(row(position), position, 0);
        return started();
    }

    /** The row at the list position (the pull header is row 0), bound by the home's own adapter. */
    private View row(int position) {
        // A null convertView makes the adapter inflate and bind a new row each time, which is
        // separate from any row on screen.
        return home.listView.getAdapter().getView(position, null, home.listView);
    }

    private Intent started() {
        // Clicks may post the start to the looper, so it runs before the recorded intent is read.
        idle();
        return shadowOf(main).getNextStartedActivity();
    }
}
