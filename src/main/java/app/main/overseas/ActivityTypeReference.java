/*
 * Captures the full generic type ApiQueryResult<SpecialSellingActivity> so Jackson can deserialize
 * the activity list.
 */
package app.main.overseas;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.SpecialSellingActivity;

class ActivityTypeReference extends TypeReference<ApiQueryResult<SpecialSellingActivity>> {
    final ActivityCallback callback;

    ActivityTypeReference(ActivityCallback callback) {
        this.callback = callback;
    }
}
