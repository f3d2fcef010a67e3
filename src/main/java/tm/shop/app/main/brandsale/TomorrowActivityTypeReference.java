/*
 * Captures ApiQueryResult<TomorrowActivity> so the tomorrow activities JSON parse yields typed
 * items instead of untyped maps.
 */
package tm.shop.app.main.brandsale;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.TomorrowActivity;

class TomorrowActivityTypeReference extends TypeReference<ApiQueryResult<TomorrowActivity>> {

    final TomorrowActivityCallback parent;

    TomorrowActivityTypeReference(TomorrowActivityCallback parent) {
        this.parent = parent;
    }
}
