/*
 * Drives the wallet screens under Robolectric against a backend server that is started before each
 * test and stopped after it. Each test logs in a seeded account, opens a screen and checks both
 * the text it shows and the state the server stores. Most flows first press buttons with empty or
 * bad input and expect a specific message each time. They then enter valid input, read the texted
 * code back from the server, submit, and wait for the screen to finish. Replies arrive
 * asynchronously, so the tests poll with Backend.await and drain pending work with Backend.settle.
 * The helpers wait for the wallet balance, read a history row, and derive an incorrect code.
 */
package com.jalrotro.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.click;
import static tm.zzt.app.Backend.text;
import static tm.zzt.app.Backend.type;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenia.session.Session;
import com.mitenia.util.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.BackendServer;
import backend.Wallet;
import tm.zzt.app.Backend;
import tm.zzt.app.R;

/** The wallet (W1), binding a phone (W2) and Alipay (W3), withdrawal (W4), the balance history (W5), inviting friends (W6). */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * A fresh server per test from startServer; tests read its store, its sent codes and its last
     * requests.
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
    public void theOverviewShowsTheAmountsAndOpensItsEntries() throws Exception {
        Backend.login("13800000000");
        WalletMainActivity wallet = openWallet();
        // The three fields are joined with spaces so that one assertion covers them all, using the
        // seeded figures of account 13800000000.
        assertEquals("0.00 50.00 +12.50元", text(wallet, R.id.tv_tobe_account) + " " + text(wallet, R.id.tv_payment_count)
                + " " + text(wallet, R.id.tv_reward));

        // Each click below queues a started intent, and getNextStartedActivity pops them in order,
        // so every click is checked before the next one.
        wallet.findViewById(R.id.layout_reply_withraw).performClick();
        Intent withdraw = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ReplyWithrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdrawal intent carries the account's bound phone and Alipay account as string
        // extras.
        assertEquals("13800000000 tu@example.com", withdraw.getStringExtra("phone") + " " + withdraw.getStringExtra("alipay"));
        wallet.findViewById(R.id.layout_bind_alipay).performClick();
        Intent alipay = shadowOf(wallet).getNextStartedActivity();
        assertEquals(BindAlipayActivity.class.getName(), alipay.getComponent().getClassName());
        assertEquals("王小兔", alipay.getStringExtra("realname"));
        wallet.findViewById(R.id.layout_balance_detail).performClick();
        assertEquals(BalanceDetailsActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.findViewById(R.id.layout_friend).performClick();
        Intent invite = shadowOf(wallet).getNextStartedActivity();
        assertEquals(InviteFriendsActivity.class.getName(), invite.getComponent().getClassName());
        // The invite amount is passed as the text "12", not as the "+12.50" that the overview
        // shows.
        assertEquals("12", invite.getStringExtra("money"));
    }

    @Test
    public void withoutAPhoneTheWithdrawalBindsOneWithItsTextedCode() throws Exception {
        // Account 13900000000 has no bound phone, so the withdrawal entry opens BindPhoneActivity
        // instead; the server stores this account as U10002.
        Backend.login("13900000000");
        WalletMainActivity wallet = openWallet();
        wallet.findViewById(R.id.layout_reply_withraw).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();

        // Each click is paired with the message the screen must show for the current input: asking
        // for a code without a phone, then binding with nothing entered.
        click(bind, R.id.btn_identity, bind.getString(R.string.phone_error));
        click(bind, R.id.btn_bind_phone, bind.getString(R.string.pls_input_phone));
        type(bind, R.id.et_phone_number, "13712345678");
        bind.findViewById(R.id.btn_identity).performClick();
        // Requesting the code is asynchronous, so the test polls until the server has generated a
        // code for this number.
        Backend.await(() -> server.lastCode("13712345678") != null);
        Backend.settle(); // the screen keeps the code's verificationId from the reply
        click(bind, R.id.btn_bind_phone, bind.getString(R.string.pls_input_idcode));
        // wrong changes the first digit, so the code surely differs; the rejection toasts and
        // clears the code field.
        type(bind, R.id.et_identity_code, wrong(server.lastCode("13712345678")));
        bind.findViewById(R.id.btn_bind_phone).performClick();
        // The cleared field is the sign that the rejection reply has been handled.
        Backend.await(() -> text(bind, R.id.et_identity_code).isEmpty());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.et_identity_code, server.lastCode("13712345678"));
        bind.findViewById(R.id.btn_bind_phone).performClick();
        Backend.await(() -> bind.isFinishing());
        // The successful bind is persisted on the server's wallet of U10002.
        assertEquals("13712345678", server.getStore().wallets.get("U10002").phoneNumber);
    }

    @Test
    public void bindsAlipayAfterEachCheckWithTheCodeToTheBoundPhone() throws Exception {
        Backend.login("13800000000");
        Intent intent = new Intent().putExtra("phone", "13800000000").putExtra("realname", "王小兔");
        BindAlipayActivity bind = Robolectric.buildActivity(BindAlipayActivity.class, intent).setup().get();
        // The phone is shown masked, e.g. 13800000000 as 138****0000; endsWith allows for a label
        // in front of it.
        assertTrue(text(bind, R.id.tv_phone_number).endsWith("138****0000"));

        // The checks run in this order: empty account, malformed account, empty real name, missing
        // code; a phone number is accepted as an account.
        click(bind, R.id.btn_bind, bind.getString(R.string.pls_input_alipay));
        type(bind, R.id.alipay_account, "tu.example");
        click(bind, R.id.btn_bind, bind.getString(R.string.pls_input_alipay_error));
        type(bind, R.id.alipay_account, "13912345678");
        type(bind, R.id.et_name_value, "");
        click(bind, R.id.btn_bind, bind.getString(R.string.pls_input_real_name));
        type(bind, R.id.et_name_value, "王小兔");
        click(bind, R.id.btn_bind, bind.getString(R.string.pls_input_idcode));
        bind.findViewById(R.id.btn_identity).performClick();
        // Exactly one message in the outbox means one code went out, to the bound phone
        // 13800000000, which is where the code is read from.
        Backend.await(() -> server.outbox().size() == 1);
        Backend.settle(); // the screen keeps the code's verificationId from the reply
        type(bind, R.id.et_identity_value, server.lastCode("13800000000"));
        bind.findViewById(R.id.btn_bind).performClick();
        Backend.await(() -> bind.isFinishing());
        // The screen returns RESULT_OK with the new account under "alipay", so the caller can show
        // it without reloading.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13912345678", shadowOf(bind).getResultIntent().getStringExtra("alipay"));
        assertEquals("13912345678", server.getStore().wallets.get("U10001").alipayAccount);
    }

    @Test
    public void withdrawsAfterEachCheckAndTheWalletShowsTheNewBalance() throws Exception {
        Backend.login("13800000000");
        WalletMainActivity wallet = openWallet();
        wallet.findViewById(R.id.layout_reply_withraw).performClick();
        ReplyWithrawActivity withdraw = Robolectric.buildActivity(ReplyWithrawActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        // The wallet info loads asynchronously, so the test waits for the Alipay account before it
        // checks the balance.
        Backend.await(() -> "tu@example.com".equals(text(withdraw, R.id.tv_alipay_account)));
        assertEquals("123.45", text(withdraw, R.id.tv_balance_value));

        // The checks run in this order: empty amount, 0.5 refused by check_money, more than the
        // balance, malformed "12." and "1..5", then missing password and missing code.
        click(withdraw, R.id.btn_reply, withdraw.getString(R.string.pls_input_balance));
        type(withdraw, R.id.et_money, "0.5");
        click(withdraw, R.id.btn_reply, withdraw.getString(R.string.check_money));
        // 123.46 yuan is one fen more than the balance of 12345 fen.
        type(withdraw, R.id.et_money, "123.46");
        click(withdraw, R.id.btn_reply, withdraw.getString(R.string.balance_lower));
        type(withdraw, R.id.et_money, "12.");
        click(withdraw, R.id.btn_reply, withdraw.getString(R.string.check_money_format));
        type(withdraw, R.id.et_money, "1..5");
        click(withdraw, R.id.btn_reply, withdraw.getString(R.string.check_money_format));
        // 2.10 yuan is 210 fen, not the 209 that truncating 2.1f * 100 gives.
        type(withdraw, R.id.et_money, "2.10");
        click(withdraw, R.id.btn_reply, withdraw.getString(R.string.pls_input_pwd));
        type(withdraw, R.id.et_pwd, "123456");
        click(withdraw, R.id.btn_reply, withdraw.getString(R.string.pls_input_idcode));
        withdraw.findViewById(R.id.btn_identity).performClick();
        Backend.await(() -> server.lastCode("13800000000") != null);
        Backend.settle(); // the screen keeps the code's verificationId from the reply
        type(withdraw, R.id.et_idecode, server.lastCode("13800000000"));
        withdraw.findViewById(R.id.btn_reply).performClick();
        Backend.await(() -> withdraw.isFinishing());

        // The wallet refreshes once the withdrawal closes: 123.45 - 2.10 = 121.35, and the pending
        // amount goes from 0.00 to 2.10.
        Backend.await(() -> "121.35".equals(text(wallet, R.id.tv_wallet_value)));
        assertEquals("2.10", text(wallet, R.id.tv_tobe_account));
        // Index 3 is the entry after the three seeded ones, which is the new withdrawal, stored in
        // fen as -210.
        Wallet.Entry entry = server.getStore().wallets.get("U10001").history.get(3);
        assertEquals("提现 -210", entry.operate + " " + entry.amount);
    }

    @Test
    public void withoutTheWalletInfoTheWithdrawalLeavesTheBalanceCheckToTheBackend() throws Exception {
        Backend.login("13800000000");
        // Expired tokens make the wallet-info request fail, so the screen has no balance to check
        // against.
        server.expireTokens("13800000000");
        ReplyWithrawActivity withdraw = Robolectric.setupActivity(ReplyWithrawActivity.class);
        Backend.settle(); // the wallet info is refused
        // Logging in again lets the later requests through.
        Backend.login("13800000000");
        // This click starts another screen; the test answers it with RESULT_OK and an "alipay"
        // extra, which gives the withdrawal an account without any wallet info.
        withdraw.findViewById(R.id.tv_backBtn).performClick();
        shadowOf(withdraw).receiveResult(shadowOf(withdraw).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("alipay", "tu@example.com"));
        type(withdraw, R.id.et_money, "2.10");
        type(withdraw, R.id.et_pwd, "123456");
        type(withdraw, R.id.et_idecode, "123456");
        withdraw.findViewById(R.id.btn_reply).performClick();
        Backend.settle();
        // The request still goes out with 210 fen, so without a known balance the screen submits
        // and the backend decides.
        assertTrue(server.lastRequest("post:wallet/applyFor").contains("210"));
    }

    @Test
    public void theBalanceHistoryShowsNewestFirstAndPages() throws Exception {
        // Thirty rewards of 100 fen, YQ21 to YQ230, are added on top of the three seeded entries,
        // for 33 entries; the first page holds 30.
        Account user = server.getStore().userByLoginName("13800000000");
        for (int i = 1; i <= 30; i++) {
            server.getStore().changeBalance(user, 100, "邀请奖励", "YQ2" + i);
        }
        Backend.login("13800000000");
        BalanceDetailsActivity details = Robolectric.setupActivity(BalanceDetailsActivity.class);
        ListView list = (ListView) details.findViewById(R.id.lv_balance_details);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        Backend.await(() -> adapter.getWrappedAdapter().getCount() == 30);
        // Newest first: YQ230 was added last, and 100 fen shows as +1.00.
        assertEquals("YQ230 +1.00", row(list, 0));

        // A load-more that fails (the login has expired) asks for the same page the next time.
        server.expireTokens("13800000000");
        // Called directly rather than by scrolling; the expired login makes it fail with the
        // auth-error toast.
        details.onLoadMore();
        Backend.await(() -> details.getString(R.string.alert_auth_error_msg).equals(ShadowToast.getTextOfLatestToast()));
        Backend.login("13800000000");
        // The wrapping adapter's last position lies past the data rows, and clicking that view
        // triggers loading the next page again.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        // 33 rows means the retry fetched the page that had failed rather than skipping it.
        Backend.await(() -> adapter.getWrappedAdapter().getCount() == 33);
        // Rows 30 to 32 are the three seeded entries, with the oldest last.
        assertEquals("TX150505001 -50.00", row(list, 30));
        assertEquals("YQ150401001 +12.50", row(list, 32));
    }

    @Test
    public void aPullToRefreshReloadsTheBalanceHistory() throws Exception {
        Backend.login("13800000000");
        BalanceDetailsActivity details = Robolectric.setupActivity(BalanceDetailsActivity.class);
        ListView list = (ListView) details.findViewById(R.id.lv_balance_details);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // Only the three seeded entries exist in this test.
        Backend.await(() -> adapter.getWrappedAdapter().getCount() == 3);

        // A pull calls the screen's onRefresh; a tap on a row follows before the reply.
        details.onRefresh();
        // The down and up events land at the vertical middle of the list's second child, so the
        // tap hits while the refresh reply is still pending.
        View first = list.getChildAt(1);
        float y = first.getTop() + first.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        // After the reload there are still three rows, neither duplicated nor lost by the tap.
        Backend.await(() -> adapter.getWrappedAdapter().getCount() == 3);
        assertEquals("TX150505001 -50.00", row(list, 0));
    }

    @Test
    public void invitingSharesTheInviteLink() throws Exception {
        Backend.login("13800000000");
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class,
                new Intent().putExtra("money", "12")).setup().get();
        // The title text comes from the backend, so the test waits for it before clicking.
        Backend.await(() -> "邀请好友 赚现金".equals(text(invite, R.id.wallet_title)));
        assertEquals("立即邀请好友", text(invite, R.id.btn_invite));
        invite.findViewById(R.id.btn_invite).performClick();
        // The click hands the content to ShareManager's social service, where the WeChat media
        // holds the link and the title.
        BaseShareContent shared = ShareManager.getInstance().getSocialService().getShareMedia(SHARE_MEDIA.WEIXIN);
        // The link carries the inviter's user id U10001, and the title joins the phone number with
        // the "money" extra 12.
        assertEquals("http://m.shop.example/app/invite.htm?inviter=U10001", shared.getTargetUrl());
        assertEquals("13800000000送您12元红包，快来注册领取吧！", shared.getTitle());
    }

    /**
     * Waits until the wallet shows the balance the server holds in fen, formatted as yuan, e.g.
     * 12345 as "123.45".
     */
    private WalletMainActivity openWallet() throws Exception {
        WalletMainActivity wallet = Robolectric.setupActivity(WalletMainActivity.class);
        Account user = server.getStore().userOfToken(Session.getInstance().getToken());
        String balance = String.format("%.2f", user.balance / 100f);
        Backend.await(() -> balance.equals(text(wallet, R.id.tv_wallet_value)));
        return wallet;
    }

    /** The reference number and the amount that row i of the history shows. */
    private static String row(ListView list, int i) {
        // The wrapped adapter counts only data rows, so i skips any header.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.tv_operation_number)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_money)).getText();
    }

    private static String wrong(String code) {
        // Raises the first digit by one and turns 9 into 0, e.g. "3456" gives "4456" and "9123"
        // gives "0123", so the result always differs at position 0.
        return code.charAt(0) == '9' ? "0" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1);
    }
}
