/*
 * Captures ApiQueryResult<Brand> so parsing in BrandLoadCallback yields typed Brand items instead
 * of untyped JSON maps.
 */
package tm.shop.app.main.brandsale;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.Brand;

class BrandTypeReference extends TypeReference<ApiQueryResult<Brand>> {

    final BrandLoadCallback parent;

    BrandTypeReference(BrandLoadCallback parent) {
        this.parent = parent;
    }
}
