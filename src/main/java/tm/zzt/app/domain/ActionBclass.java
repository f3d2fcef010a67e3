/*
 * Plain data holder for an action category, with a code, a name and a sort value. All three are
 * strings with matching getters and setters.
 */
package tm.zzt.app.domain;

/**
 * 操作大类
 * 
 * 
 */
public class ActionBclass {

	/**
	 * 操作大类编码
	 */
	private String abCode;

	/**
	 * 操作大类名称
	 */
	private String abName;

	/**
	 * 排序
	 */
	private String orders;

	public String getAbCode() {
		return abCode;
	}

	public void setAbCode(String abCode) {
		this.abCode = abCode;
	}

	public String getAbName() {
		return abName;
	}

	public void setAbName(String abName) {
		this.abName = abName;
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}
}
