/*
 * Opens WebviewActivity through open() with title, url and image extras. The WebView is inspected
 * through its Robolectric shadow: the headers of the last load, the JavaScript interfaces it
 * registered, its WebViewClient and the URLs it loaded. The first test follows the login bridge.
 * openLogin starts the login screen for a result; the test logs in on the backend and delivers
 * that result; the page then answers by loading a javascript: URL that carries the session token.
 * The other tests check how the client routes links into app screens, sharing with and without a
 * network, the error view, and a page built from an HTML body instead of a URL.
 */
package tm.zzt.app.main.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mitenia.session.Session;
import com.mitenia.util.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.main.cart.CartActivity;
import app.main.goods.NormalGoodsActivity;
import backend.BackendServer;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.main.user.UserRegisterLoginActivity;

/** B5 the group-buy web shop and its login bridge, B6 a web page's links, share button and error view. */
@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

    BackendServer server;

    @Before
    public void startServer() {
        // A fresh backend for each test, so the login and the session token of one test do not
        // carry into the next.
        server = Backend.start();
    }

    @After
    public void stopServer() throws Exception {
        Backend.stop(server);
    }

    @Test
    public void groupBuyPageLogsInThroughItsBridgeAndGetsTheToken() throws Exception {
        // as the home's group-buy entry opens it
        WebviewActivity page = open("小店好货团", "http://m.shop.example/groupbuy/group/groupQuery.htm", "groupbuy");
        assertEquals("精选拼购", page.titleView.getText().toString());
        ShadowWebView web = shadowOf(page.webView);
        // Every load of this page carries the source header. The token header is missing because
        // no user has logged in yet.
        assertEquals("android", web.getLastAdditionalHttpHeaders().get("x-zzt-source"));
        assertFalse(web.getLastAdditionalHttpHeaders().containsKey("x-zzt-token"));

        ((LoginJsBridge) web.getJavascriptInterface("login")).openLogin();
        // Idling the main looper runs any work the bridge posted, so the started login activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(UserRegisterLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("login", login.getStringExtra("source"));

        // Logging in before delivering the result makes a session token available when the page
        // reacts to RESULT_OK.
        Backend.login("13800000000");
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The page hands the token to its script as one argument, "android," followed by the
        // token.
        assertEquals("javascript:loginSuccess('android," + Session.getInstance().getToken() + "')", web.getLastLoadedUrl());

        // back walks the page's history, then leaves
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The shadow WebView has no history to walk back, so the back key finishes the page at
        // once.
        assertTrue(page.isFinishing());

        // logged in, the group-buy site gets the token; another host whose link names it gets neither token nor bridge
        assertEquals(Session.getInstance().getToken(), shadowOf(open("小店好货团", "http://m.shop.example/groupbuy/group/groupQuery.htm",
                "groupbuy").webView).getLastAdditionalHttpHeaders().get("x-zzt-token"));
        // The path names groupbuy but the host differs, and no image is given; neither the header
        // nor the bridge follows the path alone.
        ShadowWebView other = shadowOf(open("拼购", "http://other.example/groupbuy/list.htm", null).webView);
        assertNull(other.getJavascriptInterface("login"));
        // A null here means the page was loaded with no extra headers at all, not even the source
        // header.
        assertNull(other.getLastAdditionalHttpHeaders());
    }

    @Test
    public void pageLinksOpenTheAppsScreensAndItSharesOrShowsItsErrors() throws Exception {
        // The backend serves pages beside its router path, so the page address is made by swapping
        // "router/" for the page's path.
        String url = server.getBaseUrl().replace("router/", "page/guide.html");
        WebviewActivity page = open("育儿指南", url, server.getBaseUrl().replace("router/", "pic/banner-guide.png"));
        assertEquals("育儿指南", page.titleView.getText().toString());
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        // The client is called directly below, so each link's routing is checked without loading
        // anything.
        WebClient client = (WebClient) shadowOf(page.webView).getWebViewClient();

        // True means the client handled the link itself by opening an app screen; next() then
        // reads the screen it started.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "http://m.shop.example/cart/getShopCart.htm"));
        assertEquals(CartActivity.class.getName(), next(page).getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "http://m.shop.example/detail-G1001.html"));
        Intent goods = next(page);
        assertEquals(NormalGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("G1001", goods.getStringExtra("GoodsId"));
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "http://m.shop.example/burst-A3.html"));
        // A burst link opens a screen whose "goods" extra is JSON that holds the activity id taken
        // from the link.
        assertTrue(next(page).getStringExtra("goods").contains("\"activityId\":\"A3\""));
        // A list link returns false, so it is left to the WebView to load.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "http://m.shop.example/list-3.html"));
        ((WebJsBridge) shadowOf(page.webView).getJavascriptInterface("GoodsDec")).openGoods("G1002");
        // The GoodsDec bridge opens the same goods screen as a detail link, taking the code from
        // the script's argument.
        assertEquals("G1002", next(page).getStringExtra("GoodsId"));

        page.findViewById(R.id.shareBtn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The share content prepared for the dialog targets the page's own URL.
        assertEquals(url, ShareManager.getInstance().getSocialService().getShareMedia(SHARE_MEDIA.WEIXIN).getTargetUrl());
        ShadowDialog.getLatestDialog().dismiss();
        // With no active network, the share button shows a toast instead of the dialog.
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page.findViewById(R.id.shareBtn).performClick();
        assertEquals(page.getString(R.string.network_error_share_message), ShadowToast.getTextOfLatestToast());

        // Error code -2 with the page's own URL: the page hides the WebView and shows its no-data
        // view.
        client.onReceivedError(page.webView, -2, "host not found", url);
        assertEquals(View.GONE, page.webView.getVisibility());
        assertEquals(View.VISIBLE, page.noDataView.getVisibility());
    }

    @Test
    public void pageWithoutAUrlShowsItsBodyAndWithoutAnImageHasNoShareButton() {
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, new Intent().putExtra("title", "说明")
                .putExtra("body", "<p>七天无理由退货</p>")).setup().get();
        // Without a url extra, the body is loaded as data with a base URL, and no URL load
        // happens.
        assertEquals("<p>七天无理由退货</p>", shadowOf(page.webView).getLastLoadDataWithBaseURL().data);
        assertNull(shadowOf(page.webView).getLastLoadedUrl());
        // Without an image extra, the share button is gone.
        assertEquals(View.GONE, page.findViewById(R.id.shareBtn).getVisibility());
    }

    private static WebviewActivity open(String title, String url, String image) {
        return Robolectric.buildActivity(WebviewActivity.class, new Intent().putExtra("title", title)
                .putExtra("url", url).putExtra("image", image)).setup().get();
    }

    /**
     * Idles first, so activities started from posted work are recorded before the next one is
     * taken.
     */
    private static Intent next(Activity page) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getNextStartedActivity();
    }
}
