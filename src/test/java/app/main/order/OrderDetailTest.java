/*
 * Robolectric tests drive the order list, order and package detail, logistics track and
 * confirm-from-detail screens against a backend server started before each test and stopped after
 * it, with a user logged in. The detail and list helpers build an activity from an intent carrying
 * an order id and type, or a status, then call Backend.settle so the loaded data is on screen
 * before anything is asserted. Tests read view texts through Backend.text and texts, click views,
 * and check the intent each click starts, or the server's store, so both the screen and the
 * backend side of every action are covered. Some tests edit the store's orders directly before
 * opening a screen to set up the state they need.
 */
package app.main.order;

import static app.main.order.OrderCheckoutTest.amounts;
import static app.main.order.OrderCheckoutTest.chosen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.text;
import static tm.zzt.app.Backend.texts;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mitenia.util.JsonUtil;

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

import app.main.mine.MineAddressAddActivity;
import backend.BackendServer;
import backend.Order;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.domain.OrderItem;
import tm.zzt.app.main.MainActivity;
import tm.zzt.app.main.common.WebviewActivity;
import tm.zzt.app.main.returngoods.ReturnGoodsApplyActivity;

/**
 * The order list (O11), the order and package detail (O12) with its cancel (O13) and receipt (O14) dialogs, the
 * logistics track (O15) and the confirmation of an existing order from the detail (O2), with the seeded orders.
 * A tall screen shows every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderDetailTest {

    /**
     * Set by startServer and read by tests that seed or check orders in the store directly.
     */
    BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        Backend.login("13800000000");
    }

    @After
    public void stopServer() throws Exception {
        // Runs after every test, failed ones included, so the next test starts its own server.
        Backend.stop(server);
    }

    @Test
    public void theListShowsOrdersByStatePageByPageAndOpensTheirDetails() throws Exception {
        // An empty status asks for orders in every state.
        OrderListActivity all = list("");
        // Four order ids but seven status texts: each row of a paid order's package carries its
        // own status, so one order can add several statuses.
        assertEquals("[PO150620001, PO150610001, PO150601001, PO150420001]", texts(all.listView, R.id.orderId).toString());
        assertEquals("[待付款, 待发货, 取消审核中, 待发货, 已完成, 待收货, 已关闭]", texts(all.listView, R.id.orderStatus).toString());
        // Position 1 is the unpaid order, opened by its own id with type poCode.
        shadowOf(all.listView).performItemClick(1);
        Intent unpaid = shadowOf(all).getNextStartedActivity();
        assertEquals("PO150620001 poCode", unpaid.getStringExtra("orderId") + " " + unpaid.getStringExtra("type"));
        shadowOf(all.listView).performItemClick(3);
        // Clicking position 3 starts nothing; package rows open their detail through their own
        // click handler, which row() finds.
        assertNull(shadowOf(all).getNextStartedActivity());
        row(all, "SO150601002").performClick();
        Intent pack = shadowOf(all).getNextStartedActivity();
        // A package opens the same detail activity, but with the package id and type soCode.
        assertEquals(OrderDetailActivity.class.getName() + " SO150601002 soCode", pack.getComponent().getClassName() + " "
                + pack.getStringExtra("orderId") + " " + pack.getStringExtra("type"));
        // Status "0" and status "2" each match exactly one seeded order.
        assertEquals("[PO150620001]", texts(list("0").listView, R.id.orderId).toString());
        assertEquals("[PO150601001]", texts(list("2").listView, R.id.orderId).toString());

        // Adds 20 orders in status "2" that reuse a seeded package so each renders as a row; with
        // the 4 seeded orders the user then has 24.
        for (int i = 0; i < 20; i++) {
            Order order = new Order();
            order.id = "PO" + (90000 + i);
            order.userId = "U10001";
            order.status = "2";
            order.createTime = "2015-07-01 10:00:00";
            order.packages.add(server.getStore().orders.get("PO150420001").packages.get(0));
            server.getStore().orders.put(order.id, order);
        }
        OrderListActivity paged = list("");
        // The first page holds 20 of the 24 orders, so onLoadMore must fetch the other 4.
        assertEquals(20, paged.dataSource.getOrders().size());
        paged.onLoadMore();
        // Waits for the load-more request before counting again.
        Backend.settle();
        assertEquals(24, paged.dataSource.getOrders().size());
        paged.findViewById(R.id.backBtn).performClick();
        assertEquals(true, paged.isFinishing());

        // With form "payfor" the back button starts MainActivity instead of only finishing, as it
        // did for the plain list above.
        OrderListActivity afterPaying = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("status", "").putExtra("form", "payfor")).setup().get();
        Backend.settle();
        afterPaying.findViewById(R.id.backBtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(afterPaying).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachStateOffersItsActions() throws Exception {
        // Each row holds an id, its detail type, and the expected status text followed by the
        // action buttons that are visible.
        String[][] states = { { "PO150620001", "poCode", "待付款 cancel pay" }, { "SO150610001", "soCode", "待发货 cancel" },
                { "SO150610002", "soCode", "取消审核中" }, { "SO150610003", "soCode", "待发货" }, { "SO150601002", "soCode", "待收货 take" },
                { "SO150601001", "soCode", "已完成 return return" }, { "PO150601001", "poCode", "已支付 return return" },
                { "PO150420001", "poCode", "已关闭" } };
        for (String[] state : states) {
            OrderDetailActivity detail = detail(state[0], state[1]);
            String actions = text(detail, R.id.orderStatus);
            actions += detail.findViewById(R.id.cancelOrder).getVisibility() == View.VISIBLE ? " cancel" : "";
            actions += detail.findViewById(R.id.payItem).getVisibility() == View.VISIBLE ? " pay" : "";
            actions += detail.findViewById(R.id.confirmTake).getVisibility() == View.VISIBLE ? " take" : "";
            // One " return" per applyReturn view in the package container, so two returnable items
            // give "return return".
            for (int i = 0; i < texts(detail.packageContainer, R.id.applyReturn).size(); i++) {
                actions += " return";
            }
            // The id is the failure message, which names the state that went wrong.
            assertEquals(state[0], state[2], actions);
        }
    }

    @Test
    public void theDetailShowsTheAmountsTheTrackAndTheItemActions() throws Exception {
        OrderDetailActivity unpaid = detail("PO150620001", "poCode");
        // The unpaid order has no payment channel yet; in its amounts the second is subtracted and
        // the third added: 78 − 0 + 10 = 88.
        assertEquals("去设置 ￥78 ￥0 ￥10 ￥88", text(unpaid, R.id.payType) + " " + amounts(unpaid));
        // Only the countdown's prefix is checked, since its seconds keep ticking.
        assertEquals(true, text(unpaid, R.id.submitBtn).startsWith("去支付（29:"));

        OrderDetailActivity received = detail("SO150601001", "soCode");
        // A package shown by its soCode reports its parent order's id; 157 − 5 + 0 = 152.
        assertEquals("PO150601001 已完成 ￥157 ￥5 ￥0 ￥152", text(received, R.id.orderId) + " " + text(received, R.id.orderStatus) + " "
                + amounts(received));
        // The track loads once the package has.
        Backend.await(() -> received.logisticsLayout.getVisibility() == View.VISIBLE);
        assertEquals("已签收,签收人:王小兔 2015-06-04 15:20:00", text(received, R.id.logistics_id) + " " + text(received, R.id.logistics_time));
        received.findViewById(R.id.logistics_ly).performClick();
        // The track is opened for the package, not its order.
        assertEquals("SO150601001", shadowOf(received).getNextStartedActivity().getStringExtra("packageId"));
        received.findViewById(R.id.applyReturn).performClick();
        Intent apply = shadowOf(received).getNextStartedActivity();
        // The item reaches the return form as JSON, from which its id and returnable count of 2
        // are read back.
        OrderItem item = JsonUtil.fromJson(apply.getStringExtra("itemInfo"), OrderItem.class);
        assertEquals(ReturnGoodsApplyActivity.class.getName() + " OI150601001 2", apply.getComponent().getClassName() + " " + item.getId() + " "
                + item.getReturnableNum());

        OrderDetailActivity shipping = detail("SO150601002", "soCode");
        shipping.findViewById(R.id.viewServiceItem).performClick();
        Intent service = shadowOf(shipping).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName() + " 售后服务 http://m.shop.example/app/afterSales.htm", service.getComponent().getClassName()
                + " " + service.getStringExtra("title") + " " + service.getStringExtra("url"));
        shipping.findViewById(R.id.viewMoving).performClick();
        // The track screen is built from the exact intent the detail started, so it sees the same
        // extras.
        OrderLogisticsListActivity track = Robolectric.buildActivity(OrderLogisticsListActivity.class, shadowOf(shipping).getNextStartedActivity())
                .setup().get();
        Backend.settle();
        ListView steps = (ListView) track.findViewById(R.id.listView);
        // Carrier, waybill number, the count of track steps and the first step's text.
        assertEquals("圆通速递 YT2000000002 2 快件已从上海发出", text(track, R.id.spName) + " " + text(track, R.id.waybillNumber) + " "
                + steps.getAdapter().getCount() + " " + texts(steps, R.id.info).get(0));
    }

    @Test
    public void theDetailsDialogsCancelAnOrderAskToCancelAPackageAndConfirmTheReceipt() throws Exception {
        OrderDetailActivity unpaid = detail("PO150620001", "poCode");
        unpaid.findViewById(R.id.cancelOrder).performClick();
        // The cancel dialog's confirm button sends the cancel; the order then reloads
        // asynchronously, hence the wait below.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        // Done, the detail loads the order again.
        Backend.await(() -> "已关闭".equals(text(unpaid, R.id.orderStatus)));
        // The store records status "2" for the cancelled unpaid order, and its cancel button goes
        // away.
        assertEquals("2", server.getStore().orders.get("PO150620001").status);
        assertEquals(View.GONE, unpaid.findViewById(R.id.cancelOrder).getVisibility());

        // Cancelling a package awaiting shipment leads to a cancel-review status rather than
        // closing it.
        OrderDetailActivity toShip = detail("SO150610001", "soCode");
        toShip.findViewById(R.id.cancelOrder).performClick();
        View cancel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定要取消该订单吗？", text(cancel, R.id.dialogMessage));
        cancel.findViewById(R.id.confirmBtn).performClick();
        Backend.await(() -> "取消审核中".equals(text(toShip, R.id.orderStatus)));
        assertEquals(View.GONE, toShip.findViewById(R.id.cancelOrder).getVisibility());

        // SO150601002 is the second package of PO150601001, which is why the store check below
        // reads packages.get(1).
        OrderDetailActivity onItsWay = detail("SO150601002", "soCode");
        onItsWay.findViewById(R.id.confirmTake).performClick();
        View take = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确认已收到货？", text(take, R.id.dialogMessage));
        take.findViewById(R.id.confirmBtn).performClick();
        Backend.await(() -> "已完成".equals(text(onItsWay, R.id.orderStatus)));
        assertEquals("3", server.getStore().orders.get("PO150601001").packages.get(1).status);
        assertEquals(View.GONE, onItsWay.findViewById(R.id.confirmTake).getVisibility());
        // Once received, the package offers a return.
        assertEquals(View.VISIBLE, onItsWay.findViewById(R.id.applyReturn).getVisibility());
    }

    @Test
    public void anOrderWithoutAChannelIsConfirmedFromItsDetailWithACoupon() throws Exception {
        OrderDetailActivity detail = detail("PO150620001", "poCode");
        // Without a channel, the payment-type row leads to the order confirmation screen, told it
        // came from the detail.
        detail.findViewById(R.id.payType).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderModifyActivity.class.getName() + " orderDetail", edit.getComponent().getClassName() + " " + edit.getStringExtra("from"));
        OrderModifyActivity confirm = Robolectric.buildActivity(OrderModifyActivity.class, edit).setup().get();
        // Waits until the order's address has loaded into the confirmation screen.
        Backend.await(() -> "王小兔".equals(text(confirm, R.id.name)));
        assertEquals("￥78 ￥78", text(confirm, R.id.sellingPrice) + " " + text(confirm, R.id.totalAmount));
        // An address added from here comes back to the order.
        confirm.findViewById(R.id.addAddress).performClick();
        // Saving a new address, here A10002, hands it back to the confirmation screen, whose name
        // then changes.
        Robolectric.buildActivity(MineAddressAddActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get().onSaved("A10002");
        Backend.await(() -> "李大宝".equals(text(confirm, R.id.name)));
        // The first wallet is chosen by default; the two selectors switch each other off.
        assertTrue(chosen(confirm, R.id.alipay_selector));
        confirm.findViewById(R.id.wechat_box).performClick();
        assertEquals("true false", chosen(confirm, R.id.wechat_selector) + " " + chosen(confirm, R.id.alipay_selector));
        confirm.findViewById(R.id.alipay_box).performClick();
        assertEquals("false true", chosen(confirm, R.id.wechat_selector) + " " + chosen(confirm, R.id.alipay_selector));

        confirm.findViewById(R.id.useCouponLayout).performClick();
        Intent couponIntent = shadowOf(confirm).getNextStartedActivity();
        // The coupon screen is told it comes from an existing order and which one.
        assertEquals("from_order PO150620001", couponIntent.getStringExtra("from") + " " + couponIntent.getStringExtra("orderId"));
        OrderCouponActivity coupons = Robolectric.buildActivity(OrderCouponActivity.class, couponIntent).setup().get();
        Backend.settle();
        ((EditText) coupons.findViewById(R.id.userCouponTxt)).setText("C10001");
        coupons.findViewById(R.id.useCoupon).performClick();
        Backend.settle();
        // Hands the coupon screen's result to the confirmation screen, as two separately built
        // activities do not exchange results on their own.
        shadowOf(confirm).receiveResult(couponIntent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The coupon takes 10 off the 78 total: 78 − 10 = 68.
        assertEquals("已使用 新人专享券 ￥10 ￥68", text(confirm, R.id.couponName) + " " + text(confirm, R.id.couponAmount) + " "
                + text(confirm, R.id.totalAmount));

        confirm.findViewById(R.id.submitBtn).performClick();
        Backend.settle();
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals("https://mpi.shop.example/mpi-webview/payment/pay?poCode=PO150620001", pay.getStringExtra("payUrl"));
        Order order = server.getStore().orders.get("PO150620001");
        // Submitting stores the chosen channel, address and coupon on the order, along with a
        // freight value of 1000.
        assertEquals("支付宝wap A10002 C10001 1000", order.paymentChannel + " " + order.shippingAddressId + " " + order.couponId + " " + order.freight);
    }

    @Test
    public void theDetailsPayButtonGoesByTheChannelAndEndsUnpaid() throws Exception {
        Order order = server.getStore().orders.get("PO150620001");
        // Giving the order an address and channel in the store lets the detail's submit button pay
        // straight away.
        order.shippingAddressId = "A10001";
        order.paymentChannel = "支付宝wap";
        OrderDetailActivity web = detail("PO150620001", "poCode");
        web.findViewById(R.id.submitBtn).performClick();
        // The web channel starts the pay page at once, without waiting for any request.
        assertEquals("https://pay.shop.example/mpi-webview/payment/pay?poCode=PO150620001",
                shadowOf(web).getNextStartedActivity().getStringExtra("payUrl"));

        order.paymentChannel = "微信支付app";
        OrderDetailActivity weChat = detail("PO150620001", "poCode");
        weChat.findViewById(R.id.submitBtn).performClick();
        // The WeChat channel goes through a request first, so the test waits for the next
        // activity.
        Backend.await(() -> shadowOf(weChat).peekNextStartedActivity() != null);
        Intent fail = shadowOf(weChat).getNextStartedActivity();
        // WeChat's answer lands on the failure screen with channel 3002, and the order keeps
        // status "0".
        assertEquals(OrderPaymentFailActivity.class.getName() + " 3002 0", fail.getComponent().getClassName() + " "
                + fail.getStringExtra("payChannel") + " " + order.status);
    }

    /**
     * Settles after setup so the order's request has filled in the screen before the caller
     * asserts.
     */
    static OrderDetailActivity detail(String id, String type) throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", id)
                .putExtra("type", type)).setup().get();
        Backend.settle();
        return detail;
    }

    /**
     * Same as detail: builds the list for one status and settles its first load.
     */
    static OrderListActivity list(String status) throws Exception {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("status", status)).setup().get();
        Backend.settle();
        return list;
    }

    /** The row of a paid order's package in the list. */
    static View row(OrderListActivity list, String packageId) {
        // get(0) throws if no text view shows the package id.
        List<View> found = new ArrayList<View>();
        find(list.listView, packageId, found);
        View row = found.get(0);
        // Climbs from the matching text to the ancestor whose parent has id detail, the row view
        // that holds the click handler; it assumes such an ancestor exists.
        while (((View) row.getParent()).getId() != R.id.detail) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Depth-first and parent-first, so matches are collected in layout order and found.get(0) is
     * the topmost one.
     */
    static void find(View view, String text, List<View> found) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            found.add(view);
        }
        // The instanceof test sits in the loop condition, so leaf views end the loop before any
        // cast is made.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            find(((android.view.ViewGroup) view).getChildAt(i), text, found);
        }
    }
}
