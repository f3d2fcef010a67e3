/*
 * A Jackson type token for ApiQueryResult of BalanceDetailRespones. Subclassing TypeReference
 * keeps the generic argument at runtime, so JsonUtil can build typed items. It also holds a
 * reference to its callback.
 */
package com.jalrotro.mine.wallet;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.BalanceDetailRespones;

class BalanceDetailsTypeReference extends TypeReference<ApiQueryResult<BalanceDetailRespones>> {
	    final BalanceDetailsCallback callback;

	    BalanceDetailsTypeReference(BalanceDetailsCallback balancedetailscallback) {
	        super();
	        callback = balancedetailscallback;
	    }
}
