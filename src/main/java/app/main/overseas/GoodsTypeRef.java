/*
 * Jackson TypeReference capturing ApiQueryResult<Goods>, passed by GoodsCallback when it parses a
 * goods page response.
 */
package app.main.overseas;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.Goods;

class GoodsTypeRef extends TypeReference<ApiQueryResult<Goods>> {
    final GoodsCallback owner;

    GoodsTypeRef(GoodsCallback owner) {
        this.owner = owner;
    }
}
