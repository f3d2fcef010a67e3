/*
 * A Jackson type token that tells JsonUtil.fromJson to build a WalletInfoRespones. The stored
 * parent is not read in this class.
 */
package app.main.order;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.WalletInfoRespones;

class OrderModifyDelayWalletTypeReference extends TypeReference<WalletInfoRespones> {

	final OrderModifyDelayWalletCallback parent;

	OrderModifyDelayWalletTypeReference(OrderModifyDelayWalletCallback parent) {
		this.parent=parent;
	}

}
