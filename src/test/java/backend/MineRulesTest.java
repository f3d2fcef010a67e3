/*
 * Calls MineService, AccountService and WalletService directly on the seeded Store of a
 * BackendServer, to check default addresses, coupon status and counts, and the rules for
 * withdrawals. call wraps a method, URI and JSON body in an ApiCall with a token issued for the
 * given user. refused expects a BizException with a given code.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;

/** The rules the mine and wallet jobs rest on, as the backend keeps them. */
public class MineRulesTest {

    /**
     * Built once per test instance, so each test works on a newly seeded store.
     */
    final Store store = new BackendServer().getStore();

    @Test
    public void eachUserKeepsOneDefaultAddress() throws Exception {
        Account user = store.userByLoginName("13900000000");
        String first = (String) ((Map<?, ?>) call(new MineService(store), user, "post", "user/shippingAddresses", address("甲"))).get("shippingAddressId");
        String second = (String) ((Map<?, ?>) call(new MineService(store), user, "post", "user/shippingAddresses", address("乙"))).get("shippingAddressId");
        // The first address the user adds becomes the default; the second does not.
        assertEquals("true false", store.addresses.get(first).isDefault + " " + store.addresses.get(second).isDefault);

        call(new MineService(store), user, "put", "user/shippingAddress/default", "{\"shippingAddressId\":\"" + second + "\"}");
        assertEquals("false true", store.addresses.get(first).isDefault + " " + store.addresses.get(second).isDefault);
        call(new MineService(store), user, "delete", "user/shippingAddress", "{\"id\":\"" + second + "\"}");
        // Deleting the default hands the flag back to the address that remains.
        assertEquals(true, store.addresses.get(first).isDefault);

        // A10001 is refused for this user with M1001 and stays in the store.
        refused("M1001", new MineService(store), user, "delete", "user/shippingAddress", "{\"id\":\"A10001\"}");
        assertEquals(true, store.addresses.containsKey("A10001"));
    }

    @Test
    public void couponsAreUsedExpiredOrUnusedAndOnlyUnusedOnesAreCounted() {
        Account user = store.userByLoginName("13800000000");
        LocalDate today = LocalDate.now();
        assertEquals("1 1 2 3", store.coupons.get("C10001").status(today) + " " + store.coupons.get("C10002").status(today) + " "
                + store.coupons.get("C10003").status(today) + " " + store.coupons.get("C10004").status(today));
        Coupon lastDay = store.coupons.get("C10001");
        // A coupon whose endDate is today still reads 1 and is counted; moved to yesterday, the
        // count drops from 2 to 1.
        lastDay.endDate = today.toString();
        assertEquals("1", lastDay.status(today));
        assertEquals(2, new AccountService(store).userView(user).get("quantityOfCoupon"));
        lastDay.endDate = today.minusDays(1).toString();
        assertEquals(1, new AccountService(store).userView(user).get("quantityOfCoupon"));
    }

    @Test
    public void aWithdrawalTakesNoMoreThanTheBalanceWithinItsLimits() throws Exception {
        Account user = store.userByLoginName("13800000000");
        WalletService wallet = new WalletService(store);
        // Against a balance of 12345: one fen more gives W1005; 99 and 50001 fall outside the
        // range, W1004; another Alipay account gives W1003. A valid amount with the placeholder
        // code gives V1001.
        refused("W1005", wallet, user, "post", "wallet/applyFor", withdrawal(12346, "tu@example.com"));
        refused("W1004", wallet, user, "post", "wallet/applyFor", withdrawal(99, "tu@example.com"));
        refused("W1004", wallet, user, "post", "wallet/applyFor", withdrawal(50001, "tu@example.com"));
        refused("W1003", wallet, user, "post", "wallet/applyFor", withdrawal(100, "other@example.com"));
        refused("V1001", wallet, user, "post", "wallet/applyFor", withdrawal(100, "tu@example.com"));
        // None of the refusals touched the balance.
        assertEquals(12345, user.balance);

        // sendCode issues a verification for this mobile, and its id and code are added to the
        // body after the placeholders.
        Store.Verification code = store.sendCode("13800000000", "applyformobile", "用于申请提现");
        call(wallet, user, "post", "wallet/applyFor", withdrawal(12345, "tu@example.com")
                .replace("}", ",\"verificationId\":\"" + code.id + "\",\"identifyCode\":\"" + code.code + "\"}"));
        // The whole balance moves to the wallet's beArrival, leaving 0.
        assertEquals("0 12345", user.balance + " " + store.wallets.get(user.id).beArrival);
    }

    private static String address(String name) {
        return "{\"name\":\"" + name + "\",\"phoneNumber\":\"13912345678\",\"provinceCode\":\"110000\",\"provinceName\":\"北京市\","
                + "\"cityCode\":\"110100\",\"cityName\":\"北京市\",\"districtCode\":\"110101\",\"districtName\":\"东城区\",\"address\":\"1号\"}";
    }

    /**
     * Body for a withdrawal of the given amount in fen. The verification fields are placeholders,
     * and the body's single closing brace is what the withdrawal test's replace relies on.
     */
    private static String withdrawal(int fen, String alipay) {
        return "{\"alipayAccount\":\"" + alipay + "\",\"applyMoney\":\"" + fen + "\",\"loginPassword\":\"\",\"mobile\":\"13800000000\","
                + "\"identifyCode\":\"000000\",\"verificationId\":\"none\"}";
    }

    private Object call(BackendServer.Service service, Account user, String method, String uri, String bizData) throws BizException {
        return service.handle(new ApiCall(method, uri, bizData, store.issueToken(user), store));
    }

    /**
     * An accepted call ends in fail, whose AssertionError is not caught here.
     */
    private void refused(String code, BackendServer.Service service, Account user, String method, String uri, String bizData) {
        try {
            call(service, user, method, uri, bizData);
            fail("not refused: " + bizData);
        } catch (BizException e) {
            assertEquals(code, e.code);
        }
    }
}
