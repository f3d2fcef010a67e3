/*
 * Jackson type token carrying the full generic type ApiQueryResult<Goods>, so JsonUtil can build
 * Goods objects for the items rather than untyped maps.
 */
package app.main.goods;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.Goods;

class GoodsQueryTypeReference extends TypeReference<ApiQueryResult<Goods>> {
    final GoodsSecondFragmentCallback callback;
    GoodsQueryTypeReference(GoodsSecondFragmentCallback goodsSecondFragmentCallback) {
        this.callback = goodsSecondFragmentCallback;
    }
}
