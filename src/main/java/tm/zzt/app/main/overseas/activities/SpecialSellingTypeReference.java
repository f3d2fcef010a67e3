/*
 * Jackson TypeReference that keeps the full generic type ApiQueryResult<SpecialSelling>, so the
 * adapter's category JSON parses into typed items.
 */
package tm.zzt.app.main.overseas.activities;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.SpecialSelling;

class SpecialSellingTypeReference extends TypeReference<ApiQueryResult<SpecialSelling>>{
    final OverseaSaleAdapter adapter;

    SpecialSellingTypeReference(OverseaSaleAdapter overseassaleadapter)
    {
        super();
        this.adapter = overseassaleadapter;
    }
}
