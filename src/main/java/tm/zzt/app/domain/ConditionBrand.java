/*
 * Holds one brand's code and name as plain strings; both read as null until their setters run,
 * since nothing else assigns them.
 */
package tm.zzt.app.domain;

/**
 * Brand offered by the goods list filter.
 */
public class ConditionBrand {
	private String brandCode;
	private String brandName;

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
}
