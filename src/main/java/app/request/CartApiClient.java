/*
 * Wraps the shopping-cart endpoints in a single shared instance. Each method packs its arguments
 * into a MapBuilder map, builds an ApiRequest, and hands it to
 * ApiInvoker.getInstance().sendRequestInBackend with a cart path and an HTTP verb (get, put,
 * delete or post). Results go only to the caller's Callback, and no state is kept between calls.
 */
package app.request;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiRequest;
import com.mitenia.api.ApiRequestBuilder;
import com.mitenia.api.MapBuilder;

import java.util.List;

import tm.zzt.app.domain.LocalShoppingItem;

public class CartApiClient {

    private static final CartApiClient INSTANCE = new CartApiClient();

    public static CartApiClient getInstance() {
        return INSTANCE;
    }

    private CartApiClient() {}

    public void getCartItems(com.mitenia.api.ApiInvoker.Callback callback) {
        ApiRequest request = ApiRequestBuilder.build(MapBuilder.create().get());
        // Only the cart listing in this class pins a version, 2.0.0. The other cart requests here
        // go out without one.
        request.setApiVersion("2.0.0");
        ApiInvoker.getInstance().sendRequestInBackend("cart/items", "get", request, callback);
    }

    /**
     * Sends the new quantity with the "put" verb. Both values are put as given, with no null or
     * range check here.
     */
    public void updateQuantity(String id, Integer quantity, com.mitenia.api.ApiInvoker.Callback callback) {
        MapBuilder mapBuilder = MapBuilder.create();
        mapBuilder.put("id", id);
        mapBuilder.put("quantity", quantity);
        ApiRequest request = ApiRequestBuilder.build(mapBuilder.get());
        ApiInvoker.getInstance().sendRequestInBackend("cart/item/quantity", "put", request, callback);
    }

    public void deleteItem(String id, ApiInvoker.Callback callback) {
        MapBuilder mapBuilder = MapBuilder.create();
        mapBuilder.put("id", id);
        ApiRequest request = ApiRequestBuilder.build(mapBuilder.get());
        ApiInvoker.getInstance().sendRequestInBackend("cart/item", "delete", request, callback);
    }

    /**
     * cids goes to the server as one string. Any separator or format inside it is left to the
     * caller and the server.
     */
    public void deleteItemsBatch(String cids,final ApiInvoker.Callback callback) {
        MapBuilder mapBuilder = MapBuilder.create();
        mapBuilder.put("cids",cids);
        ApiRequest request = ApiRequestBuilder.build(mapBuilder.get());
        ApiInvoker.getInstance().sendRequestInBackend("cart/item/delbatch", "delete", request, callback);
    }

    /**
     * Posts the whole list of local items under one key, so a single request carries many items.
     */
    public void addShoppingItems(List<LocalShoppingItem> shoppingItems,final ApiInvoker.Callback callback) {
        MapBuilder mapBuilder = MapBuilder.create();
        mapBuilder.put("shoppingItems", shoppingItems);
        ApiRequest request = ApiRequestBuilder.build(mapBuilder.get());
        ApiInvoker.getInstance().sendRequestInBackend("cart/goods/batch", "post", request, callback);
    }

    public void addGoods(String goodsId,String specId,int quantity,final ApiInvoker.Callback callback) {
        ApiRequest request = ApiRequestBuilder.build(MapBuilder
                .create()
                .put("goodsId", goodsId)
                .put("specId", specId)
                .put("quantity", Integer.valueOf(quantity))
                .get()
        );
        ApiInvoker.getInstance().sendRequestInBackend("cart/goods", "post", request, callback);
    }

}
