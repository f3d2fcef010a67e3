/*
 * Carries the full generic type, a query result of ActionBclass items, which FetchCallback hands
 * to JsonUtil for deserialization.
 */
package app.main.brandsale.controller;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.ActionBclass;

class BclassResultType extends TypeReference<ApiQueryResult<ActionBclass>> {
    final FetchCallback owner;

    BclassResultType(FetchCallback owner) {
        this.owner = owner;
    }
}
