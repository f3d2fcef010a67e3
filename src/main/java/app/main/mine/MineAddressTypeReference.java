/*
 * Jackson type token that keeps the generic type ApiQueryResult of MineAddress at runtime, so
 * JsonUtil can parse the biz data into it.
 */
package app.main.mine;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.MineAddress;

class MineAddressTypeReference extends TypeReference<ApiQueryResult<MineAddress>> {

    final MineAddressListCallback callback;

    MineAddressTypeReference(MineAddressListCallback callback) {
        this.callback = callback;
    }

}
