/*
 * Captures the type ApiQueryResult<ActionFclass> so JSON parsing of the sale class list keeps its
 * element type.
 */
package tm.shop.app.main.brandsale;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.ActionFclass;

class ActionClassTypeReference extends TypeReference<ApiQueryResult<ActionFclass>> {

    final BrandSaleCallback parent;

    ActionClassTypeReference(BrandSaleCallback parent) {
        this.parent = parent;
    }
}
