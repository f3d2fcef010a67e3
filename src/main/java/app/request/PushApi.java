/*
 * Registers and removes the device push token. Both methods put the token into a map, build a
 * request, and hand it to the shared ApiInvoker with the caller's callback. The update also sends
 * a fixed platform string. The removal reads the token from a request object.
 */
package app.request;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiRequest;
import com.mitenia.api.ApiRequestBuilder;
import com.mitenia.api.MapBuilder;

import tm.zzt.app.domain.DeleteUmengRequest;

public class PushApi {
    /**
     * Set once in the static block below; there is no declared constructor, so the implicit public
     * one lets other code create further instances too.
     */
    private static final PushApi INSTANCE;

    static {
        INSTANCE = new PushApi();
    }

    ;

    public static PushApi getInstance() {
        return INSTANCE;
    }

    public void updateToken(String token, ApiInvoker.Callback callback) {
        MapBuilder mapBuilder = MapBuilder.create();
        // The platform value is a fixed literal in every call; only the token varies.
        mapBuilder.put("platform", "umengpush");
        mapBuilder.put("token", token);
        ApiRequest apiRequest = ApiRequestBuilder.build(mapBuilder.get());
        ApiInvoker.getInstance().sendRequestInBackend("push/token", "put",
                apiRequest, callback);

    }

    /**
     * Reads the token through getuMeng_token and sends it with DELETE to del/token, a different
     * path from the one the update uses.
     */
    public void deleteToken(DeleteUmengRequest deleteUmengRequest, ApiInvoker.Callback callback) {
        MapBuilder mapBuilder = MapBuilder.create();
        mapBuilder.put("token", deleteUmengRequest.getuMeng_token());
        ApiRequest apiRequest = ApiRequestBuilder.build(mapBuilder.get());
        ApiInvoker.getInstance().sendRequestInBackend("del/token", "delete",
                apiRequest, callback);
    }
}
