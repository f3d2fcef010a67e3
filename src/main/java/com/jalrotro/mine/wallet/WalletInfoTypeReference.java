/*
 * A Jackson type token that makes JsonUtil deserialize the wallet business data as
 * WalletInfoRespones; it keeps its callback.
 */
package com.jalrotro.mine.wallet;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.WalletInfoRespones;

class WalletInfoTypeReference extends TypeReference<WalletInfoRespones> {
	    final WalletInfoCallback callback;

	    WalletInfoTypeReference(WalletInfoCallback walletinfocallback) {
	        super();
	        callback = walletinfocallback;
	    }
}
