/*
 * Jackson TypeReference capturing ApiQueryResult<SpecialSelling>, used by SpecialSellingCallback
 * to parse the response body into typed items.
 */
package app.main.overseas;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.SpecialSelling;

class SpecialSellingTypeRef
        extends TypeReference<ApiQueryResult<SpecialSelling>> {
    final SpecialSellingCallback owner;

    SpecialSellingTypeRef(SpecialSellingCallback owner) {
        this.owner = owner;
    }
}
