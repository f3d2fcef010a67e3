/*
 * Gives Jackson the full generic type ApiQueryResult<MineAddress>, so the address list response is
 * parsed into typed items.
 */
package tm.zzt.app.main.order.address;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.MineAddress;

class AddressListTypeReference extends TypeReference<ApiQueryResult<MineAddress>> {
	final AddressLoadCallback owner;
	AddressListTypeReference(AddressLoadCallback owner) {
		super();
		this.owner = owner;
	}
}
