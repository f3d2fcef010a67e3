/*
 * Jackson type token that keeps the full generic type ApiQueryResult<ReturnGoods>, so JsonUtil can
 * build a typed paged result.
 */
package tm.zzt.app.main.returngoods;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.ReturnGoods;

class ReturnGoodsPageType extends TypeReference<ApiQueryResult<ReturnGoods>> {
	final ReturnGoodsListCallback callback;
	ReturnGoodsPageType(ReturnGoodsListCallback callback){
		this.callback = callback;
	}
	
}
