/*
 * Holds an activity id, name and order text; the getAfCode and setAfCode accessors read and write
 * the afID field.
 */
package tm.zzt.app.domain;

public class SpecialSelling {
	private String afID;
	private String afName;
	private String orders;


	public String getAfCode() {
		return afID;
	}

	public void setAfCode(String afID) {
		this.afID = afID;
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
