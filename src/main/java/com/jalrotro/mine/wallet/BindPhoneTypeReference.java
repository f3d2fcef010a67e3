/*
 * A Jackson type token that makes JsonUtil deserialize the bind-phone business data as
 * BindPhoneRespones; it also keeps its callback.
 */
package com.jalrotro.mine.wallet;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.BindPhoneRespones;

class BindPhoneTypeReference extends TypeReference<BindPhoneRespones> {
	
	final BindPhoneCallback callback;

    BindPhoneTypeReference(BindPhoneCallback bindphonecallback) {
        super();
        callback = bindphonecallback;
    }
}
