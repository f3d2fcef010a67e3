/*
 * Jackson type token carrying the full ApiQueryResult<Category> type, so CategoryCallback can
 * parse responses into Category items.
 */
package app.main.goods;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.Category;

class CategoryResultType extends TypeReference<ApiQueryResult<Category>> {
    CategoryResultType(final CategoryCallback parent) { this.parent = parent; }

    final CategoryCallback parent;
}
