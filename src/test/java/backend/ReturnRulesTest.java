/*
 * Checks the backend's return-goods rules with no network. Each test builds a fresh store and logs
 * in one account by its login name. call() hands an ApiCall carrying that account's token straight
 * to ReturnService, and refused() expects a BizException with one exact code. The first test
 * covers which pieces may be asked back and for what reason. The second drives one request through
 * the merchant's statuses with ReturnService.advance, mixed with waybill calls, and checks that a
 * cancel gives pieces back.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The rules the return jobs rest on, as the backend keeps them: what may be asked back, the status flow, the pieces. */
public class ReturnRulesTest {

    /**
     * JUnit 4 builds a new instance for each test method, so each test starts from its own store
     * and the requests of one never reach the other.
     */
    final Store store = new BackendServer().getStore();

    final Account user = store.userByLoginName("13800000000");

    final String token = store.issueToken(user);

    /**
     * The item that OI150601001 names: its returned count rises by each accepted quantity and
     * falls back when a request is cancelled.
     */
    final Order.Item shirts = store.orders.get("PO150601001").packages.get(0).items.get(0);

    @Test
    public void onlyReceivedPiecesNotAskedBackYetMayBeReturnedForAReasonTheGoodsAllowWithPictures() throws Exception {
        // The item allows two pieces back: 3 is refused with R1004, 2 are accepted below, and
        // after that even 1 more gets R1004.
        refused("R1004", apply("OI150601001", 3, "1"));
        refused("R1003", apply("OI150601003", 1, "1"));
        refused("R1002", apply("OI9", 1, "1"));
        // Only the phone number changes, losing one digit, so R1006 comes from that field alone.
        refused("R1006", apply("OI150601001", 1, "1").replace("13800000000", "1380000000"));
        call("post", "service/returnGoods", apply("OI150601001", 2, "2"));
        assertEquals(2, shirts.returned);
        refused("R1004", apply("OI150601001", 1, "1"));
        Map<?, ?> item = (Map<?, ?>) ((List<?>) ((Map<?, ?>) ((List<?>) ((Map<?, ?>) ((Map<?, ?>) new OrderService(store).handle(
                new ApiCall("get", "transaction/order", "{\"id\":\"SO150601001\",\"type\":\"soCode\"}", token, store))).get("order"))
                .get("packages")).get(0)).get("orderItems")).get(0);
        // The order view agrees: with both pieces asked back, the item is no longer returnable and
        // none remain.
        assertEquals("false 0", item.get("returnFlag") + " " + item.get("returnableNum"));

        // Goods from abroad, once received, may go back for their quality only.
        store.orders.get("PO150610001").packages.get(2).status = "3";
        // Reason "1" is the quality reason, as the detail in the second test shows, so "2" is
        // refused here and "1" accepted.
        refused("R1005", apply("OI150610003", 1, "2"));
        call("post", "service/returnGoods", apply("OI150610003", 1, "1"));
        refused("R1001", "post", "service/returnGoods/images", "{\"imageData\":\"不是图片\"}");
    }

    @Test
    public void aRequestGoesThroughTheMerchantsStepsAndACancelGivesItsPiecesBack() throws Exception {
        call("post", "service/returnGoods", apply("OI150601001", 1, "1"));
        // Only one request exists in this store, so its first key is that request's id.
        String id = store.returns.keySet().iterator().next();
        // No waybill may be filed before the merchant has moved the request to status "1".
        refused("R2003", "post", "service/returnGoods/waybillNumber", waybill(id, "SF1234567"));
        ReturnService.advance(store, id, "1", null);
        refused("R2004", "post", "service/returnGoods/waybillNumber", waybill(id, "SF-1"));
        call("post", "service/returnGoods/waybillNumber", waybill(id, "SF1234567"));
        // Once a waybill is filed, the request can no longer be cancelled.
        refused("R2002", "delete", "service/returnGoods", "{\"returnGoodsId\":\"" + id + "\"}");
        call("put", "service/returnGoods/waybillNumber", waybill(id, "YT7654321"));
        ReturnService.advance(store, id, "4", null);
        ReturnService.advance(store, id, "5", "CK2");
        // The waybill is the one the put replaced it with, and the picture path comes back
        // prefixed with the call root.
        Map<?, ?> done = (Map<?, ?>) call("get", "service/returnGoods/detail", "{\"id\":\"" + id + "\"}");
        assertEquals("5 YT7654321 5900 10元现金抵扣券 商品质量问题 [http://127.0.0.1:1/pic/returns/P1.jpg]", done.get("status") + " "
                + done.get("waybillNumber") + " " + done.get("realCash") + " " + done.get("typeName") + " " + done.get("reason") + " "
                + done.get("pictures"));
        assertEquals(1, store.coupons.values().stream().filter(c -> c.name.equals("10元现金抵扣券")).count());
        assertEquals(1, shirts.returned);
        // Status "2" is the cancel; a finished request must refuse it and keep its piece counted
        // as returned.
        try {
            ReturnService.advance(store, id, "2", "已退款");
            fail("a refunded request was cancelled");
        } catch (IllegalStateException e) {
            assertEquals(1, shirts.returned);
        }

        // One more piece is asked back, taking returned from 1 to 2 until the cancel below.
        call("post", "service/returnGoods", apply("OI150601001", 1, "2"));
        // Relies on the user's list putting this newer request first.
        String second = (String) ((Map<?, ?>) ((List<?>) ((Map<?, ?>) call("get", "service/returnGoods/mine",
                "{\"pageEnabled\":true,\"pageIndex\":1,\"pageSize\":20}")).get("items")).get(0)).get("id");
        call("delete", "service/returnGoods", "{\"returnGoodsId\":\"" + second + "\"}");
        // A cancel by the user sets status "2" with no cancel reason and gives the piece back.
        assertEquals("2 null 1", store.returns.get(second).status + " " + store.returns.get(second).cancelReturnReason + " " + shirts.returned);
        refused("R2001", "get", "service/returnGoods/detail", "{\"id\":\"R9\"}");
    }

    private static String apply(String itemId, int quantity, String reason) {
        return "{\"orderItemId\":\"" + itemId + "\",\"quantity\":" + quantity + ",\"reason\":\"" + reason
                + "\",\"phoneNumber\":\"13800000000\",\"reasonDetail\":\"开线了\",\"pictures\":[\"pic/returns/P1.jpg\"]}";
    }

    private static String waybill(String id, String number) {
        return "{\"returnGoodsId\":\"" + id + "\",\"waybillNumber\":\"" + number + "\"}";
    }

    private Object call(String method, String uri, String bizData) throws BizException {
        ApiCall call = new ApiCall(method, uri, bizData, token, store);
        call.root = "http://127.0.0.1:1/";
        return new ReturnService(store).handle(call);
    }

    private void refused(String code, String bizData) {
        refused(code, "post", "service/returnGoods", bizData);
    }

    private void refused(String code, String method, String uri, String bizData) {
        try {
            call(method, uri, bizData);
            fail("not refused: " + bizData);
        } catch (BizException e) {
            assertEquals(code, e.code);
        }
    }
}
