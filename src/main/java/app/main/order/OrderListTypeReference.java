/*
 * Jackson type token for ApiQueryResult<Order>; subclassing TypeReference keeps the generic
 * argument available to the parser at runtime.
 */
package app.main.order;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.Order;

class OrderListTypeReference extends TypeReference<ApiQueryResult<Order>> {
	final OrderListCallback callback;
	
	OrderListTypeReference(OrderListCallback callback){
		this.callback = callback;
	}
	
}
