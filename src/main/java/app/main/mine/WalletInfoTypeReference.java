/*
 * Jackson TypeReference that carries the generic type WalletInfoRespones for deserialization; the
 * stored callback is not read here.
 */
package app.main.mine;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.WalletInfoRespones;

class WalletInfoTypeReference extends TypeReference<WalletInfoRespones> {
	WalletInfoTypeReference(final MineFragmentWalletCallback callback) {
		this.callback = callback;
	}

	final MineFragmentWalletCallback callback;
}
