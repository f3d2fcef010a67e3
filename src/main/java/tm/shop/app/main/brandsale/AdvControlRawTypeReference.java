/*
 * Captures ApiQueryResult<AdvControl> for the raw callback's parse, whose item list only decides
 * whether the UI update runs.
 */
package tm.shop.app.main.brandsale;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.AdvControl;

class AdvControlRawTypeReference extends TypeReference<ApiQueryResult<AdvControl>> {

    final AdvControlRawCallback parent;

    AdvControlRawTypeReference(AdvControlRawCallback parent) {
        this.parent = parent;
    }
}
