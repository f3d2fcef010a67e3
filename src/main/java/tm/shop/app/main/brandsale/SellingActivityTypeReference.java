package tm.shop.app.main.brandsale;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.SellingActivity;

/**
 * Subclassed so Jackson can read the full generic type. The parent field is not used for parsing.
 */
class SellingActivityTypeReference extends TypeReference<ApiQueryResult<SellingActivity>> {

    final SellingActivityCallback parent;

    SellingActivityTypeReference(SellingActivityCallback parent) {
        this.parent = parent;
    }
}
