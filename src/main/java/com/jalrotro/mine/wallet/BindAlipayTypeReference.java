/*
 * A Jackson type token that makes JsonUtil deserialize the bind-Alipay business data as a
 * BindAlipayRespone; it also keeps its callback.
 */
package com.jalrotro.mine.wallet;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.BindAlipayRespone;

class BindAlipayTypeReference extends TypeReference<BindAlipayRespone> {
	    final BindAlipayCallback callback;

	    BindAlipayTypeReference(BindAlipayCallback bindalipaycallback) {
	        super();
	        callback = bindalipaycallback;
	    }
}
