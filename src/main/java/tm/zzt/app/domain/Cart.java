/*
 * Holds only a list of invalid shopping items, exposed through a getter and setter.
 */
package tm.zzt.app.domain;

import java.util.List;

/**
 * 购物车
 * 
 * 
 */
public class Cart {

	/**
	 * 无效购物车
	 */
	private List<ShoppingItem> InvalidCarts;

	public List<ShoppingItem> getInvalidCarts() {
		return InvalidCarts;
	}

	public void setInvalidCarts(List<ShoppingItem> invalidCarts) {
		InvalidCarts = invalidCarts;
	}
}
