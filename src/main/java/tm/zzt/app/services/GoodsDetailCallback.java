/*
 * Receives the goods detail response for GoodsDetailLoader and writes the parsed GoodsDetail into
 * the loader's volatile field, which the loader's background thread polls. A failure leaves the
 * field null, so the loader's wait runs out.
 */
package tm.zzt.app.services;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.GoodsDetail;

/**
 * 获取商品详情回调
 */
class GoodsDetailCallback implements ApiInvoker.Callback {
    final GoodsDetailLoader loader;

    GoodsDetailCallback(GoodsDetailLoader goodsDetailLoader){
        this.loader = goodsDetailLoader;
    }

    @Override
    public void onSucceed(int requestCode, ApiResponse response) {
        loader.goodsDetail = JsonUtil.fromJson(response.getBizData(),GoodsDetail.class);
    }

    @Override
    public void onFail(int requestCode, Exception exception) {

    }

    @Override
    public void onComplete(int requestCode) {

    }
}
