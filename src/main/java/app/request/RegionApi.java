/*
 * Sends push-token and area-lookup requests through a single shared instance, passing each built
 * ApiRequest to ApiInvoker with a path and verb. The response reaches the caller only through the
 * given Callback.
 */
package app.request;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiInvoker.Callback;
import com.mitenia.api.ApiRequest;
import com.mitenia.api.ApiRequestBuilder;
import com.mitenia.api.MapBuilder;

public class RegionApi {

    private static final RegionApi INSTANCE = new RegionApi();

    public static RegionApi getInstance() {
        return INSTANCE;
    }

    private RegionApi() {}

    /**
     * Registers the device's push token using "put". The platform key is a fixed constant, so only
     * token varies between calls.
     */
    public void updatePushToken(String token, Callback callback) {
        ApiRequest request = ApiRequestBuilder.build(
                MapBuilder.create()
                        .put("platform", "umengpush")
                        .put("token", token)
                        .get()
        );
        ApiInvoker.getInstance().sendRequestInBackend("push/token", "put", request, callback);
    }

    public void getAreas(Callback callback) {
        ApiRequest request = ApiRequestBuilder.build(MapBuilder.create().get());
        ApiInvoker.getInstance().sendRequestInBackend("misc/area", "get", request, callback);
    }

}
