/*
 * A TypeReference subclass with no members of its own; it only carries ApiQueryResult<Region> as a
 * generic type for JSON parsing.
 */
package app.main.common.controller;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.Region;

class RegionTypeReference extends TypeReference<ApiQueryResult<Region>> {
	final RegionPickerController picker;

	RegionTypeReference(RegionPickerController picker) {
		super();
		this.picker = picker;
	}
}
