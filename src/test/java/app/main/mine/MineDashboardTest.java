/*
 * Drives the main screen's mine tab under Robolectric against a local backend that is started
 * before each test and stopped after it. When logged out, the test checks that a row sends the
 * user to login, carrying the wanted page in its "from" extra, and that the chat button opens a
 * web page. When logged in, it waits for the backend's counts to reach the views, clicks every row
 * and checks the class of each activity started. It ends by confirming that the hotline dialog's
 * confirm button starts a call intent. openMineTab is the shared entry: it builds the main
 * activity, switches to the tab and waits for its layout.
 */
package app.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.text;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrotro.mine.wallet.InviteFriendsActivity;
import com.jalrotro.mine.wallet.WalletMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.main.order.OrderListActivity;
import backend.BackendServer;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.main.MainActivity;
import tm.zzt.app.main.boutique.Live800Activity;
import tm.zzt.app.main.user.UserRegisterLoginActivity;

/** The mine tab (M1), its hotline dialog (M2) and the online chat (M3). */
@RunWith(RobolectricTestRunner.class)
public class MineDashboardTest {

    /**
     * Reassigned by startServer before each test; stopServer must receive this same instance to
     * shut it down.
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
    public void loggedOutTheRowsAskForALoginFirst() throws Exception {
        MainActivity main = openMineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.not_login_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.login_layout).getVisibility());

        main.findViewById(R.id.layout_coupon).performClick();
        // getNextStartedActivity removes the intent from the queue, so each click's intent is read
        // right after that click and before the next one.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(UserRegisterLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(MineCouponListActivity.class.getName(), login.getStringExtra("from"));

        main.findViewById(R.id.live800Btn_new).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Live800Activity.class.getName(), chat.getComponent().getClassName());
        // Building the chat activity from the captured intent is what makes it load its page; only
        // the start of the address is compared, so any query string may vary.
        Live800Activity live800 = Robolectric.buildActivity(Live800Activity.class, chat).setup().get();
        WebView web = (WebView) live800.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://chat32.live800.com/live800/chatClient/chatbox.jsp"));
    }

    @Test
    public void loggedInShowsTheCountsAndOpensEachRow() throws Exception {
        // Logging in before the activity is built is what makes the tab show login_layout, as
        // asserted below.
        Backend.login("13800000000");
        MainActivity main = openMineTab();
        TextView score = (TextView) main.findViewById(R.id.scoreNumTxt);
        TextView reward = (TextView) main.findViewById(R.id.tv_git_value);
        // The score and reward arrive from the backend asynchronously, so both texts are polled
        // until they match rather than asserted at once.
        Backend.await(() -> "860".equals(score.getText().toString()) && "+12.50元".equals(reward.getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_layout).getVisibility());
        assertEquals("13800000000", text(main, R.id.loginName));
        // The balance is awaited separately, since it can fill in after the score and reward.
        Backend.await(() -> "123.45".equals(text(main, R.id.balanceTxt)));
        assertEquals("2", text(main, R.id.couponNumTxt));
        // The seeded orders: one unpaid, one with a package on its way; each row opens its list.
        assertEquals("1 1", text(main, R.id.unPayedNum_icon) + " " + text(main, R.id.unTakedNum_icon));
        int[] orderRows = { R.id.allOrder, R.id.unPay, R.id.unReceive };
        // orderRows[i] pairs by index with the expected status extra: all orders carry an empty
        // status, unpaid carries "0" and awaiting delivery carries "2".
        for (int i = 0; i < orderRows.length; i++) {
            main.findViewById(orderRows[i]).performClick();
            Intent list = shadowOf(main).getNextStartedActivity();
            assertEquals(OrderListActivity.class.getName() + " " + new String[] { "", "0", "2" }[i], list.getComponent().getClassName() + " "
                    + list.getStringExtra("status"));
        }

        // Each pair is a view id and the class its click must start; SettingFragment and
        // AboutMeFragment are started here as activities like the rest.
        Object[][] rows = { { R.id.layout_coupon, MineCouponListActivity.class },
                { R.id.layout_zzt_bit, MineScoreActivity.class }, { R.id.layout_balance, WalletMainActivity.class },
                { R.id.userInfoBtn, UserBaseInfoActivity.class }, { R.id.addressBtn, MineAddressListActivity.class },
                { R.id.feedbackBtn_new, FeedBackActivity.class }, { R.id.setBtn, SettingFragment.class },
                { R.id.aboutBtn, AboutMeFragment.class }, { R.id.normalProblemBtn_new, NormalProblemActivity.class },
                { R.id.layout_invite_friends, InviteFriendsActivity.class } };
        for (Object[] row : rows) {
            // The id is stored boxed in the Object array and is unboxed for findViewById.
            main.findViewById((Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.serviceLineBtn_new).performClick();
        // The hotline dialog is the latest dialog shown, and its confirm button places the call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirmBtn).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialed number is whatever serviceLine displays, so the expected value follows the
        // layout instead of being fixed here.
        assertEquals("tel:" + text(main, R.id.serviceLine), call.getDataString());
    }

    private static MainActivity openMineTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mineRadio).performClick();
        // Switching tabs can attach the tab's layout later, so the helper waits until login_layout
        // is found.
        Backend.await(() -> main.findViewById(R.id.login_layout) != null);
        return main;
    }
}
