/*
 * Plain data holder for an action subcategory, with a code, a name and a sort value. Each is a
 * string exposed through a getter and a setter.
 */
package tm.zzt.app.domain;

/**
 * 操作小类
 * 
 * 
 */
public class ActionFclass {

	/**
	 * 操作小类类型Id
	 */
	private String afCode;

	/**
	 * 操作小类名称
	 */
	private String afName;

	/**
	 * 排序
	 */
	private String orders;

	public String getAfCode() {
		return afCode;
	}

	public void setAfCode(String afCode) {
		this.afCode = afCode;
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}

	public String getAfName() {
		return afName;
	}

	public void setAfName(String afName) {
		this.afName = afName;
	}
}
