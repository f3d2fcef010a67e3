/*
 * Jackson TypeReference capturing ApiQueryResult<SpecialSellingActivity>, passed by
 * SpecialSellingActivityCallback so the parser keeps the element type of the item list.
 */
package app.main.overseas;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.SpecialSellingActivity;

class SpecialSellingActivityTypeRef extends TypeReference<ApiQueryResult<SpecialSellingActivity>> {
    final SpecialSellingActivityCallback owner;

    SpecialSellingActivityTypeRef(SpecialSellingActivityCallback owner) {
        this.owner = owner;
    }
}
