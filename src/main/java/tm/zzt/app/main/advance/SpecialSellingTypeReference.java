/*
 * Subclassing Jackson's TypeReference keeps the full generic type, so the parser builds an
 * ApiQueryResult of SpecialSellingActivity items and not raw maps.
 */
package tm.zzt.app.main.advance;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.SpecialSellingActivity;

class SpecialSellingTypeReference extends
		TypeReference<ApiQueryResult<SpecialSellingActivity>> {
	final SpecialSellingQueryCallback owner;

	SpecialSellingTypeReference(SpecialSellingQueryCallback owner) {
		super();
		this.owner = owner;
	}
}
