/*
 * Tests the order checkout screen against a local backend with a logged-in user, always reaching
 * it the way the cart does. checkout() seeds cart lines on the server, builds the cart, runs its
 * cart service, presses submit and builds the checkout from the intent the cart started, keeping
 * that controller in screen for lifecycle steps. Tests read the shown amounts through amounts(),
 * check pay channels with chosen(), apply wallet amounts with use() and round-trip the coupon
 * screen with openCoupons(). The created order is then found in the server's store through the
 * orderId extra of the next started activity.
 */
package app.main.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.text;
import static tm.zzt.app.Backend.texts;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.mitenia.api.ApiInvoker;

import app.main.cart.CartActivity;
import app.main.mine.MineAddressAddActivity;
import app.main.mine.MineAddressAddAuthenticationActivity;
import app.main.mine.MineAddressListActivity;
import app.main.mine.ScoreExchangeActivity;
import backend.BackendServer;
import backend.CartItem;
import backend.Order;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.domain.MineAddress;
import tm.zzt.app.services.LocalCartService;

/**
 * The checkout of a cart's order (O1) with its coupon (O3), wallet part-pay (O4), address and ID rows (O5) and the
 * import agreement (O17), opened as the cart's submit opens it. A tall screen shows every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderCheckoutTest {

    /**
     * The login name, which checkout() also uses to resolve the user id for the cart lines.
     */
    static final String USER = "13800000000";

    /**
     * Reassigned in startServer and again in a test that restarts the backend, so stopServer
     * always stops the latest instance.
     */
    BackendServer server;

    /** The last checkout opened. */
    org.robolectric.android.controller.ActivityController<OrderModifyDelayActivity> screen;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        // Logging in before each test lets checkout() find the user and lets the cart load that
        // user's lines.
        Backend.login(USER);
    }

    @After
    public void stopServer() throws Exception {
        Backend.stop(server);
    }

    @Test
    public void theCheckoutShowsTheOrderAndItsHintsAndPaysOnThePayPage() throws Exception {
        OrderModifyDelayActivity checkout = checkout("G1003:S100301:1");
        assertEquals("王小兔 上海市上海市浦东新区世纪大道100号1201室", text(checkout, R.id.name) + " " + text(checkout, R.id.address));
        // Order lines reuse the name id, so texts gathers every name under the content view; index
        // 1 is the goods line and index 0 is the first match, the receiver.
        assertEquals(" 子订单1 Kiddo学步鞋 x1", text(checkout, R.id.packageName) + " "
                + texts(checkout.findViewById(android.R.id.content), R.id.name).get(1) + " x" + text(checkout, R.id.quantity));
        // For one pair of shoes at 99 with no coupon, the amounts read goods 99, coupon 0, freight
        // 0 and payable 99.
        assertEquals("￥99 ￥0 ￥0 ￥99 下单后，请在30分钟内完成支付", amounts(checkout) + " " + text(checkout, R.id.tv_30));
        TextView hint = (TextView) checkout.findViewById(R.id.point_log);
        assertEquals("亲！您有【860】可用兔兔币，可兑换成现金券使用，马上去兑换", hint.getText().toString());
        ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class)[0].onClick(hint);
        assertEquals(ScoreExchangeActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());

        // The backend failing the request (here a 404), the submit says so and can be tried again.
        ApiInvoker.getInstance().setApiBaseUrl(server.getBaseUrl() + "x/");
        checkout.findViewById(R.id.submitBtn).performClick();
        // settle lets the failed request and its callbacks finish before the toast is read.
        Backend.settle();
        assertEquals(checkout.getString(R.string.alert_netwwork_error_msg), ShadowToast.getTextOfLatestToast());
        ApiInvoker.getInstance().setApiBaseUrl(server.getBaseUrl());

        ((EditText) checkout.findViewById(R.id.memo)).setText("周末送");
        checkout.findViewById(R.id.submitBtn).performClick();
        Backend.settle();
        Intent pay = shadowOf(checkout).getNextStartedActivity();
        Order order = server.getStore().orders.get(pay.getStringExtra("orderId"));
        assertEquals(OrderPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("https://pay.shop.example/mpi-webview/payment/pay?poCode=" + order.id, pay.getStringExtra("payUrl"));
        // The order holds the default channel, the address chosen at load and the memo on its
        // first package; the cart is emptied, and the spec's stock reads 39 after the order.
        assertEquals("支付宝wap A10001 周末送 0 39", order.paymentChannel + " " + order.shippingAddressId + " " + order.packages.get(0).comment
                + " " + server.getStore().cartItems.size() + " " + server.getStore().goods.get("G1003").specs.get(0).stock);
        // Placing the order also starts a service whose action extra is 0.
        assertEquals(0, shadowOf(checkout.getApplication()).getNextStartedService().getIntExtra("action", -1));
        // Submit stays disabled once the order has been placed.
        assertFalse(checkout.findViewById(R.id.submitBtn).isEnabled());
        // Status 0 means the order is still unpaid; paying happens on the pay page.
        assertEquals("0", order.status);
    }

    @Test
    public void weChatAndGopayEndUnpaidWithoutTheirGateways() throws Exception {
        OrderModifyDelayActivity checkout = checkout("G1003:S100301:1");
        // The first channel is chosen by default, and choosing another box must unselect the other
        // two.
        assertTrue(chosen(checkout, R.id.alipay_selector));
        checkout.findViewById(R.id.wechat_box).performClick();
        assertEquals("true false false", chosen(checkout, R.id.wechat_selector) + " " + chosen(checkout, R.id.alipay_selector) + " "
                + chosen(checkout, R.id.gfb_pay_selector));
        checkout.findViewById(R.id.submitBtn).performClick();
        Backend.settle();
        Intent fail = shadowOf(checkout).getNextStartedActivity();
        assertEquals(OrderPaymentFailActivity.class.getName(), fail.getComponent().getClassName());
        // Without a gateway app, the submit opens the failure page with the channel code, while
        // the order records the channel and stays at status 0.
        assertEquals("3002 微信支付app 0", fail.getStringExtra("payChannel") + " " + server.getStore().orders.get(fail.getStringExtra("orderId"))
                .paymentChannel + " " + server.getStore().orders.get(fail.getStringExtra("orderId")).status);

        OrderModifyDelayActivity gopay = checkout("G1002:S100201:1");
        gopay.findViewById(R.id.gfb_pay_box).performClick();
        gopay.findViewById(R.id.submitBtn).performClick();
        Backend.settle();
        // Back from the gateway, the result is polled: nothing answers, nothing opens and the order stays unpaid.
        screen.pause().stop().restart().resume();
        Backend.settle();
        assertNull(shadowOf(gopay).getNextStartedActivity());
        // The order is looked up by the code PayGuofubaoActivity keeps in its static poCode.
        Order order = server.getStore().orders.get(PayGuofubaoActivity.poCode);
        assertEquals("国付宝wap 0", order.paymentChannel + " " + order.status);
    }

    @Test
    public void theSubmitAsksForAnAddressAndADutyFreeOrderForTheRealNameAndTheAgreement() throws Exception {
        // With no addresses on the server, checkout() does not wait for an address id.
        server.getStore().addresses.clear();
        OrderModifyDelayActivity none = checkout("G1003:S100301:1");
        none.findViewById(R.id.submitBtn).performClick();
        assertEquals("请输入收货地址", ShadowToast.getTextOfLatestToast());
        none.findViewById(R.id.addAddress).performClick();
        // The add-address button opens its page marked as coming from an order.
        assertEquals("order", shadowOf(none).getNextStartedActivity().getStringExtra("order"));

        // Restarting gives a fresh store with its seeded addresses, and the login is redone
        // against the new server.
        Backend.stop(server);
        server = Backend.start();
        Backend.login(USER);
        OrderModifyDelayActivity dutyFree = checkout("G1004:S100401:1");
        // A duty-free order hides the other pay channels and the wallet row.
        assertEquals(View.GONE, dutyFree.findViewById(R.id.wechat_box).getVisibility());
        assertEquals(View.GONE, dutyFree.findViewById(R.id.gfb_pay_box).getVisibility());
        assertEquals(View.GONE, dutyFree.findViewById(R.id.balanceLayout).getVisibility());
        assertEquals("补充收货人身份信息 仅用于免税店进海关凭证", text(dutyFree, R.id.receivePerson) + " " + text(dutyFree, R.id.personId));
        // Without a receiver ID, the ID row opens the identity page in add mode (flag 0), marked
        // as coming from an order.
        dutyFree.findViewById(R.id.address_authentication).performClick();
        Intent identity = shadowOf(dutyFree).getNextStartedActivity();
        assertEquals(MineAddressAddAuthenticationActivity.class.getName() + " 0 新增身份信息 order", identity.getComponent().getClassName() + " "
                + identity.getStringExtra("flag") + " " + identity.getStringExtra("title") + " " + identity.getStringExtra("from"));
        // Submitting before the receiver's ID is given shows a blocking dialog instead of placing
        // the order.
        dutyFree.findViewById(R.id.submitBtn).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("免税店 订单中含有免税店商品，请实名认证后下单", text(dialog, R.id.dialogTitle) + " " + text(dialog, R.id.dialogMessage));
        dialog.findViewById(R.id.confirmBtn).performClick();

        TextView agreement = (TextView) dutyFree.findViewById(R.id.tv_xieyi);
        assertEquals("本人同意《进口个人委托申报协议》", agreement.getText().toString());
        agreement.performClick();
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, shadowOf(dutyFree).getNextStartedActivity()).setup().get();
        // Only the first nine characters are compared: five leading spaces, then the opening
        // words.
        assertEquals("     本人委托", text(page, R.id.tv).substring(0, 9));

        // Once the receiver's ID is given (M9), the order goes to Alipay international.
        server.getStore().addresses.get("A10001").personId = "310115199001011234";
        com.mitenia.framework.IDLApplication.getInstance().getEventCenter().dispatch("RefreshOrderAddress", "A10001");
        // The shown ID is masked, keeping only its first five and last two digits.
        Backend.await(() -> "31011**********34".equals(text(dutyFree, R.id.personId)));
        dutyFree.findViewById(R.id.submitBtn).performClick();
        Backend.settle();
        Intent pay = shadowOf(dutyFree).getNextStartedActivity();
        assertEquals("支付宝国际", server.getStore().orders.get(pay.getStringExtra("orderId")).paymentChannel);
    }

    @Test
    public void aCouponIsPickedOrTypedAndTheFreightFollowsIt() throws Exception {
        OrderModifyDelayActivity checkout = checkout("G1003:S100301:1");
        OrderCouponActivity coupons = openCoupons(checkout);
        ListView list = (ListView) coupons.findViewById(R.id.useCouponList);
        // Only one coupon is listed as usable for this order.
        assertEquals(1, list.getAdapter().getCount());
        coupons.findViewById(R.id.useCoupon).performClick();
        // Pressing use with an empty code field asks for a code, with no request made.
        assertEquals("请输入优惠券编号", ShadowToast.getTextOfLatestToast());
        ((EditText) coupons.findViewById(R.id.userCouponTxt)).setText("C10002");
        coupons.findViewById(R.id.useCoupon).performClick();
        Backend.settle();
        // The typed coupon is refused by a dialog after the server checks it against the order's
        // total.
        assertEquals("订单满199元才能使用该优惠券", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialogMessage));
        shadowOf(list).performItemClick(0);
        // Picking the listed coupon closes the screen with result 10001, the amount in cents (1000
        // is 10 yuan) and the coupon id.
        assertEquals("10001 1000 C10001", shadowOf(coupons).getResultCode() + " " + shadowOf(coupons).getResultIntent().getIntExtra("couponAmount", 0)
                + " " + shadowOf(coupons).getResultIntent().getStringExtra("coupon"));
        // The result is handed to the checkout by hand, paired with the intent it started, because
        // the two built activities are not linked.
        shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivity(), 10001, shadowOf(coupons).getResultIntent());
        // 99 yuan less the 10 yuan coupon pays the freight.
        assertEquals("已使用 新人专享券 ￥99 ￥10 ￥10 ￥99", text(checkout, R.id.couponName) + " " + amounts(checkout));

        OrderCouponActivity again = openCoupons(checkout);
        again.findViewById(R.id.cancelBtn).performClick();
        // Cancel returns code 9999, which clears the coupon, and the amounts go back to 99, 0, 0
        // and 99.
        shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivity(), 9999, shadowOf(again).getResultIntent());
        assertEquals("使用优惠券 ￥99 ￥0 ￥0 ￥99", text(checkout, R.id.couponName) + " " + amounts(checkout));

        OrderCouponActivity typed = openCoupons(checkout);
        ((EditText) typed.findViewById(R.id.userCouponTxt)).setText("C10001");
        typed.findViewById(R.id.useCoupon).performClick();
        Backend.settle();
        // The typed path passes on whatever code and intent the coupon screen set, unchanged.
        shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivity(), shadowOf(typed).getResultCode(), shadowOf(typed).getResultIntent());
        checkout.findViewById(R.id.submitBtn).performClick();
        Backend.settle();
        Order order = server.getStore().orders.get(shadowOf(checkout).getNextStartedActivity().getStringExtra("orderId"));
        // The stored values are in cents, 1000 for the coupon and 1000 for the freight, and the
        // coupon is marked used.
        assertEquals("C10001 1000 1000 true", order.couponId + " " + order.couponAmount + " " + order.freight + " "
                + server.getStore().coupons.get("C10001").used);
    }

    @Test
    public void theBalancePaysPartOfTheGoodsButNotTheFreight() throws Exception {
        OrderModifyDelayActivity checkout = checkout("G1002:S100201:1");
        // This item costs 59 with 10 freight, so 69 is payable, and the wallet holds 123.45.
        assertEquals("123.45 ￥59 ￥0 ￥10 ￥69", text(checkout, R.id.tv_balance_value) + " " + amounts(checkout));
        checkout.findViewById(R.id.btn_use).performClick();
        // An empty amount is refused before any request.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        use(checkout, "200");
        // 200 is more than the 123.45 balance.
        assertEquals("超出可用额度，最多可使用123.45元", ShadowToast.getTextOfLatestToast());
        use(checkout, "60");
        // 60 is more than the 59 of goods, so part of it would pay the freight, which the wallet
        // may not cover.
        assertEquals("余额不能用于支付运费，请调整使用金额", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialogMessage));
        use(checkout, "50");
        // With 50 applied, 69 - 50 leaves 19 payable and 123.45 - 50 leaves 73.45 of balance.
        assertEquals("-50.0 73.45 ￥19", text(checkout, R.id.tv_use_value) + " " + text(checkout, R.id.tv_cancel_balance_value) + " "
                + text(checkout, R.id.totalAmount));
        checkout.findViewById(R.id.tv_cancel_use).performClick();
        // Cancelling restores the full 69.
        assertEquals("￥69", text(checkout, R.id.totalAmount));
        use(checkout, "50");

        checkout.findViewById(R.id.submitBtn).performClick();
        Backend.settle();
        Order order = server.getStore().orders.get(shadowOf(checkout).getNextStartedActivity().getStringExtra("orderId"));
        // The server stores cents: 5000 taken from the wallet and 7345 left of the 12345.
        assertEquals("5000 7345", order.walletAmount + " " + server.getStore().userByLoginName(USER).balance);
    }

    @Test
    public void theAddressIsEditedThroughTheAddressList() throws Exception {
        OrderModifyDelayActivity checkout = checkout("G1003:S100301:1");
        checkout.findViewById(R.id.modifyAddress).performClick();
        Backend.settle();
        Intent list = shadowOf(checkout).getNextStartedActivity();
        // The address list opens in order mode with the current address, A10001, passed as
        // item_id.
        assertEquals(MineAddressListActivity.class.getName() + " order A10001", list.getComponent().getClassName() + " "
                + list.getStringExtra("order") + " " + ((MineAddress) list.getSerializableExtra("item_id")).getId());
        // Result 100 with an id selects another address, and the receiver name changes once that
        // address's details load.
        shadowOf(checkout).receiveResult(list, 100, new Intent().putExtra("id", "A10002"));
        Backend.await(() -> "李大宝".equals(text(checkout, R.id.name)));
        assertEquals("A10002", checkout.addressController.getAddressId());
    }

    static OrderCouponActivity openCoupons(OrderModifyDelayActivity checkout) throws Exception {
        checkout.findViewById(R.id.useCouponLayout).performClick();
        // Peeking leaves the intent queued, so the caller can later pair the coupon result with it
        // through getNextStartedActivity.
        Intent intent = shadowOf(checkout).peekNextStartedActivityForResult().intent;
        // The coupon screen must be requested with code 10000 and the from_delay marker.
        assertEquals("from_delay 10000", intent.getStringExtra("from") + " " + shadowOf(checkout).peekNextStartedActivityForResult().requestCode);
        OrderCouponActivity coupons = Robolectric.buildActivity(OrderCouponActivity.class, intent).setup().get();
        // settle lets the coupon list load from the server before the screen is returned.
        Backend.settle();
        return coupons;
    }

    /** Whether the pay channel's selector is drawn chosen, with the dot of its selector's first state. */
    static boolean chosen(android.app.Activity activity, int id) {
        StateListDrawable selector = (StateListDrawable) ((ImageView) activity.findViewById(id)).getDrawable();
        // A channel counts as chosen when the current drawable is state 0's, which relies on the
        // selector listing its chosen state first.
        return selector.getCurrent() == selector.getStateDrawable(0);
    }

    static void use(OrderModifyDelayActivity checkout, String yuan) throws Exception {
        ((EditText) checkout.findViewById(R.id.et_use_balance)).setText(yuan);
        checkout.findViewById(R.id.btn_use).performClick();
        // The wallet check can involve the server, so settle runs before any toast or dialog is
        // read.
        Backend.settle();
    }

    /** Goods, coupon, freight and payable amount, as the checkout or the order's detail shows them. */
    static String amounts(android.app.Activity activity) {
        return text(activity, R.id.sellingPrice) + " " + text(activity, R.id.couponAmount) + " " + text(activity, R.id.freightAmount) + " "
                + text(activity, R.id.totalAmount);
    }

    /** The checkout as the cart's submit opens it, for cart lines "goods:spec:quantity". */
    OrderModifyDelayActivity checkout(String... lines) throws Exception {
        for (String line : lines) {
            // For example, "G1003:S100301:1" gives goods G1003, spec S100301, quantity 1 and cart
            // item id CIS100301; the same spec given twice gives two items with the same id.
            String[] parts = line.split(":");
            CartItem item = new CartItem();
            item.id = "CI" + parts[1];
            item.userId = server.getStore().userByLoginName(USER).id;
            item.goodsId = parts[0];
            item.specId = parts[1];
            item.quantity = Integer.parseInt(parts[2]);
            server.getStore().cartItems.add(item);
        }
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The cart starts LocalCartService, and Robolectric does not run started services, so the
        // service is built and its intent handled here.
        Robolectric.buildIntentService(LocalCartService.class, shadowOf(cart.getApplication()).getNextStartedService()).create().handleIntent();
        // Waits until the submit label's count starts with a digit from 1 to 9, that is, until the
        // lines have loaded.
        Backend.await(() -> text(cart, R.id.submitBtn).matches("提交订单\\([1-9].*"));
        cart.findViewById(R.id.submitBtn).performClick();
        Backend.settle();
        // The controller is kept in screen so tests can drive this checkout's lifecycle later.
        screen = Robolectric.buildActivity(OrderModifyDelayActivity.class, shadowOf(cart).getNextStartedActivity()).setup();
        // The addresses load on a timer's thread.
        boolean addresses = !server.getStore().addresses.isEmpty();
        // The address check is captured in a final local for the lambda; with no addresses the
        // wait ends at once, otherwise it lasts until an address id is chosen.
        Backend.await(() -> !addresses || screen.get().addressController.getAddressId() != null);
        Backend.settle();
        return screen.get();
    }
}
