package tm.zzt.app.domain;

import com.mitenia.domain.SortModel;

/**
 * Brand of the A-Z brand list. Id and name come from SortModel, which also holds the pinyin and
 * the section letter.
 */
public class Brand extends SortModel {
	private String logoUrl; // 品牌logo

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
}
