package tm.zzt.app.domain;

/**
 * Coupon of the user. value and crossValue are in fen; status is a CouponStatus code; applyLimit
 * lists the limits separated by "@@@,".
 */
public class MineCoupon {
	private String id;
	private String name;
	private int value; // 面值(分)
	private Integer crossValue; // 面值(分)
	private String validity; // 有效期
	private String status; // 状态
	private String applyLimit; // 使用限制

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public Integer getCrossValue() {
		return crossValue;
	}

	public void setCrossValue(Integer crossValue) {
		this.crossValue = crossValue;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getApplyLimit() {
		return applyLimit;
	}

	public void setApplyLimit(String applyLimit) {
		this.applyLimit = applyLimit;
	}
}
