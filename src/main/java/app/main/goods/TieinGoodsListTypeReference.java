/*
 * Jackson type token for ApiQueryResult<Goods>. Subclassing keeps the generic argument, so list
 * items parse as Goods objects.
 */
package app.main.goods;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.Goods;

class TieinGoodsListTypeReference extends TypeReference<ApiQueryResult<Goods>> {
    final TieinGoodsListCallback callback;

    TieinGoodsListTypeReference(TieinGoodsListCallback tieinGoodsListCallback) {
        this.callback = tieinGoodsListCallback;
    }
}
