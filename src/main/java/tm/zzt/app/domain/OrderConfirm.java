/*
 * Mutable bean gathering what the user chose when confirming an order: the order id, a shipping
 * address by id, a payment channel, a coupon and the packages. Values are stored as given, with no
 * checks.
 */
package tm.zzt.app.domain;

import java.util.List;

/**
 * Confirmation of an order: address, payment channel code, coupon, and the packages with their
 * comments.
 */
public class OrderConfirm {
	private String orderId;
	private String paymentChannel;
	private String shippingAddressId;
	private String coupon;
	/**
	 * Stored by reference, as in Order, so later changes to the caller's list show through.
	 */
	private List<GoodsPackage> packages;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPaymentChannel() {
		return paymentChannel;
	}

	public void setPaymentChannel(String paymentChannel) {
		this.paymentChannel = paymentChannel;
	}

	public String getShippingAddressId() {
		return shippingAddressId;
	}

	public void setShippingAddressId(String shippingAddressId) {
		this.shippingAddressId = shippingAddressId;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public List<GoodsPackage> getPackages() {
		return packages;
	}

	public void setPackages(List<GoodsPackage> packages) {
		this.packages = packages;
	}
}
