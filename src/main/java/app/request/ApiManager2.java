/*
 * Sends the home-screen content queries: banners, two class lists, recommended products and an
 * advertising control lookup. Each method builds a request map, converts it with
 * ApiRequestBuilder.build and passes it to the shared ApiInvoker with a GET path and the caller's
 * callback. Results reach the caller only through that callback. The class holds only its own
 * single instance.
 */
package app.request;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiRequest;
import com.mitenia.api.ApiRequestBuilder;
import com.mitenia.api.MapBuilder;

import java.util.Map;

public class ApiManager2 {
    /**
     * Assigned once in the static initializer below; the private constructor keeps this the only
     * instance.
     */
    private static final ApiManager2 INSTANCE;
    static {
        INSTANCE = new ApiManager2();
    };

    private ApiManager2() {
    }

    public static ApiManager2 getInstance() {
        return INSTANCE;
    }

    public void getIndexBanner(boolean overseasAvailable, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        // The map is taken from the builder and written directly, which puts the flag into the
        // same map the builder holds; the primitive boolean is boxed to Boolean.
        Map<String, Object> map = builder.get();
        map.put("overseasAvailable", overseasAvailable);
        ApiRequest request = ApiRequestBuilder.build(map);
        ApiInvoker.getInstance().sendRequestInBackend("misc/indexBanner", "get", request,
                callback);
    }

	/**
	 * Sends an empty map to misc/indexActivityBanner; getActivityBanner sends the identical
	 * request.
	 */
	public void getIndexActivityBanner(ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        ApiRequest request = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("misc/indexActivityBanner", "get", request,
                callback);
    }

	public void getFClass(ApiInvoker.Callback callback) {
		MapBuilder builder = MapBuilder.create();
		ApiRequest request = ApiRequestBuilder.build(builder.get());
		ApiInvoker.getInstance().sendRequestInBackend("misc/fClass", "get", request,
				callback);
	}

	public void getIndexRecommendProducts(ApiInvoker.Callback callback) {
		MapBuilder builder = MapBuilder.create();
		ApiRequest request = ApiRequestBuilder.build(builder.get());
		ApiInvoker.getInstance().sendRequestInBackend("misc/indexRecommendProducts", "get", request,
				callback);
	}

	/**
	 * Same path, verb and empty body as getIndexActivityBanner, so both produce the same request.
	 */
	public void getActivityBanner(ApiInvoker.Callback callback){
		MapBuilder builder = MapBuilder.create();
		ApiRequest request = ApiRequestBuilder.build(builder.get());
		ApiInvoker.getInstance().sendRequestInBackend("misc/indexActivityBanner", "get", request,
				callback);
	}

	public void getBClass(ApiInvoker.Callback callback) {
		MapBuilder builder = MapBuilder.create();
		ApiRequest request = ApiRequestBuilder.build(builder.get());
		ApiInvoker.getInstance().sendRequestInBackend("misc/bClass", "get", request,
				callback);
	}
    
    public void getAppAdvControl(ApiInvoker.Callback callback){
        MapBuilder builder = MapBuilder.create();
        // The location is sent as the string "5", not as a number, in every call.
        builder.put("advLocation", "5");
        ApiRequest request = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("misc/appAdvControl", "get", request, callback);
    }
}
