/*
 * A Jackson type token for reading wallet data as WalletInfoRespones, built for a
 * ReplyWithdrawInvokerCallback whose reference it keeps.
 */
package com.jalrotro.mine.wallet;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.WalletInfoRespones;

class ReplyWithdrawWalletInfoTypeReference extends TypeReference<WalletInfoRespones> {
	    final ReplyWithdrawInvokerCallback callback;

	    ReplyWithdrawWalletInfoTypeReference(ReplyWithdrawInvokerCallback replywithdrawinvokercallback) {
	        super();
	    	callback = replywithdrawinvokercallback;
	    }
}
