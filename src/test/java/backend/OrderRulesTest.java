/*
 * Sends order placement to CartService and every later step to OrderService, on a seeded Store,
 * acting as user 13800000000. A single token is issued for that user when the test instance is
 * built. Tests place or read orders, confirm them with a coupon, balance, address and channel, and
 * cancel, receive or let them time out. After each step they check the amounts and the store's
 * stock, balance, coupons and cart lines. refused expects a BizException with a given code.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The rules the order jobs rest on, as the backend keeps them: states, amounts, coupons, balance, stock. */
public class OrderRulesTest {

    final Store store = new BackendServer().getStore();

    final Account user = store.userByLoginName("13800000000");

    /**
     * Issued once, after the user above is looked up, and used for every call in the test.
     */
    final String token = store.issueToken(user);

    @Test
    public void aConfirmationKeepsTheCouponTheBalanceAndTheFreightAndACancelGivesThemBack() throws Exception {
        String shoes = line("G1003", "S100301", 1);
        String id = (String) order(call("post", "transaction/orders", "{\"orderType\":\"1\",\"psCode\":\"S100301\",\"cids\":\"" + shoes
                + "\",\"ignoreUnavailable\":false}")).get("id");
        // Each check returns available and reason; C10002 needs an order of 199 yuan, and this one
        // comes to 99.
        assertEquals("false 订单满199元才能使用该优惠券", coupon(id, "C10002"));
        assertEquals("false 该优惠券已使用 false 该优惠券已过期 false 优惠券不存在", coupon(id, "C10003") + " " + coupon(id, "C10004") + " "
                + coupon(id, "C9"));
        // Of this user's coupons, only C10001 fits this order.
        assertEquals("[C10001]", ids(call("post", "transaction/order/availableCoupons", "{\"order\":{\"id\":\"" + id + "\"}}")));

        // 99 yuan less the 10 yuan coupon pays the freight again; the balance may pay the 89 yuan, not the freight.
        refused("W2002", "put", "transaction/order", confirm(id, "C10001", 8901));
        refused("T2005", "put", "transaction/order", confirm(id, "C10002", 0));
        call("put", "transaction/order", confirm(id, "C10001", 5000));
        Map<?, ?> amount = (Map<?, ?>) order(call("get", "transaction/order", "{\"id\":\"" + id + "\",\"type\":\"poCode\"}")).get("amount");
        // 9900 - 1000 coupon + 1000 freight - 5000 balance = 4900 left to pay.
        assertEquals("9900 1000 1000 5000 4900", amount.get("goodsAmount") + " " + amount.get("promotionAmount") + " "
                + amount.get("incomeFreight") + " " + amount.get("incomeWallet") + " " + amount.get("paymentAmount"));
        Order kept = store.orders.get(id);
        // Channel 3002 is stored under its name and the balance drops by 5000 to 7345. The coupon
        // is marked used, the stock falls from 40 to 39, and the cart line is gone.
        assertEquals("0 微信支付app 留言 7345 true 39 0", kept.status + " " + kept.paymentChannel + " " + kept.packages.get(0).comment + " "
                + user.balance + " " + store.coupons.get("C10001").used + " " + spec("G1003").stock + " " + store.cartItems.size());
        // A second confirmation of the same order is refused with T2003.
        refused("T2003", "put", "transaction/order", confirm(id, "", 0));

        // Cancelling by poCode sets order status 2 and package status 9, and gives back the
        // balance, the coupon and the stock; a cancelled order then refuses confirmation with
        // T2002.
        call("delete", "transaction/cancel/order", "{\"id\":\"" + id + "\",\"type\":\"poCode\"}");
        assertEquals("2 9 12345 false 40", kept.status + " " + kept.packages.get(0).status + " " + user.balance + " "
                + store.coupons.get("C10001").used + " " + spec("G1003").stock);
        refused("T2002", "put", "transaction/order", confirm(id, "", 0));
    }

    @Test
    public void aConfirmationChecksTheCartLinesTheStockTheAddressAndTheChannel() throws Exception {
        String shirt = line("G1001", "S100101", 2);
        String bottle = line("G1002", "S100201", 1);
        String id = (String) order(call("post", "transaction/orders", "{\"orderType\":\"1\",\"psCode\":\"S100101,S100201\",\"cids\":\""
                + shirt + "," + bottle + "\",\"ignoreUnavailable\":false}")).get("id");
        // Without a paymentChannel confirmation gives T2004, and the unknown address A9 gives
        // M1001.
        refused("T2004", "put", "transaction/order", "{\"orderId\":\"" + id + "\",\"paymentChannel\":\"\",\"shippingAddressId\":\"A10001\"}");
        refused("M1001", "put", "transaction/order", confirm(id, "", 0).replace("A10001", "A9"));
        spec("G1002").stock = 0;
        // With the bottle out of stock and the shirt fine this gives T1002; once the shirt is
        // short too, 1 of 2, nothing is available and the result is T1001.
        refused("T1002", "put", "transaction/order", confirm(id, "", 0));
        spec("G1001").stock = 1;
        refused("T1001", "put", "transaction/order", confirm(id, "", 0));
        spec("G1001").stock = 50;
        spec("G1002").stock = 100;
        // A cart line whose quantity changed after the order was placed gives 4080, so the
        // quantity is put back before the next call.
        store.cartItems.get(1).quantity = 2;
        refused("4080", "put", "transaction/order", confirm(id, "", 0));
        store.cartItems.get(1).quantity = 1;
        // The first form: the order's id, its package comments, no balance.
        call("put", "transaction/order", "{\"orderId\":\"" + id + "\",\"paymentChannel\":\"2001\",\"shippingAddressId\":\"A10002\",\"coupon\":null,"
                + "\"packages\":[{\"id\":\"" + store.orders.get(id).packages.get(1).id + "\",\"comment\":\"周末送\"}]}");
        Order kept = store.orders.get(id);
        // Channel 2001 is stored under its name. 2 × 3900 + 5900 = 13700 is over 9900, so there is
        // no freight, and confirming empties the cart.
        assertEquals("支付宝wap A10002 周末送 0 0", kept.paymentChannel + " " + kept.shippingAddressId + " " + kept.packages.get(1).comment
                + " " + kept.freight + " " + store.cartItems.size());
    }

    @Test
    public void theSeededOrdersListByStateAndEachStateOffersItsActions() throws Exception {
        assertEquals("[PO150620001, PO150610001, PO150601001, PO150420001]", ids(call("get", "transaction/orders", "{\"state\":\"\"}")));
        assertEquals("[PO150620001] [PO150601001]", ids(call("get", "transaction/orders", "{\"state\":\"0\"}")) + " "
                + ids(call("get", "transaction/orders", "{\"state\":\"2\"}")));
        // With pageSize 3, the second page holds the fourth order, and 4 orders make 2 pages.
        Map<?, ?> page = (Map<?, ?>) call("get", "transaction/orders", "{\"pageEnabled\":true,\"pageIndex\":2,\"pageSize\":3}");
        assertEquals("[PO150420001] 2", ids(page) + " " + ((Map<?, ?>) page.get("pageInfo")).get("totalPageCount"));
        assertEquals("1 1 4", counts());

        // A package by its soCode stands alone, without a pay status; received items may be returned.
        Map<?, ?> received = order(call("get", "transaction/order", "{\"id\":\"SO150601001\",\"type\":\"soCode\"}"));
        Map<?, ?> item = (Map<?, ?>) ((List<?>) ((Map<?, ?>) ((List<?>) received.get("packages")).get(0)).get("orderItems")).get(0);
        // Read by soCode, the reply carries its parent order's id and a null status; 15700 - 500 =
        // 15200 paid.
        assertEquals("PO150601001 null 15700 500 15200 true 2", received.get("id") + " " + received.get("status") + " "
                + ((Map<?, ?>) received.get("amount")).get("goodsAmount") + " " + ((Map<?, ?>) received.get("amount")).get("promotionAmount") + " "
                + ((Map<?, ?>) received.get("amount")).get("paymentAmount") + " " + item.get("returnFlag") + " " + item.get("returnableNum"));
        // The reply is an Order.Logistics object, converted to a map here so its fields can be
        // read by name.
        Map<?, ?> track = BackendServer.JSON.convertValue(call("get", "logistics/package", "{\"packageId\":\"SO150601001\"}"), Map.class);
        assertEquals("顺丰速运 SF1000000001 3", track.get("spName") + " " + track.get("waybillNumber") + " " + ((List<?>) track.get("movings")).size());
        assertEquals(0, ((Order.Logistics) call("get", "logistics/package", "{\"packageId\":\"SO150610001\"}")).movings.size());

        // Receiving SO150601002 sets its package status to 3; receiving it again is refused with
        // T2007.
        call("post", "transaction/take/order", "{\"id\":\"SO150601002\"}");
        refused("T2007", "post", "transaction/take/order", "{\"id\":\"SO150601002\"}");
        // Cancelling SO150610001 alone sets its cancelState to 0. After that, it, the other listed
        // packages and order PO150601001 all refuse cancelling with T2006.
        call("delete", "transaction/cancel/order", "{\"id\":\"SO150610001\",\"type\":\"soCode\"}");
        assertEquals("3 0", store.orders.get("PO150601001").packages.get(1).status + " " + store.orders.get("PO150610001").packages.get(0).cancelState);
        for (String refusedCancel : new String[] { "SO150610001", "SO150610002", "SO150610003", "SO150601002" }) {
            refused("T2006", "delete", "transaction/cancel/order", "{\"id\":\"" + refusedCancel + "\",\"type\":\"soCode\"}");
        }
        refused("T2006", "delete", "transaction/cancel/order", "{\"id\":\"PO150601001\",\"type\":\"poCode\"}");
        // The untaken count falls to 0 while all four orders are still counted.
        assertEquals("1 0 4", counts());

        // Unpaid for 30 minutes, the order closes.
        store.orders.get("PO150620001").createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 1800000));
        // The next listing finds no unpaid order, and the order shows status 2 with package status
        // 9, the same as after a cancel.
        assertEquals("[] 2 9", ids(call("get", "transaction/orders", "{\"state\":\"0\"}")) + " " + store.orders.get("PO150620001").status + " "
                + store.orders.get("PO150620001").packages.get(0).status);
    }

    /**
     * Unpaid, untaken and all-order counts from userView, space-separated.
     */
    private String counts() {
        Map<String, Object> profile = new AccountService(store).userView(user);
        return profile.get("quantityOfUnnPayedOrder") + " " + profile.get("quantityOfUnTakedOrder") + " " + profile.get("quantityOfAllOrder");
    }

    private String coupon(String orderId, String couponId) throws BizException {
        // Checks one coupon against one order and joins available and reason.
        Map<?, ?> detail = (Map<?, ?>) call("get", "transaction/order/coupon", "{\"couponId\":\"" + couponId + "\",\"orderId\":\"" + orderId + "\"}");
        return detail.get("available") + " " + detail.get("reason");
    }

    /** The checkout's form: the whole order with its first package's comment, WeChat, the default address. */
    private String confirm(String orderId, String coupon, int wallet) {
        // Reads the first package's id from the stored order, so the order must already be in the
        // store.
        return "{\"order\":{\"id\":\"" + orderId + "\",\"packages\":[{\"id\":\"" + store.orders.get(orderId).packages.get(0).id
                + "\",\"comment\":\"留言\"}]},\"paymentChannel\":\"3002\",\"shippingAddressId\":\"A10001\",\"coupon\":\"" + coupon
                + "\",\"incomeWallet\":\"" + wallet + "\"}";
    }

    /**
     * The goods' first spec, the one these tests put in their cart lines.
     */
    private Goods.Spec spec(String goodsId) {
        return store.goods.get(goodsId).specs.get(0);
    }

    private String line(String goodsId, String specId, int quantity) {
        CartItem line = store.addCartLine(user.id, goodsId, specId);
        line.quantity = quantity;
        return line.id;
    }

    private static Map<?, ?> order(Object reply) {
        return (Map<?, ?>) ((Map<?, ?>) reply).get("order");
    }

    /**
     * Lists each item's id from a page's items; because the builder starts as "[", a length over 1
     * means an id is already there.
     */
    private static String ids(Object page) {
        StringBuilder ids = new StringBuilder("[");
        for (Object item : (List<?>) ((Map<?, ?>) page).get("items")) {
            ids.append(ids.length() > 1 ? ", " : "").append(((Map<?, ?>) item).get("id"));
        }
        return ids.append("]").toString();
    }

    private Object call(String method, String uri, String bizData) throws BizException {
        ApiCall call = new ApiCall(method, uri, bizData, token, store);
        call.root = "http://127.0.0.1:1/";
        // Only POST transaction/orders goes to CartService; reads, confirmations, cancels,
        // receipts and logistics go to OrderService.
        BackendServer.Service service = uri.equals("transaction/orders") && method.equals("post") ? new CartService(store) : new OrderService(store);
        return service.handle(call);
    }

    /**
     * An accepted call ends in fail, whose AssertionError is not caught here.
     */
    private void refused(String code, String method, String uri, String bizData) {
        try {
            call(method, uri, bizData);
            fail("not refused: " + bizData);
        } catch (BizException e) {
            assertEquals(code, e.code);
        }
    }
}
