/*
 * Holds the local cart as a LinkedList of items. The getter returns the list itself, which
 * CartStore edits in place and then saves as part of the whole cart.
 */
package tm.zzt.app.domain;

import java.util.LinkedList;

/**
 * 本地购物车商品对象
 * 
 * 
 */
public class LocalCart {
	/**
	 * 购物商品项集合
	 */
	private LinkedList<LocalShoppingItem> shoppingItems;

	public LinkedList<LocalShoppingItem> getShoppingItems() {
		return shoppingItems;
	}

	public void setShoppingItems(LinkedList<LocalShoppingItem> shoppingItems) {
		this.shoppingItems = shoppingItems;
	}
}
