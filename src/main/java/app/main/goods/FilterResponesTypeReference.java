/*
 * Type token that lets JsonUtil.fromJson build an AppFilterRespones; the stored callback is not
 * read here.
 */
package app.main.goods;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.AppFilterRespones;

class FilterResponesTypeReference extends TypeReference<AppFilterRespones> {
	final FilterRequestCallback callback;

	FilterResponesTypeReference(FilterRequestCallback callback) {
		this.callback = callback;
	}
}
