/*
 * Carries the full generic type ApiQueryResult<Category> at runtime, so that JsonUtil.fromJson in
 * CategoryLoadCallback can build typed category results; it also keeps a reference to that
 * callback.
 */
package tm.zzt.app.main.menu;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.Category;

class CategoryListTypeRef extends TypeReference<ApiQueryResult<Category>> {

    final CategoryLoadCallback callback;

    CategoryListTypeRef(CategoryLoadCallback callback) {
        super();
        this.callback = callback;
    }


}
