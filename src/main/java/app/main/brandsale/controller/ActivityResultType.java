/*
 * Supplies Jackson with the full generic type, a query result of special selling activities, so
 * that FclassRequestCallback can deserialize its response.
 */
package app.main.brandsale.controller;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.SpecialSellingActivity;

class ActivityResultType extends TypeReference<ApiQueryResult<SpecialSellingActivity>> {
    final FclassRequestCallback owner;

    ActivityResultType(FclassRequestCallback owner) {
        this.owner = owner;
    }
}
