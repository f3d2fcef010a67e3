/*
 * Robolectric tests cover the pay page's routing, WeChat's return to the app, the GopayByWap
 * screen and the success and failure screens, all against a server started per test with a user
 * logged in. A WebView's client is driven by calling its callbacks directly with the URLs a page
 * would load, and each outcome is read from the next started intent, the view state or the order's
 * status in the store. WXAPIFactory's pay error code is set before each simulated WeChat answer
 * and put back to PAY_CANCELLED after each test, so every test begins from the same value. payPage
 * and failScreen read the order's createTime from the store, so the order id they use must be
 * seeded.
 */
package app.main.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.text;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitenia.session.Session;
import com.talrirel.mobilepaybygopay_wap.GopayByWap;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.request.WechatPay;
import backend.BackendServer;
import tm.zzt.app.Backend;
import tm.zzt.app.main.MainActivity;
import tm.zzt.app.main.user.UserRegisterLoginActivity;
import tm.zzt.app.R;
import tm.zzt.app.wxapi.WXPayEntryActivity;

/**
 * The pay page's routes (O6), WeChat's return (O7), the Gopay WAP screen (O8), the success (O9) and failure (O10)
 * screens, with the seeded unpaid order. The gateways are not here: a test gives the page's client the URLs the
 * page would load, and WeChat's answer comes from its stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentTest {

    /**
     * The seeded unpaid order that every pay test works on.
     */
    static final String ORDER = "PO150620001";

    BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        Backend.login("13800000000");
    }

    @After
    public void stopServer() throws Exception {
        // Reset before stopping so a code set by one test does not carry into the next.
        WXAPIFactory.setPayErrCode(WXAPIFactory.PAY_CANCELLED);
        Backend.stop(server);
    }

    @Test
    public void thePayPagesEndRoutesToTheResultScreens() throws Exception {
        OrderPaymentActivity page = payPage();
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals("https://pay.shop.example/mpi-webview/payment/pay?poCode=" + ORDER, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A page finishing on the fail URL alone routes nowhere; nothing is started.
        client.onPageFinished(web, "zt://payment/fail");
        Backend.settle();
        assertNull(shadowOf(page).getNextStartedActivity());
        // Once the client has been asked to load the fail URL, its finish opens the failure screen
        // and the WebView is hidden.
        client.shouldOverrideUrlLoading(web, "zt://payment/fail");
        client.onPageFinished(web, "zt://payment/fail");
        Backend.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent fail = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderPaymentFailActivity.class.getName() + " " + ORDER + " 2001", fail.getComponent().getClassName() + " "
                + fail.getStringExtra("orderId") + " " + fail.getStringExtra("payChannel"));
        assertEquals(View.GONE, web.getVisibility());

        // Paid by the merchant's account of it, the failure page's answer is checked against the order.
        server.getStore().orders.get(ORDER).status = "1";
        // Same fail URL, but with status "1" in the store the app lands on the success screen
        // instead.
        OrderPaymentActivity paid = payPage();
        WebView paidWeb = (WebView) paid.findViewById(R.id.webView);
        shadowOf(paidWeb).getWebViewClient().shouldOverrideUrlLoading(paidWeb, "zt://payment/fail");
        shadowOf(paidWeb).getWebViewClient().onPageFinished(paidWeb, "zt://payment/fail");
        Backend.await(() -> shadowOf(paid).peekNextStartedActivity() != null);
        assertEquals(OrderPaymentSuccessActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

        OrderPaymentActivity offline = payPage();
        WebView offlineWeb = (WebView) offline.findViewById(R.id.webView);
        // A load error replaces the page with a local error page built from HTML data.
        shadowOf(offlineWeb).getWebViewClient().onReceivedError(offlineWeb, -2, "", "https://pay.shop.example/");
        assertTrue(shadowOf(offlineWeb).getLastLoadDataWithBaseURL().data.contains("网络不给力"));
        offline.findViewById(R.id.backBtn).performClick();
        Intent back = shadowOf(offline).getNextStartedActivity();
        // Back from the pay page opens the order list with form "payfor", the same extra the list
        // treats specially.
        assertEquals(OrderListActivity.class.getName() + " payfor", back.getComponent().getClassName() + " " + back.getStringExtra("form"));
        // Logged out, the same back button leads to the login screen instead.
        Session.getInstance().logout();
        OrderPaymentActivity loggedOut = payPage();
        loggedOut.findViewById(R.id.backBtn).performClick();
        assertEquals(UserRegisterLoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatsAnswerClosesCancelledOpensTheFailureScreenOrChecksThePayment() throws Exception {
        // Records the order id that the callback screen later puts into the failure intent.
        WechatPay.withOrderId(ORDER);
        WXPayEntryActivity cancelled = weChatReturns(WXAPIFactory.PAY_CANCELLED);
        // A cancelled answer only finishes the callback screen.
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());

        // Any other error code, here −1, opens the failure screen for the order with channel 3002.
        WXPayEntryActivity failed = weChatReturns(-1);
        Intent fail = shadowOf(failed).getNextStartedActivity();
        assertEquals(OrderPaymentFailActivity.class.getName() + " " + ORDER + " 3002", fail.getComponent().getClassName() + " "
                + fail.getStringExtra("orderId") + " " + fail.getStringExtra("payChannel"));

        // Paid by WeChat's word, the app asks the pay service, which does not answer here; the app then shows success.
        WXPayEntryActivity done = weChatReturns(0);
        Backend.await(() -> shadowOf(done).peekNextStartedActivity() != null);
        assertEquals(OrderPaymentSuccessActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // Success shown by the app still leaves the order at status "0" in the store.
        assertEquals("0", server.getStore().orders.get(ORDER).status);
    }

    @Test
    public void theGopayScreenFollowsItsLinksAndLeavesByItsReturnLinkOrTheBackDialog() throws Exception {
        HashMap<String, String> authInfo = new HashMap<String, String>();
        // The order number and amount travel to GopayByWap as the AuthInfo map extra.
        authInfo.put("merOrderNum", ORDER);
        authInfo.put("tranAmt", "88.00");
        GopayByWap wap = Robolectric.buildActivity(GopayByWap.class, new Intent().putExtra("AuthInfo", authInfo)).setup().get();
        WebViewClient client = shadowOf(webOf(wap)).getWebViewClient();
        // An outmail link is handed to the system as ACTION_VIEW on its url parameter, not loaded
        // in the WebView.
        client.shouldOverrideUrlLoading(webOf(wap), "http://mobi/outmail?url=https://mail.example/inbox");
        Intent mail = shadowOf(wap).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://mail.example/inbox", mail.getAction() + " " + mail.getDataString());
        // Other links load in the same WebView.
        client.shouldOverrideUrlLoading(webOf(wap), "https://gateway.talrirel.com.cn/Trans/next.do");
        assertEquals("https://gateway.talrirel.com.cn/Trans/next.do", shadowOf(webOf(wap)).getLastLoadedUrl());

        // Back shows an exit dialog; its negative button keeps the screen open and its positive
        // button finishes it.
        wap.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.settle();
        assertEquals(false, wap.isFinishing());
        wap.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
        assertTrue(wap.isFinishing());

        GopayByWap returned = Robolectric.buildActivity(GopayByWap.class, new Intent().putExtra("AuthInfo", authInfo)).setup().get();
        // Reaching the return link finishes the screen without a dialog.
        shadowOf(webOf(returned)).getWebViewClient().shouldOverrideUrlLoading(webOf(returned), "https://m.shop.example/mobile/pay/retMerchart?ok");
        assertTrue(returned.isFinishing());
    }

    @Test
    public void theSuccessScreenGoesHomeOrToTheOrderList() throws Exception {
        // Built with no extras, which its three buttons do not need.
        OrderPaymentSuccessActivity success = Robolectric.buildActivity(OrderPaymentSuccessActivity.class).setup().get();
        success.findViewById(R.id.continueShop).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        success.findViewById(R.id.backBtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        // An order list already open is finished when the success screen opens a new one.
        OrderListActivity open = OrderDetailTest.list("0");
        success.findViewById(R.id.viewOrderList).performClick();
        assertTrue(open.isFinishing());
        assertEquals(OrderListActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        assertTrue(success.isFinishing());
    }

    @Test
    public void theFailureScreenCountsDownAndRetriesByChannelOrGoesBackToTheOrder() throws Exception {
        OrderPaymentFailActivity alipay = failScreen(ORDER, "2001");
        // The countdown text begins at its 29-minute mark.
        assertTrue(text(alipay, R.id.submitBtn).startsWith("29:"));
        alipay.findViewById(R.id.confirmPay).performClick();
        Backend.await(() -> shadowOf(alipay).peekNextStartedActivity() != null);
        // Retrying with channel 2001 waits for a request, then opens the pay page at the returned
        // payUrl.
        assertEquals("http://mpi.store.example/mpi-webview/payment/pay?poCode=" + ORDER, shadowOf(alipay).getNextStartedActivity().getStringExtra("payUrl"));

        OrderPaymentFailActivity weChat = failScreen(ORDER, "3002");
        weChat.findViewById(R.id.confirmPay).performClick();
        Backend.await(() -> shadowOf(weChat).peekNextStartedActivity() != null);
        Intent again = shadowOf(weChat).getNextStartedActivity();
        // Retrying with channel 3002 goes through WeChat and ends on another failure screen for
        // the same channel.
        assertEquals(OrderPaymentFailActivity.class.getName() + " 3002", again.getComponent().getClassName() + " " + again.getStringExtra("payChannel"));

        weChat.findViewById(R.id.backBtn).performClick();
        Intent detail = shadowOf(weChat).getNextStartedActivity();
        // Back reopens the order's detail by its id with type poCode.
        assertEquals(OrderDetailActivity.class.getName() + " " + ORDER + " poCode", detail.getComponent().getClassName() + " "
                + detail.getStringExtra("orderId") + " " + detail.getStringExtra("type"));

        // Marked paid in the store, the retry goes to the success screen.
        server.getStore().orders.get(ORDER).status = "1";
        OrderPaymentFailActivity paid = failScreen(ORDER, "2001");
        paid.findViewById(R.id.confirmPay).performClick();
        Backend.settle();
        assertEquals(OrderPaymentSuccessActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

        OrderPaymentFailActivity late = failScreen("PO150420001", "2001");
        // For the seeded closed order the screen shows the finished text and hides the pay button.
        assertEquals(View.VISIBLE, late.findViewById(R.id.finishTxt).getVisibility());
        assertEquals(View.GONE, late.findViewById(R.id.submitBtn).getVisibility());
    }

    static WebView webOf(GopayByWap wap) {
        // GopayByWap sets no view id on its WebView, so it is reached by position: the second
        // child of the content view's first child.
        return (WebView) ((android.view.ViewGroup) ((android.view.ViewGroup) wap.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    /** WeChat answers a pay request with errCode and returns to the app's callback screen. */
    static WXPayEntryActivity weChatReturns(int errCode) throws Exception {
        WXAPIFactory.setPayErrCode(errCode);
        // The pay request starts an activity on the application, and that intent is what brings
        // the app back to its callback screen.
        WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "YOUR_WECHAT_APP_ID").sendReq(new PayReq());
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building from that exact intent hands the callback screen whatever WeChat's answer
        // carried.
        return Robolectric.buildActivity(WXPayEntryActivity.class, back).setup().get();
    }

    /**
     * Does not settle; each test settles or waits on its own after driving the page's client.
     */
    OrderPaymentActivity payPage() {
        return Robolectric.buildActivity(OrderPaymentActivity.class, new Intent().putExtra("orderId", ORDER)
                .putExtra("payUrl", "https://pay.shop.example/mpi-webview/payment/pay?poCode=" + ORDER)
                .putExtra("createTime", server.getStore().orders.get(ORDER).createTime)).setup().get();
    }

    /**
     * Settles so the screen has checked the order before the caller asserts.
     */
    OrderPaymentFailActivity failScreen(String orderId, String channel) throws Exception {
        OrderPaymentFailActivity fail = Robolectric.buildActivity(OrderPaymentFailActivity.class, new Intent().putExtra("orderId", orderId)
                .putExtra("payChannel", channel).putExtra("createTime", server.getStore().orders.get(orderId).createTime)).setup().get();
        Backend.settle();
        return fail;
    }
}
