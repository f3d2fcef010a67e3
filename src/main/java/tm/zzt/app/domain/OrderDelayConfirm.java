/*
 * Bundles an Order with the coupon, shipping address id, payment channel and wallet amount
 * attached to it, all kept as strings. Unlike OrderAmount, the wallet amount here is text, so
 * callers must convert it before doing arithmetic.
 */
package tm.zzt.app.domain;

public class OrderDelayConfirm {
		private Order order;
		private String coupon;
		private String shippingAddressId;
		private String paymentChannel;
		private String incomeWallet;
		public Order getOrder() {
			return order;
		}
		public void setOrder(Order order) {
			this.order = order;
		}
		public String getCoupon() {
			return coupon;
		}
		public void setCoupon(String coupon) {
			this.coupon = coupon;
		}
		public String getShippingAddressId() {
			return shippingAddressId;
		}
		public void setShippingAddressId(String shippingAddressId) {
			this.shippingAddressId = shippingAddressId;
		}
		public String getPaymentChannel() {
			return paymentChannel;
		}
		public void setPaymentChannel(String paymentChannel) {
			this.paymentChannel = paymentChannel;
		}
		public String getIncomeWallet() {
			return incomeWallet;
		}
		public void setIncomeWallet(String incomeWallet) {
			this.incomeWallet = incomeWallet;
		}
		
		
}
