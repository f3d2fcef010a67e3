/*
 * Mutable bean describing one return request as shown back to the user: the goods and quantity
 * returned, the reason and its detail, a contact phone, the return waybill, picture strings, the
 * refund amounts and a cancel reason. Each field is set and read through a plain accessor, with no
 * validation.
 */
package tm.zzt.app.domain;

import java.util.List;

/**
 * Return request. Status is a RefundStatus code, amounts in fen; typeName is the name of the
 * compensation coupon.
 */
public class ReturnGoods {
	private String id;
	/**
	 * Kept as text; nothing here parses it into a date.
	 */
	private String createTime;
	private String status;
	private Goods goods;
	/**
	 * Integer, so a missing quantity stays null rather than 0.
	 */
	private Integer quantity;
	private String reason;
	private String reasonDetail;
	private String phoneNumber;
	private String waybillNumber;
	/**
	 * Stored by reference and null until set; nothing here creates an empty list.
	 */
	private List<String> pictures;
	/**
	 * Both amounts are Integer, so either may be null; unbox them only after a null check.
	 */
	private Integer totalAmount; // 退款金额(分)
	private Integer realCash; // 实退金额(分)
	private String typeName;
	private String cancelReturnReason;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getReasonDetail() {
		return reasonDetail;
	}

	public void setReasonDetail(String reasonDetail) {
		this.reasonDetail = reasonDetail;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getWaybillNumber() {
		return waybillNumber;
	}

	public void setWaybillNumber(String waybillNumber) {
		this.waybillNumber = waybillNumber;
	}

	public List<String> getPictures() {
		return pictures;
	}

	public void setPictures(List<String> pictures) {
		this.pictures = pictures;
	}

	public Integer getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Integer totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Integer getRealCash() {
		return realCash;
	}

	public void setRealCash(Integer realCash) {
		this.realCash = realCash;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getCancelReturnReason() {
		return cancelReturnReason;
	}

	public void setCancelReturnReason(String cancelReturnReason) {
		this.cancelReturnReason = cancelReturnReason;
	}
}
