package tm.zzt.app.domain;

/**
 * Request of goods/conditions: code is the category id, type the list type ("2" or "3").
 */
public class AppFilterParm {
	private String code; // 分类id
	private String type; // 列表类型

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
