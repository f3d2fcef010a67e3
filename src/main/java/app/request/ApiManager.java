/*
 * Builds and sends the app's goods, category and miscellaneous catalog requests through one shared
 * instance. Each public method puts its non-empty arguments into a MapBuilder, turns the map into
 * an ApiRequest with ApiRequestBuilder.build, sometimes pins an API version, and passes the
 * request to ApiInvoker.getInstance().sendRequestInBackend with a path, an HTTP verb and the
 * caller's Callback. No method returns a result. The response reaches the caller only through that
 * Callback. The class keeps no state of its own, so calls can come in any order.
 */
package app.request;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiInvoker.Callback;
import com.mitenia.api.ApiRequest;
import com.mitenia.api.ApiRequestBuilder;
import com.mitenia.api.MapBuilder;
import com.mitenia.util.DateUtils;
import com.mitenia.util.StringUtils;

import java.util.Date;

import app.enums.ListType;
import app.enums.SortOrder;
import tm.zzt.app.domain.AppFilterParm;
import tm.zzt.app.domain.GoodsDetailRequest;
import tm.zzt.app.domain.SeachTag;

public class ApiManager {

    /**
     * Created eagerly when the class loads, and the private constructor keeps this the only
     * instance.
     */
    private static final ApiManager INSTANCE = new ApiManager();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    private ApiManager() {}

    /**
     * Fetches special-sale activities with API version 1.0.1. Optional filters are left out of the
     * query when absent, so the server applies its own defaults for them.
     */
    public void getSpecialSellingActivities(ListType listtype, String classId, String by,
            SortOrder order, boolean pageEnabled, Integer pageIndex, Callback callBack) {
        MapBuilder mapBuilder = MapBuilder.create();
        if (listtype != null) {
            mapBuilder.put("scene",
                    listtype.getCode());
        }
        // by is skipped whenever StringUtils.isEmpty reports it empty, while classId below is
        // dropped only when null, so an empty classId is still sent.
        if (!StringUtils.isEmpty(by)) {
            mapBuilder.put("by", by);
        }
        if (order != null) {
            mapBuilder.put("order", order.getCode());
        }
        if (classId != null) {
            mapBuilder.put("classId", classId);
        }
        // pageEnabled is a primitive, so it is always sent, as false when the caller does not want
        // paging.
        mapBuilder.put("pageEnabled", pageEnabled);
        // pageSize is sent only together with pageIndex. For example, pageIndex 3 adds pageIndex=3
        // and pageSize=ApiInvoker.PAGE_SIZE, and a null pageIndex adds neither.
        if (pageIndex != null) {
            mapBuilder.put("pageIndex", pageIndex);
            mapBuilder.put("pageSize", ApiInvoker.PAGE_SIZE);
        }
        ApiRequest request = ApiRequestBuilder.build(mapBuilder.get());
        // Set after build so that it applies to this request only. Later requests from this class
        // are not affected.
        request.setApiVersion("1.0.1");
        ApiInvoker.getInstance().sendRequestInBackend("goods/specialSelling/activities",
                "get", request, callBack);
    }

    // same request without an explicit API version
    public void getSpecialSellingActivitiesDefault(ListType listtype, String classId, String by,
            SortOrder order, boolean pageEnabled, Integer pageIndex, Callback callBack) {
        MapBuilder mapBuilder = MapBuilder.create();
        if (listtype != null) {
            mapBuilder.put("scene",
                    listtype.getCode());
        }
        if (!StringUtils.isEmpty(by)) {
            mapBuilder.put("by", by);
        }
        if (order != null) {
            mapBuilder.put("order", order.getCode());
        }
        if (classId != null) {
            mapBuilder.put("classId", classId);
        }
        mapBuilder.put("pageEnabled", pageEnabled);
        if (pageIndex != null) {
            mapBuilder.put("pageIndex", pageIndex);
            mapBuilder.put("pageSize", ApiInvoker.PAGE_SIZE);
        }
        ApiRequest request = ApiRequestBuilder.build(mapBuilder.get());
        ApiInvoker.getInstance().sendRequestInBackend("goods/specialSelling/activities",
                "get", request, callBack);
    }

    /**
     * Shortcut that keeps only the scene and class filters: no sort field, no order, paging
     * disabled and no page index.
     */
    public void getSpecialSellingActivitiesByScene(ListType listtype, String classId,
            Callback callBack) {
        getSpecialSellingActivities(listtype, classId, null, null, false, null, callBack);
    }

    /**
     * Same shortcut as above, but it goes through the unversioned variant.
     */
    public void getSpecialSellingActivitiesDefaultByScene(ListType listtype, String calssId,
            Callback callBack) {
        getSpecialSellingActivitiesDefault(listtype, calssId, null, null, false, null, callBack);
    }

    /**
     * Both dates are formatted by DateUtils.formatDateTime before they are sent, so the server
     * receives strings rather than Date objects.
     */
    public void getSpecialSellingForecasting(Date startDate, Date endDate, Callback callBack) {
        ApiRequest request = ApiRequestBuilder.build(MapBuilder.create()
                .put("startDate", DateUtils.formatDateTime(startDate))
                .put("endDate", DateUtils.formatDateTime(endDate)).get());
        ApiInvoker
                .getInstance()
                .sendRequestInBackend("goods/specialSelling/activities/forecasting", "get", request,
                        callBack);
    }

    /**
     * Sends an empty parameter map and no API version. getCategoriesByScCode calls the same path
     * with version 1.0.1.
     */
    public void getCategories(Callback callBack) {
        ApiRequest request = ApiRequestBuilder.build(MapBuilder.create().get());
        ApiInvoker.getInstance().sendRequestInBackend("goods/categories", "get", request, callBack);
    }

    public void getActivityBrands(Callback callBack) {
        ApiRequest request = ApiRequestBuilder.build(MapBuilder.create().get());
        ApiInvoker.getInstance().sendRequestInBackend("goods/activity/brands", "get", request,
                callBack);
    }

    /**
     * Queries goods by brand, category and activity. Absent string filters are omitted, while
     * stockAvailable and pageEnabled are always sent because they are primitives.
     */
    public void getSpecifiedGoods(String brandId, String categoryId, String activityId,
            boolean stockAvailable, String by, SortOrder order, boolean pageEnabled,
            Integer pageIndex, Boolean overseasAvailable, String type, Callback callback) {
        MapBuilder builder = MapBuilder.create();
        if (!StringUtils.isEmpty(brandId)) {
            builder.put("brandId", brandId);
        }
        if (!StringUtils.isEmpty(categoryId)) {
            builder.put("categoryId", categoryId);
        }
        if (!StringUtils.isEmpty(activityId)) {
            builder.put("activityId", activityId);
        }

        builder.put("stockAvailable", stockAvailable);
        if (!StringUtils.isEmpty(by)) {
            builder.put("by", by);
        }
        if (order != null) {
            builder.put("order", order.getCode());
        }
        builder.put("pageEnabled", pageEnabled);
        if (pageIndex != null) {
            builder.put("pageIndex", pageIndex);
            builder.put("pageSize", ApiInvoker.PAGE_SIZE);
        }
        // overseasAvailable is boxed so that null can mean no preference, in which case the key is
        // left out. Passing false sends an explicit false.
        if (overseasAvailable != null) {
            builder.put("overseasAvailable", overseasAvailable);
        }

        if (type != null) {
            builder.put("type", type);
        }
        ApiRequest request = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("goods/specifiedGoods", "get", request,
                callback);
    }

    /**
     * Keyword search with the same sort, stock and paging rules as getSpecifiedGoods. Unlike that
     * method, it is sent with the "post" verb.
     */
    public void getIntelligentSearch(String keyWord, boolean stockAvailable, String by,
            SortOrder order, boolean pageEnabled, Integer pageIndex, Boolean overseasAvailable,
            Callback callback) {
        MapBuilder builder = MapBuilder.create();
        if (!StringUtils.isEmpty(keyWord)) {
            builder.put("keyWord", keyWord);
        }
        builder.put("stockAvailable", stockAvailable);
        if (!StringUtils.isEmpty(by)) {
            builder.put("by", by);
        }
        if (order != null) {
            builder.put("order", order.getCode());
        }
        builder.put("pageEnabled", pageEnabled);
        if (pageIndex != null) {
            builder.put("pageIndex", pageIndex);
            builder.put("pageSize", ApiInvoker.PAGE_SIZE);
        }
        if (overseasAvailable != null) {
            builder.put("overseasAvailable", overseasAvailable);
        }

        ApiRequest request = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("goods/intelligentSearch", "post", request,
                callback);
    }

    /**
     * Uses the same path as getSpecifiedGoods, but takes brand, category and type from a SeachTag.
     * Those tag values go under the keys brandId and categoryId.
     */
    public void getSpecifiedGoodsByTag(SeachTag tag, String activityId, boolean stockAvailable,
            String by, SortOrder order, boolean pageEnabled, Integer pageIndex,
            Boolean overseasAvailable, Callback callback) {
        MapBuilder builder = MapBuilder.create();
        // The tag's getters are called right away, so the tag must be non-null on entry.
        if (!StringUtils.isEmpty(tag.getBrank())) {
            builder.put("brandId", tag.getBrank());
        }
        if (!StringUtils.isEmpty(tag.getGoodsCategate())) {
            builder.put("categoryId", tag.getGoodsCategate());
        }
        if (!StringUtils.isEmpty(activityId)) {
            builder.put("activityId", activityId);
        }

        builder.put("stockAvailable", stockAvailable);
        if (!StringUtils.isEmpty(by)) {
            builder.put("by", by);
        }
        if (order != null) {
            builder.put("order", order.getCode());
        }
        builder.put("pageEnabled", pageEnabled);
        if (pageIndex != null) {
            builder.put("pageIndex", pageIndex);
            builder.put("pageSize", ApiInvoker.PAGE_SIZE);
        }
        if (overseasAvailable != null) {
            builder.put("overseasAvailable", overseasAvailable);
        }

        if (tag.getType() != null) {
            builder.put("type", tag.getType());
        }
        if (tag != null) {
            // Both keys are put whenever this branch runs, even if getPrice returns null.
            builder.put("isSelectReq", tag.isSelectReq());
            builder.put("priceRangeId", tag.getPrice());
        }
        ApiRequest request = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("goods/specifiedGoods", "get", request,
                callback);
    }

    /**
     * All five detail fields are put without any checks, so every getter on the request object
     * runs and goodsDetailRequest must be non-null.
     */
    public void getGoodsDetail(GoodsDetailRequest goodsDetailRequest, Callback callback) {
        ApiRequest request = ApiRequestBuilder.build(MapBuilder.create()
                .put("type",goodsDetailRequest.getType())
                .put("ppiId", goodsDetailRequest.getPpiId())
                .put("activityId", goodsDetailRequest.getActivityId())
                .put("goodsId", goodsDetailRequest.getGoodsId())
                .put("goodsSpecId",goodsDetailRequest.getGoodsSpecId())
                .get());
        ApiInvoker.getInstance().sendRequestInBackend("goods/specifiedGoods/detail", "get", request,
                callback);
    }

    public void getCorssfClasses(Callback callback) {
        ApiRequest request = ApiRequestBuilder.build(MapBuilder.create().get());
        ApiInvoker.getInstance().sendRequestInBackend("misc/corssfClass", "get", request, callback);
    }

    /**
     * Same path as getCategories, narrowed by scCode and pinned to version 1.0.1.
     */
    public void getCategoriesByScCode(String scCode, Callback callBack) {
        ApiRequest request = ApiRequestBuilder.build(MapBuilder.create().put("scCode", scCode).get());
        request.setApiVersion("1.0.1");
        ApiInvoker.getInstance().sendRequestInBackend("goods/categories", "get", request, callBack);
    }

    public void getAppSystemParameters(Callback callback) {
        ApiRequest request = ApiRequestBuilder.build(MapBuilder.create().get());
        ApiInvoker.getInstance().sendRequestInBackend("misc/getAppSystemParameters", "get", request, callback);
    }

    /**
     * Sends the filter's code and type with API version 1.0.0. Both getters are called at once, so
     * filter must be non-null.
     */
    public void getFilterConditions(AppFilterParm filter,Callback callback) {
        ApiRequest request = ApiRequestBuilder.build(MapBuilder.create().put("code",filter.getCode()).put("type",filter.getType()).get());
        request.setApiVersion("1.0.0");
        ApiInvoker.getInstance().sendRequestInBackend("goods/conditions", "get", request, callback);
    }

}
