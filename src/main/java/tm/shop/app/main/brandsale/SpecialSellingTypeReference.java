/*
 * Captures ApiQueryResult<SpecialSellingActivity> so SpecialSellingCallback's parse yields typed
 * activity items; the hot page uses a separate class for the same type.
 */
package tm.shop.app.main.brandsale;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.SpecialSellingActivity;

class SpecialSellingTypeReference extends TypeReference<ApiQueryResult<SpecialSellingActivity>> {

    final SpecialSellingCallback parentCallback;

    SpecialSellingTypeReference(SpecialSellingCallback nested) {
        parentCallback = nested;
    }
}
