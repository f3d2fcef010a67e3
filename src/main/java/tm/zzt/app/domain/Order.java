/*
 * Mutable bean for one payment order that nests the shipping address, the amount breakdown and the
 * list of packages. Setters store the given references as they are, so a caller that changes a
 * list after setPackages also changes what getPackages returns.
 */
package tm.zzt.app.domain;

import java.util.List;

/**
 * Payment order (poCode). Status is a PayStatus code, createTime "yyyy-MM-dd HH:mm:ss",
 * paymentChannel the label of the channel chosen, amounts in fen.
 */
public class Order {
	private String id;
	private String status; // 支付状态
	private String createTime; // 下单时间
	/**
	 * Integer rather than int, so an absent total stays null, and unboxing it into an int then
	 * throws NullPointerException.
	 */
	private Integer totalAmount; // 总金额(分)
	private String thumbnailUrl;
	private String paymentChannel; // 支付方式
	/**
	 * Text rather than a boolean, so test it with a string comparison instead of parsing it.
	 */
	private String isContainFreeGoods; // "1": 含免税商品
	private MineAddress shippingAddress; // 收货地址
	private OrderAmount amount; // 金额明细
	/**
	 * No empty list is created here, so this is null until setPackages is called.
	 */
	private List<GoodsPackage> packages; // 包裹

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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

	public String getPaymentChannel() {
		return paymentChannel;
	}

	public void setPaymentChannel(String paymentChannel) {
		this.paymentChannel = paymentChannel;
	}

	public String getIsContainFreeGoods() {
		return isContainFreeGoods;
	}

	public void setIsContainFreeGoods(String isContainFreeGoods) {
		this.isContainFreeGoods = isContainFreeGoods;
	}

	public MineAddress getShippingAddress() {
		return shippingAddress;
	}

	public void setShippingAddress(MineAddress shippingAddress) {
		this.shippingAddress = shippingAddress;
	}

	public OrderAmount getAmount() {
		return amount;
	}

	public void setAmount(OrderAmount amount) {
		this.amount = amount;
	}

	public List<GoodsPackage> getPackages() {
		return packages;
	}

	public void setPackages(List<GoodsPackage> packages) {
		this.packages = packages;
	}
}
