/*
 * Sends the user's coupon and shipping-address requests: a paged coupon list filtered by status,
 * listing, adding, updating and deleting addresses, choosing the default address, and submitting
 * identity details. Each method fills a fresh map, builds an ApiRequest, and passes it to the
 * shared ApiInvoker with a path, a verb and the caller's callback. Responses arrive only through
 * that callback. The add and update forms copy the same address fields; the update also sends the
 * id and uses a different path.
 */
package app.request;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiRequest;
import com.mitenia.api.ApiRequestBuilder;
import com.mitenia.api.MapBuilder;

import tm.zzt.app.domain.MineAddress;

public class TaskExecutor {

    /**
     * Sole instance, created at class load and returned by getInstance; the constructor is
     * private.
     */
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the status filter together with paging fields; pageSize comes from
     * ApiInvoker.PAGE_SIZE, so every page requests the same size.
     */
    public void getCoupons(final String status, final int pageIndex, final ApiInvoker.Callback callback) {

        MapBuilder builder = MapBuilder.create();
        builder.put("status", status);
        builder.put("pageEnabled", true);
        builder.put("pageIndex", pageIndex);
        builder.put("pageSize", ApiInvoker.PAGE_SIZE);
        ApiRequest request = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("user/coupons", "get", request, callback);
    }

    public void getShippingAddresses(ApiInvoker.Callback callback) {
        MapBuilder mapBuilder = MapBuilder.create();
        // Paging is turned off and no index or size is sent.
        mapBuilder.put("pageEnabled", false);
        ApiRequest apiRequest = ApiRequestBuilder.build(mapBuilder.get());
        ApiInvoker.getInstance().sendRequestInBackend("user/shippingAddresses", "get", apiRequest, callback);

    }

    /**
     * Copies nine address fields from entity but no id; the request is a POST to the same plural
     * path used for listing.
     */
    public void addShippingAddress(MineAddress entity, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("name", entity.getName());
        builder.put("phoneNumber", entity.getPhoneNumber());
        builder.put("provinceCode", entity.getProvinceCode());
        builder.put("provinceName", entity.getProvinceName());
        builder.put("cityCode", entity.getCityCode());
        builder.put("cityName", entity.getCityName());
        builder.put("districtCode", entity.getDistrictCode());
        builder.put("districtName", entity.getDistrictName());
        builder.put("address", entity.getAddress());
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("user/shippingAddresses", "post", apiRequest, callback);
    }

    /**
     * Sends the same fields as addShippingAddress plus the entity id, and PUTs them to the
     * singular detail path instead of the listing path.
     */
    public void updateShippingAddress(MineAddress entity, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("id", entity.getId());
        builder.put("name", entity.getName());
        builder.put("phoneNumber", entity.getPhoneNumber());
        builder.put("provinceCode", entity.getProvinceCode());
        builder.put("provinceName", entity.getProvinceName());
        builder.put("cityCode", entity.getCityCode());
        builder.put("cityName", entity.getCityName());
        builder.put("districtCode", entity.getDistrictCode());
        builder.put("districtName", entity.getDistrictName());
        builder.put("address", entity.getAddress());
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("user/shippingAddress/detail", "put", apiRequest, callback);
    }

    /**
     * Deletes by id only, using the singular user/shippingAddress path.
     */
    public void deleteShippingAddress(String id, ApiInvoker.Callback callback) {

        MapBuilder builder = MapBuilder.create();
        builder.put("id", id);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("user/shippingAddress", "delete", apiRequest,
                callback);
    }

    public void setDefaultShippingAddress(String shippingAddressId,
                                          ApiInvoker.Callback callback) {
        // Only the address id is sent, with PUT to the default-address path.
        MapBuilder builder = MapBuilder.create();
        builder.put("shippingAddressId", shippingAddressId);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("user/shippingAddress/default", "put", apiRequest,
                callback);
    }

	/**
	 * 实名认证
	 */
    public void addIdentity(String receivePerson,String personId,String flag,
			final ApiInvoker.Callback callback) {
        // The three arguments go into the map under their own names and are POSTed to
        // user/addIdentity.
        MapBuilder builder = MapBuilder.create();
        builder.put("receivePerson", receivePerson);
        builder.put("personId", personId);
        builder.put("flag", flag);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("user/addIdentity", "post",
				apiRequest, callback);
	}
}
