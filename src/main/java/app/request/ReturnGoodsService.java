/*
 * Sends the requests for return-goods records: a paged list of the user's returns, the detail of
 * one return, deletion, waybill submission and update, image upload, and creation. Each method
 * copies its arguments into a fresh map, builds an ApiRequest, and gives it to the shared
 * ApiInvoker with a path, a verb and the caller's callback. Results arrive only through that
 * callback. The class keeps no state beyond its single instance.
 */
package app.request;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiRequest;
import com.mitenia.api.ApiRequestBuilder;
import com.mitenia.api.MapBuilder;

import tm.zzt.app.domain.ReturnGoodsPostReq;

public class ReturnGoodsService {
    /**
     * Eagerly created sole instance; the private constructor blocks others.
     */
    private static final ReturnGoodsService INSTANCE = new ReturnGoodsService();

    private ReturnGoodsService() {
    }

    public static ReturnGoodsService getInstance() {
        return INSTANCE;
    }

    /**
     * Paged listing: pageEnabled true, the page index boxed with new Integer, and the page size
     * taken from ApiInvoker.PAGE_SIZE.
     */
    public void getMyReturnGoods(int pageIndex, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("pageEnabled", true);
        builder.put("pageIndex", new Integer(pageIndex));
        builder.put("pageSize", ApiInvoker.PAGE_SIZE);
        ApiRequest request = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("service/returnGoods/mine", "get", request, callback);
    }

    public void getReturnGoodsDetail(String id, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("id", id);
        ApiRequest request = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("service/returnGoods/detail", "get", request, callback);
    }

    public void deleteReturnGoods(String returnGoodsId, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("returnGoodsId", returnGoodsId);
        ApiRequest request = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("service/returnGoods", "delete", request, callback);
    }

    /**
     * Same path and body as putWaybillNumber; only the verb differs, POST here and PUT there.
     */
    public void postWaybillNumber(String returnGoodsId, String waybillNumber, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("returnGoodsId", returnGoodsId);
        builder.put("waybillNumber", waybillNumber);
        ApiRequest request = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("service/returnGoods/waybillNumber", "post", request, callback);
    }

    /**
     * The PUT form of the waybill call, with the same two fields as the POST form.
     */
    public void putWaybillNumber(String returnGoodsId, String waybillNumber, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("returnGoodsId", returnGoodsId);
        builder.put("waybillNumber", waybillNumber);
        ApiRequest request = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("service/returnGoods/waybillNumber", "put", request, callback);
    }

    /**
     * Sends the image data as a single string field.
     */
    public void postImages(String imageData, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("imageData", imageData);
        ApiRequest request = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("service/returnGoods/images", "post", request, callback);
    }

    /**
     * Reads six fields from the request object, so a null object throws NullPointerException
     * before anything is sent; quantity goes into the map as the Integer that Integer.valueOf
     * returns.
     */
    public void createReturnGoods(ReturnGoodsPostReq returnGoodsPostReq, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("orderItemId", returnGoodsPostReq.getOrderItemId());
        builder.put("quantity", Integer.valueOf(returnGoodsPostReq.getQuantity()));
        builder.put("reason", returnGoodsPostReq.getReason());
        builder.put("phoneNumber", returnGoodsPostReq.getPhoneNumber());
        builder.put("reasonDetail", returnGoodsPostReq.getReasonDetail());
        builder.put("pictures", returnGoodsPostReq.getPictures());
        ApiRequest request = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("service/returnGoods", "post", request, callback);
    }
}
