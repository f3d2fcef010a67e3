package app.enums;

/**
 * List kinds whose code equals the constant name, each paired with a display label.
 */
public enum ListType {
	/**
	 * Because each code and name match, valueOf(code) yields the same constant that a scan of
	 * codes would.
	 */
	index("index", "首页上新列表"), current("current", "正在热销列表"), future("future", "即将上线列表"), forecast("forecast", "特卖预告列表"), overseasAvailable(
			"overseasAvailable", "免税列表"), indexFclass("indexFclass", "首页一级分类活动列表");

	String code;
	String label;

	private ListType(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}
}
