// Part of the stand-in for the app's backend: one line of a logged-in user's cart as the backend keeps
// it (Store.cartItems), added by POST cart/goods.
package backend;

public class CartItem {

	/** The cart item id the app sends back to change or remove the line. */
	public String id;

	public String userId;

	public String goodsId;

	public String specId;

	public int quantity;
}
