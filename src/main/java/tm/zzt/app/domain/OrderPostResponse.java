/*
 * Wraps a single Order in a field with package access.
 */
package tm.zzt.app.domain;

public class OrderPostResponse {
		Order order;

		public Order getOrder() {
			return order;
		}

		public void setOrder(Order order) {
			this.order = order;
		}
		
		
}
