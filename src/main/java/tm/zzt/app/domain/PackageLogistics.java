/*
 * Mutable bean pairing a carrier name and waybill number with the list of tracking steps, each a
 * Moving with a time and text.
 */
package tm.zzt.app.domain;

import java.util.List;

/**
 * Tracking of a package, newest step first.
 */
public class PackageLogistics {
	private String spName; // 物流公司
	private String waybillNumber; // 运单号
	/**
	 * Steps keep whatever order the setter receives; nothing here sorts them.
	 */
	private List<Moving> movings;

	public String getSpName() {
		return spName;
	}

	public void setSpName(String spName) {
		this.spName = spName;
	}

	public String getWaybillNumber() {
		return waybillNumber;
	}

	public void setWaybillNumber(String waybillNumber) {
		this.waybillNumber = waybillNumber;
	}

	public List<Moving> getMovings() {
		return movings;
	}

	public void setMovings(List<Moving> movings) {
		this.movings = movings;
	}
}
