/*
 * Carries the generic type ApiQueryResult<Brand> so JsonUtil can deserialize the brand reply into
 * typed items.
 */
package app.main.menu.fragment;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.Brand;

class BrandTypeReference extends TypeReference<ApiQueryResult<Brand>> {
    final BrandSortCallback callback;

    BrandTypeReference(BrandSortCallback callback) {
        this.callback = callback;
    }
}
