/*
 * Carries the generic type ApiQueryResult<Category> so JsonUtil can deserialize the category reply
 * into typed Category items.
 */
package app.main.menu.fragment;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.Category;

class CategoryTypeReference extends TypeReference<ApiQueryResult<Category>> {
    final GoodsClassifyCallback callback;

    CategoryTypeReference(GoodsClassifyCallback callback) {
        this.callback = callback;
    }
}
