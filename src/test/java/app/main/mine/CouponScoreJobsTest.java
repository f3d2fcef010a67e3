/*
 * Checks the logged-in user's coupons, points history, points exchange and the help page's link
 * routing under Robolectric against a local backend. The tests change the account's score on the
 * server between taps, so each backend answer follows the balance at that moment, and they read
 * the created coupon from the store. The helpers pageOf, names and row read only views and
 * adapters already built, and return null or fewer names until data arrives, which makes them fit
 * for Backend.await conditions. The tall screen qualifier lets more rows lay out as children for
 * row and pageOf to find.
 */
package app.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.text;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.BackendServer;
import backend.Coupon;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.domain.MineCoupon;

/** My coupons (M10), the points history (M11), exchanging points (M12) and the help pages' links (M13). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CouponScoreJobsTest {

    BackendServer server;

    /**
     * The same account the app logs in as, so setting its score changes what the backend answers
     * next.
     */
    Account user;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        user = server.getStore().userByLoginName("13800000000");
        Backend.login("13800000000");
    }

    @After
    public void stopServer() throws Exception {
        Backend.stop(server);
    }

    @Test
    public void couponsAreListedByStatusAndPaged() throws Exception {
        // 25 used coupons with ids C20 to C224 fill the used tab beyond one page of 20.
        for (int i = 0; i < 25; i++) {
            Coupon coupon = new Coupon();
            coupon.id = "C2" + i;
            coupon.userId = user.id;
            coupon.name = "满减券" + i;
            coupon.value = 500;
            coupon.endDate = "2099-12-31";
            coupon.used = true;
            server.getStore().coupons.put(coupon.id, coupon);
        }
        MineCouponListActivity activity = Robolectric.setupActivity(MineCouponListActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPaper);
        Backend.await(() -> pageOf(pager, "新人专享券") != null);
        assertEquals("[母婴满减券, 新人专享券]", names(pageOf(pager, "新人专享券")).toString());

        activity.findViewById(R.id.usedRadio).performClick();
        // The status radios switch the pager page: used is page 1, invalid is page 2.
        assertEquals(1, pager.getCurrentItem());
        Backend.await(() -> pageOf(pager, "满减券24") != null);
        ListView used = pageOf(pager, "满减券24");
        assertEquals(20, names(used).size());
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) used.getAdapter();
        // The footer at the last adapter position loads the next page. The list reaches 26 names,
        // ending with 五一特惠券 from the store's own coupons.
        adapter.getView(adapter.getCount() - 1, null, used).performClick();
        Backend.await(() -> names(used).size() == 26);
        assertEquals("五一特惠券", names(used).get(25));

        activity.findViewById(R.id.invalidRadio).performClick();
        assertEquals(2, pager.getCurrentItem());
        Backend.await(() -> pageOf(pager, "春季特卖券") != null);
        assertEquals("[春季特卖券]", names(pageOf(pager, "春季特卖券")).toString());
    }

    @Test
    public void theHistoryShowsPointsAndTheExchangeTakesThemOrRefuses() throws Exception {
        MineScoreActivity score = Robolectric.setupActivity(MineScoreActivity.class);
        ListView history = (ListView) score.findViewById(R.id.listView);
        Backend.await(() -> row(history, R.id.scoreDetail, "注册赠送") != null);
        // Balance 860; the history shows spending with a minus and earning with a plus.
        assertEquals("860", ((TextView) history.findViewById(R.id.scoreNum)).getText().toString());
        assertEquals("-500", text(row(history, R.id.scoreDetail, "兑换5元现金抵扣券"), R.id.changeNum));
        assertEquals("+1260", text(row(history, R.id.scoreDetail, "购物赠送"), R.id.changeNum));

        history.findViewById(R.id.exchangeBtn).performClick();
        ScoreExchangeActivity shop = Robolectric.buildActivity(ScoreExchangeActivity.class,
                shadowOf(score).getNextStartedActivity()).setup().get();
        ListView kinds = (ListView) shop.findViewById(R.id.listView);
        Backend.await(() -> row(kinds, R.id.nameTxt, "30元现金抵扣券") != null);
        // With 860 points the 30元 exchange is not taken, so no dialog is showing.
        row(kinds, R.id.nameTxt, "30元现金抵扣券").findViewById(R.id.exchangeBtn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // Points earned since: a pull reloads the list, and the grey row takes the exchangeable look again.
        user.score = 2000;
        // onRefresh is the pull handler, called directly so the list reloads and picks up the
        // balance of 2000.
        shop.onRefresh();
        Backend.await(() -> ((TextView) row(kinds, R.id.nameTxt, "30元现金抵扣券").findViewById(R.id.moneyNum)).getCurrentTextColor()
                == shop.getResources().getColor(R.color.exchange_pink));

        // Points spent elsewhere since the list came: the backend refuses.
        user.score = 100;
        // The list still shows the old balance, so the check happens on the backend, which answers
        // with this toast.
        row(kinds, R.id.nameTxt, "10元现金抵扣券").findViewById(R.id.exchangeBtn).performClick();
        Backend.await(() -> "兔兔币不足，无法兑换".equals(ShadowToast.getTextOfLatestToast()));

        user.score = 860;
        row(kinds, R.id.nameTxt, "10元现金抵扣券").findViewById(R.id.exchangeBtn).performClick();
        // 860 minus the 800 this exchange costs leaves 60 in the balance shown.
        Backend.await(() -> "60".equals(((TextView) kinds.findViewById(R.id.scoreNumTxt)).getText().toString()));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("10元现金劵兑换成功！", ((TextView) done.findViewById(R.id.exchangeMess)).getText().toString());
        Coupon issued = server.getStore().coupons.values().stream().filter(c -> "10元现金抵扣券".equals(c.name)).findFirst().get();
        // The issued coupon belongs to the user, with value 1000 and minimum amount 9900, and its
        // status is computed as of today.
        assertEquals(user.id + " 1000 9900 1", issued.userId + " " + issued.value + " " + issued.minAmount + " "
                + issued.status(java.time.LocalDate.now()));
        // The success dialog ends its validity text with the coupon's end date.
        assertTrue(((TextView) done.findViewById(R.id.validityPeriodMess)).getText().toString().endsWith(issued.endDate));
    }

    @Test
    public void theHelpPagesRouteTheirLinks() throws Exception {
        MineScoreActivity score = Robolectric.setupActivity(MineScoreActivity.class);
        ListView history = (ListView) score.findViewById(R.id.listView);
        // The history's header views appear only once the list is built, so the wait checks that
        // the scoreUser view exists.
        Backend.await(() -> history.findViewById(R.id.scoreUser) != null);
        history.findViewById(R.id.scoreUser).performClick();
        ScoreUseActivity help = Robolectric.buildActivity(ScoreUseActivity.class,
                shadowOf(score).getNextStartedActivity()).setup().get();
        assertEquals("兔兔币有什么用", ((TextView) help.findViewById(R.id.title)).getText().toString());
        WebView web = (WebView) help.findViewById(R.id.webView);
        assertEquals(help.getString(R.string.what_is_ttb), shadowOf(web).getLastLoadedUrl());

        // The web client routes three links: to UserBaseInfoActivity, to ScoreExchangeActivity,
        // and one that finishes the help page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/auth/tomodifyacc.htm");
        assertEquals(UserBaseInfoActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/auth/exchangerabbitpoint.htm");
        assertEquals(ScoreExchangeActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/app/index.htm");
        assertTrue(help.isFinishing());
    }

    /** The coupon list among the pager's pages that holds the coupon of that name, or null. */
    private static ListView pageOf(ViewPager pager, String coupon) {
        // Only pages the pager has already created are its children, so a page not yet built
        // yields null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.listView);
            if (names(list).contains(coupon)) {
                return list;
            }
        }
        return null;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // Reads the wrapped adapter, so header and footer rows are neither counted nor cast to
        // MineCoupon.
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            names.add(((MineCoupon) adapter.getWrappedAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** The list row whose view of that id shows the text, or null. */
    static View row(ViewGroup list, int id, String text) {
        // Scans only the list's current child views, so a row scrolled out of view is not found.
        // The match is exact text on the view with that id, and the whole row is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
