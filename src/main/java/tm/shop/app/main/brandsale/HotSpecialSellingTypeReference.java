/*
 * Captures ApiQueryResult<SpecialSellingActivity> so the hot page's JSON parse yields typed
 * activity items rather than untyped maps.
 */
package tm.shop.app.main.brandsale;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.SpecialSellingActivity;

class HotSpecialSellingTypeReference extends TypeReference<ApiQueryResult<SpecialSellingActivity>> {

    final HotLoadCallback parent;

    HotSpecialSellingTypeReference(HotLoadCallback parent) {
        this.parent = parent;
    }
}
