/*
 * Exercises CartService directly, without HTTP, on the seeded Store of a BackendServer, acting as
 * user 13900000000. Tests put lines in the store with line(), then send a method, URI and JSON
 * body through call(), which wraps them in an ApiCall carrying a token issued for that user.
 * refused() expects a BizException with a given code. The tests cover cart grouping, reductions
 * from CartService.derate, quantity limits, and placing cart and tie-in orders, with amounts in
 * fen.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The rules the cart and order jobs rest on, as the backend keeps them. */
public class CartRulesTest {

    /**
     * JUnit builds a new instance for each test method, so each test starts from a newly seeded
     * store and changes never carry over.
     */
    final Store store = new BackendServer().getStore();

    final Account user = store.userByLoginName("13900000000");

    @Test
    public void theCartGroupsLinesByActivityWithTheirReductionAndKeepsLinesNoLongerOnSaleApart() throws Exception {
        String shirt = line("G1001", "S100101", 3);
        line("G1003", "S100301", 1);
        line("G1009", "S100901", 1);
        line("G1008", "S100801", 2);
        // With A4 ended at this moment, the cart is expected to list G1003's line under
        // invalidCarts rather than in a group.
        store.activities.get("A4").end = System.currentTimeMillis();

        Map<?, ?> cart = (Map<?, ?>) call("get", "cart/items", "{}");
        List<?> groups = (List<?>) cart.get("specialCarts");
        assertEquals(1, groups.size());
        Map<?, ?> a1 = (Map<?, ?>) groups.get(0);
        // Newest first; the sold-out coat stays in its group, unavailable, and counts for nothing.
        assertEquals("A1 [G1008, G1009, G1001] 23500 5 2000", a1.get("ssId") + " " + ids(a1.get("shoppingItems")) + " "
                + a1.get("smallTotle") + " " + a1.get("smallNum") + " " + a1.get("derateMoney"));
        assertEquals(false, spec(((List<?>) a1.get("shoppingItems")).get(1)).get("available"));
        assertEquals("[G1003]", ids(cart.get("invalidCarts")));
        assertEquals(false, spec(((List<?>) cart.get("invalidCarts")).get(0)).get("available"));
        // The order test below pays 1000 freight on 5900 and none on 17600, in line with this
        // 9900.
        assertEquals(9900, cart.get("defaultFreightBeginAmount"));

        // delbatch takes the ids as one comma-separated cids string; a single line is then deleted
        // on its own, and the remaining quantity of 2 is what both totalCount and userView report.
        call("delete", "cart/item/delbatch", "{\"cids\":\"" + store.cartItems.get(1).id + "," + shirt + "\"}");
        assertEquals(2, ((Map<?, ?>) call("delete", "cart/item", "{\"id\":\"" + store.cartItems.get(0).id + "\"}")).get("totalCount"));
        assertEquals(2, new AccountService(store).userView(user).get("quantityOfCartItems"));
    }

    @Test
    public void promotionsReduceByTheirThresholdsTiersAndSetPrices() {
        Map<String, Object> a1 = store.activities.get("A1").promotion;
        // With A1's promotion, 19899 is below the threshold and gets 0, 19900 gets 2000, and
        // 39800, twice the threshold, gets 4000 because the reduction accumulates.
        assertEquals("0 2000 4000", CartService.derate(a1, 9, 19899) + " " + CartService.derate(a1, 1, 19900) + " "
                + CartService.derate(a1, 1, 39800));
        // With isAccumulated set to 2, the 39800 case gets a single 2000.
        a1.put("isAccumulated", "2");
        assertEquals(2000, CartService.derate(a1, 1, 39800));
        // Two tiers, 2 pieces for 1000 and 4 for 3000: 1 piece gets 0, 2 or 3 pieces get 1000, and
        // 5 pieces get 3000, so only the highest tier reached applies.
        Map<String, Object> tiers = promotion("0", "1", "1", "2", "1000", "4", "3000");
        assertEquals("0 1000 1000 3000", CartService.derate(tiers, 1, 9000) + " " + CartService.derate(tiers, 3, 9000) + " "
                + CartService.derate(tiers, 2, 9000) + " " + CartService.derate(tiers, 5, 9000));
        Map<String, Object> nForPrice = promotion("3", "1", "1", "2", "9900");
        // Type 3 with threshold 2 and amount 9900: two pieces at 14800 lose 4900, down to 9900,
        // and four at 29600 lose 9800, two sets of 9900. One piece gets nothing, and the test
        // expects three pieces at 19800 to get nothing as well.
        assertEquals("0 4900 9800 0", CartService.derate(nForPrice, 1, 9900) + " " + CartService.derate(nForPrice, 2, 14800) + " "
                + CartService.derate(nForPrice, 4, 29600) + " " + CartService.derate(nForPrice, 3, 19800));
        // Two pieces at 9000 already cost less than the 9900 set price, so there is no reduction.
        assertEquals(0, CartService.derate(promotion("3", "2", "1", "2", "9900"), 2, 9000));
    }

    @Test
    public void quantitiesStayWithinStockAndTheGoodsLimit() throws Exception {
        String jeans = line("G1010", "S101001", 2);
        // Raising the jeans from 2 to 3 is refused with G2005.
        refused("G2005", "put", "cart/item/quantity", "{\"id\":\"" + jeans + "\",\"quantity\":3}");
        line("G1001", "S100101", 1);
        String shirt = line("G1001", "S100103", 1);
        // The second G1001 spec is refused at 2 with G2005 while one of S100101 is also in the
        // cart.
        refused("G2005", "put", "cart/item/quantity", "{\"id\":\"" + shirt + "\",\"quantity\":2}");
        store.goods.get("G1001").specs.get(2).limit = 0;
        // Once the third G1001 spec's limit is 0, the call for 4 is refused with G2004 and the
        // call for 3 goes through.
        refused("G2004", "put", "cart/item/quantity", "{\"id\":\"" + shirt + "\",\"quantity\":4}");
        // 6 is 2 jeans, 1 of S100101 and 3 shirts.
        assertEquals(6, ((Map<?, ?>) call("put", "cart/item/quantity", "{\"id\":\"" + shirt + "\",\"quantity\":3}")).get("totalCount"));
        // A quantity of 0 is refused rather than removing the line.
        refused("A1004", "put", "cart/item/quantity", "{\"id\":\"" + shirt + "\",\"quantity\":0}");

        // The guest's lines join the cart within the limit; goods no longer sold are left out.
        call("post", "cart/goods/batch", "{\"shoppingItems\":[{\"goodsId\":\"G1010\",\"specId\":\"S101001\",\"quantity\":\"5\"},"
                + "{\"goodsId\":\"G1008\",\"specId\":\"S100801\",\"quantity\":\"4\"},{\"goodsId\":\"G9\",\"specId\":\"S9\",\"quantity\":\"1\"}]}");
        // The merge takes the count from 6 to 10.
        assertEquals(10, store.cartCount(user.id));
    }

    @Test
    public void aCartOrderTakesTheAvailableLinesWithPromotionAndFreight() throws Exception {
        String bottle = line("G1002", "S100201", 1);
        String shirt = line("G1001", "S100101", 3);
        String coat = line("G1009", "S100901", 1);
        // The sold-out coat on its own is refused with T1001; with the bottle, and without
        // ignoreUnavailable, the order is refused with T1002.
        refused("T1001", "post", "transaction/orders", order(coat, "S100901", false));
        refused("T1002", "post", "transaction/orders", order(bottle + "," + coat, "S100201,S100901", false));
        // A psCode that does not match the line, or a cart id that does not exist, both give 4080.
        refused("4080", "post", "transaction/orders", order(bottle, "S100202", false));
        refused("4080", "post", "transaction/orders", order("CI1", "S100201", false));

        Map<?, ?> placed = (Map<?, ?>) ((Map<?, ?>) call("post", "transaction/orders",
                order(bottle + "," + shirt + "," + coat, "S100201,S100101,S100901", true))).get("order");
        Map<?, ?> amount = (Map<?, ?>) placed.get("amount");
        assertEquals("0 17600 17600 0 0 17600", placed.get("status") + " " + placed.get("totalAmount") + " "
                + amount.get("goodsAmount") + " " + amount.get("concessionsAmount") + " " + amount.get("incomeFreight") + " "
                + amount.get("paymentAmount"));
        assertEquals(2, ((List<?>) placed.get("packages")).size());
        Order kept = store.orders.get(placed.get("id"));
        // The order keeps only the lines it took, and placing it leaves all three cart lines in
        // the store.
        assertEquals("[" + bottle + ", " + shirt + "] 3", kept.cartItemIds + " " + store.cartItems.size());

        // Below 99 yuan after promotion the order pays the freight.
        Map<?, ?> small = (Map<?, ?>) ((Map<?, ?>) call("post", "transaction/orders", order(bottle, "S100201", false))).get("order");
        assertEquals("5900 1000 6900", small.get("totalAmount") + " " + ((Map<?, ?>) small.get("amount")).get("incomeFreight") + " "
                + ((Map<?, ?>) small.get("amount")).get("paymentAmount"));
    }

    @Test
    public void aTieinOrderSellsTheSetAtItsDiscountWithinItsLimit() throws Exception {
        // Body for a tie-in order (orderType 2) of specs S101202 and S101301 under ppCode G2001;
        // each call fills in the quantity and ignoreUnavailable.
        String set = "{\"orderType\":\"2\",\"psCode\":\"S101202,S101301\",\"cids\":null,\"quantity\":%d,\"ppCode\":\"G2001\",\"ignoreUnavailable\":%b}";
        refused("G2005", "post", "transaction/orders", String.format(set, 4, false));
        // With only one of G1012's second spec in stock, two sets are refused with T1002 unless
        // unavailable parts are ignored.
        store.goods.get("G1012").specs.get(1).stock = 1;
        refused("T1002", "post", "transaction/orders", String.format(set, 2, false));
        Map<?, ?> placed = (Map<?, ?>) ((Map<?, ?>) call("post", "transaction/orders", String.format(set, 2, true))).get("order");
        // Only the puzzle, at 0.9 of 49 yuan.
        assertEquals("8820 1000", placed.get("totalAmount") + " " + ((Map<?, ?>) placed.get("amount")).get("incomeFreight"));
        store.goods.get("G1013").specs.get(0).stock = 0;
        // With the puzzle sold out as well, nothing is left even when ignoring, so T1001; once A2
        // has ended, even one set gets T1001.
        refused("T1001", "post", "transaction/orders", String.format(set, 2, true));
        store.activities.get("A2").end = System.currentTimeMillis();
        refused("T1001", "post", "transaction/orders", String.format(set, 1, false));
    }

    /**
     * Adds a line straight to the store, bypassing CartService, sets its quantity and returns the
     * line id for use in cids.
     */
    private String line(String goodsId, String specId, int quantity) {
        CartItem line = store.addCartLine(user.id, goodsId, specId);
        line.quantity = quantity;
        return line.id;
    }

    /**
     * Body for a cart order (orderType 1); cids and psCode are comma-separated, and quantity and
     * ppCode are null.
     */
    private static String order(String cids, String psCode, boolean ignoreUnavailable) {
        return "{\"orderType\":\"1\",\"psCode\":\"" + psCode + "\",\"cids\":\"" + cids + "\",\"quantity\":null,\"ppCode\":null,"
                + "\"ignoreUnavailable\":" + ignoreUnavailable + "}";
    }

    /**
     * Builds a promotion map the way derate receives one. Entries come as threshold and reduction
     * pairs; reduceType is 2 for more than one pair and 1 for a single pair. A parse error is
     * rethrown unchecked.
     */
    private static Map<String, Object> promotion(String type, String isAccumulated, String thresholdType, String... entries) {
        StringBuilder json = new StringBuilder("{\"type\":\"" + type + "\",\"isAccumulated\":\"" + isAccumulated + "\",\"thresholdType\":\""
                + thresholdType + "\",\"reduceType\":\"" + (entries.length > 2 ? "2" : "1") + "\",\"promotionEntries\":[");
        for (int i = 0; i < entries.length; i += 2) {
            json.append(i > 0 ? "," : "").append("{\"threshold\":\"" + entries[i] + "\",\"reduceAmount\":\"" + entries[i + 1] + "\"}");
        }
        try {
            return BackendServer.JSON.readValue(json + "]}", Map.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Joins each line's goods.id in list order.
     */
    private static String ids(Object lines) {
        StringBuilder ids = new StringBuilder();
        for (Object line : (List<?>) lines) {
            ids.append(ids.length() == 0 ? "[" : ", ").append(((Map<?, ?>) ((Map<?, ?>) line).get("goods")).get("id"));
        }
        return ids.append("]").toString();
    }

    private static Map<?, ?> spec(Object line) {
        return (Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) line).get("goods")).get("defaultSpec");
    }

    /**
     * Every call carries a token issued for the test user on this store and is handled by a new
     * CartService.
     */
    private Object call(String method, String uri, String bizData) throws BizException {
        ApiCall call = new ApiCall(method, uri, bizData, store.issueToken(user), store);
        call.root = "http://127.0.0.1:1/";
        return new CartService(store).handle(call);
    }

    /**
     * fail throws an AssertionError, not a BizException, so a call that is accepted still fails
     * the test, and a different code fails on assertEquals.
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
