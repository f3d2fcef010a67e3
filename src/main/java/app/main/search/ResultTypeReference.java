/*
 * Subclassing TypeReference keeps the generic type ApiQueryResult of Goods at runtime, so JsonUtil
 * can parse a search response into it.
 */
package app.main.search;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.Goods;

class ResultTypeReference extends
		TypeReference<ApiQueryResult<Goods>> {
	final SearchCallback callback;

	ResultTypeReference(SearchCallback callback) {
		this.callback = callback;
	}
}
