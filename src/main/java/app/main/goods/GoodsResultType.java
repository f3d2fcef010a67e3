/*
 * Jackson type token keeping the generic ApiQueryResult<Goods> type so GoodsListCallback can parse
 * the response.
 */
package app.main.goods;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.Goods;

class GoodsResultType extends TypeReference<ApiQueryResult<Goods>> {
    GoodsResultType(final GoodsListCallback parent) { this.parent = parent; }

    final GoodsListCallback parent;
}
