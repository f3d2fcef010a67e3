/*
 * Sends the order requests: creating, listing, fetching, confirming, cancelling and taking orders,
 * looking up and applying coupons, and fetching a package. Each method copies its arguments, or
 * fields read from a domain object, into a fresh map, builds an ApiRequest, and passes it to the
 * shared ApiInvoker with a path, a verb and the caller's callback. Several methods set the API
 * version to "1.0.1" between building and sending, because the version is set on the built request
 * and is read when the invoker sends it. Coupon lookup, coupon use and confirmation each come in
 * two forms that use the same path: one sends an id, the other a whole object, and the second form
 * carries that version.
 */
package app.request;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiRequest;
import com.mitenia.api.ApiRequestBuilder;
import com.mitenia.api.MapBuilder;
import com.mitenia.util.StringUtils;

import tm.zzt.app.domain.Order;
import tm.zzt.app.domain.OrderConfirm;
import tm.zzt.app.domain.OrderDelayConfirm;
import tm.zzt.app.domain.OrderPost;

public class OrderApi {
    /**
     * The one instance, created at class load; the private constructor prevents others.
     */
    private static final OrderApi INSTANCE = new OrderApi();

    private OrderApi() {
    }

    public static OrderApi getInstance() {
        return INSTANCE;
    }

    /**
     * Reads six fields from orderPost, so a null orderPost throws NullPointerException before the
     * request is built.
     */
    public void createOrder(final OrderPost orderPost, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("orderType", orderPost.getOrderType());
        builder.put("psCode", orderPost.getPsCode());
        builder.put("cids", orderPost.getCids());
        builder.put("quantity", orderPost.getQuantity());
        builder.put("ppCode", orderPost.getPpCode());
        builder.put("ignoreUnavailable", orderPost.getIgnoreUnavailable());
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("transaction/orders", "post", apiRequest, callback);
    }

    /**
     * Sends paging fields: pageEnabled true, the caller's page index, and the page size from
     * ApiInvoker.PAGE_SIZE.
     */
    public void getOrders(String state, Integer pageIndex, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("pageEnabled", true);
        builder.put("pageIndex", pageIndex);
        builder.put("pageSize", ApiInvoker.PAGE_SIZE);
        // The state filter goes into the map only when StringUtils.isEmpty rejects it, so an empty
        // state leaves the state key out of the request entirely.
        if (!StringUtils.isEmpty(state)) {
            builder.put("state", state);
        }
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("transaction/orders", "get", apiRequest, callback);
    }

    public void getAvailableCoupons(String orderId, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("orderId", orderId);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("transaction/order/availableCoupons", "get", apiRequest, callback);
    }

    /**
     * Same path as getAvailableCoupons, but it POSTs the whole Order object instead of an id.
     */
    public void getAvailableCouponsForOrder(Order order, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("order", order);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        // The version must be set after build returns the request and before sendRequestInBackend
        // takes it.
        apiRequest.setApiVersion("1.0.1");
        ApiInvoker.getInstance().sendRequestInBackend("transaction/order/availableCoupons", "post", apiRequest, callback);
    }

    public void applyCouponById(String couponId, String orderId, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("couponId", couponId);
        builder.put("orderId", orderId);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("transaction/order/coupon", "get", apiRequest, callback);
    }

    /**
     * Uses the same GET path as applyCouponById but sends the full Order and marks the request as
     * version 1.0.1.
     */
    public void applyCouponToOrder(String couponId, Order order, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("couponId", couponId);
        builder.put("order", order);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        apiRequest.setApiVersion("1.0.1");
        ApiInvoker.getInstance().sendRequestInBackend("transaction/order/coupon", "get", apiRequest, callback);
    }

    public void getOrder(String id, String type, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("id", id);
        builder.put("type", type);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("transaction/order", "get", apiRequest, callback);
    }

    /**
     * PUTs to transaction/order with the order id, payment channel, address id, coupon and
     * packages read from orderConfirm.
     */
    public void confirmOrder(OrderConfirm orderConfirm, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("orderId", orderConfirm.getOrderId());
        builder.put("paymentChannel", orderConfirm.getPaymentChannel());
        builder.put("shippingAddressId", orderConfirm.getShippingAddressId());
        builder.put("coupon", orderConfirm.getCoupon());
        builder.put("packages", orderConfirm.getPackages());
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("transaction/order", "put", apiRequest, callback);
    }
    
    /**
     * Uses the same PUT path as confirmOrder, but sends the whole order and an incomeWallet field
     * in place of orderId and packages, marked as version 1.0.1.
     */
    public void confirmDelayOrder(OrderDelayConfirm orderConfirm, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("order", orderConfirm.getOrder());
        builder.put("paymentChannel", orderConfirm.getPaymentChannel());
        builder.put("shippingAddressId", orderConfirm.getShippingAddressId());
        builder.put("coupon", orderConfirm.getCoupon());
        builder.put("incomeWallet", orderConfirm.getIncomeWallet());
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        apiRequest.setApiVersion("1.0.1");
        ApiInvoker.getInstance().sendRequestInBackend("transaction/order", "put", apiRequest, callback);
    }

    /**
     * Sends the same id and type pair as getOrder, with DELETE on a cancel path.
     */
    public void cancelOrder(String id, String type, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("id", id);
        builder.put("type", type);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("transaction/cancel/order", "delete", apiRequest, callback);
    }

    public void takeOrder(String id, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("id", id);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("transaction/take/order", "post", apiRequest, callback);
    }

    /**
     * Queries the logistics path rather than a transaction path, and marks the request as version
     * 1.0.1.
     */
    public void getPackage(String packageId, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("packageId", packageId);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        apiRequest.setApiVersion("1.0.1");
        ApiInvoker.getInstance().sendRequestInBackend("logistics/package", "get", apiRequest, callback);
    }
}
