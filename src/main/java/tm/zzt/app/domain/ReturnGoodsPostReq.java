/*
 * Mutable bean carrying one return application for a single order item: quantity, reason with
 * detail text, contact phone and picture strings. Nothing here checks the quantity against what
 * can be returned.
 */
package tm.zzt.app.domain;

import java.util.List;

/**
 * Return application of one order item; pictures stays null when none was uploaded.
 */
public class ReturnGoodsPostReq {
	private String orderItemId;
	/**
	 * Integer, so a missing quantity stays null rather than 0.
	 */
	private Integer quantity;
	private String reason;
	private String phoneNumber;
	private String reasonDetail;
	private List<String> pictures;

	public String getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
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

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getReasonDetail() {
		return reasonDetail;
	}

	public void setReasonDetail(String reasonDetail) {
		this.reasonDetail = reasonDetail;
	}

	public List<String> getPictures() {
		return pictures;
	}

	public void setPictures(List<String> pictures) {
		this.pictures = pictures;
	}
}
