/*
 * Captures ApiQueryResult<AdvControl> so JSON parsing in AdvControlCallback yields typed
 * AdvControl items instead of untyped maps.
 */
package tm.shop.app.main.brandsale;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.AdvControl;

class AdvControlTypeReference extends TypeReference<ApiQueryResult<AdvControl>> {

    final AdvControlCallback parent;

    AdvControlTypeReference(AdvControlCallback parent) {
        this.parent = parent;
    }
}
