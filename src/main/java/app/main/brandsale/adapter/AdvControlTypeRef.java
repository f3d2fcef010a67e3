/*
 * Captures the full generic type ApiQueryResult<AdvControl> for Jackson deserialization, which a
 * plain Class object cannot express.
 */
package app.main.brandsale.adapter;

import com.mitenia.domain.ApiQueryResult;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.AdvControl;

/**
 * 广告配置查询结果的反序列化类型
 */
class AdvControlTypeRef extends TypeReference<ApiQueryResult<AdvControl>> {

	final HomeAdapter owner;

	AdvControlTypeRef(HomeAdapter owner) {
		this.owner = owner;
	}

}
