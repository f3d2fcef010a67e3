/*
 * Plain holder for one order package, filled only through its setters; the nested amount and item
 * list are kept as the references given, not copied.
 */
package tm.zzt.app.domain;

import java.util.List;

/**
 * Package (sales order, soCode) of an order. Status is an OrderStatus code, cancelState an
 * AuditStatus code, amounts in fen.
 */
public class GoodsPackage {
	private String id;
	private String saCode; // 销售单号
	private String status; // 订单状态
	private String cancelState; // 取消审核状态
	/**
	 * Primitive, so an unset flag reads as false; its getter uses the get prefix rather than is.
	 */
	private boolean overseasAvailable; // 是否海外商品
	/**
	 * Boxed, so it may be null when absent; unboxing it into an int, as in a sum, throws
	 * NullPointerException.
	 */
	private Integer totalAmount; // 总金额(分)
	private String thumbnailUrl;
	private String comment; // 备注
	private String frontHint; // 订单提示
	private OrderAmount amount; // 金额明细
	/**
	 * Null when never set, so callers looping over it must check for null first; an empty list and
	 * null are distinct states.
	 */
	private List<OrderItem> orderItems; // 商品项

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSaCode() {
		return saCode;
	}

	public void setSaCode(String saCode) {
		this.saCode = saCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCancelState() {
		return cancelState;
	}

	public void setCancelState(String cancelState) {
		this.cancelState = cancelState;
	}

	public boolean getOverseasAvailable() {
		return overseasAvailable;
	}

	public void setOverseasAvailable(boolean overseasAvailable) {
		this.overseasAvailable = overseasAvailable;
	}

	public Integer getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Integer totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getFrontHint() {
		return frontHint;
	}

	public void setFrontHint(String frontHint) {
		this.frontHint = frontHint;
	}

	public OrderAmount getAmount() {
		return amount;
	}

	public void setAmount(OrderAmount amount) {
		this.amount = amount;
	}

	public List<OrderItem> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(List<OrderItem> orderItems) {
		this.orderItems = orderItems;
	}
}
