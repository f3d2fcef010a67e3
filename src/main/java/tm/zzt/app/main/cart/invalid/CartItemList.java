/*
 * Holds the cart's ShoppingItem list and hands it to CartItemAdapter through getItemsFor. After
 * clear() the list is null, which getItemsFor returns as is.
 */
package tm.zzt.app.main.cart.invalid;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.domain.ShoppingItem;
import app.main.cart.adapter.CartItemAdapter;

//保存购物车商品列表
public class CartItemList implements CartItemAdapter.CartItemSource{

	private List<ShoppingItem> items = new ArrayList<ShoppingItem>();

	public List<ShoppingItem> getItems() {
		return items;
	}

	public void setItems(List<ShoppingItem> items) {
		// Passing null empties the current list but keeps it; a non-null list is adopted by
		// reference.
		if (this.items != null){
			this.items.clear();
		}
		if (items != null){
			this.items = items;
		}
	}

	public void addItem(ShoppingItem item){
		// Recreates the list after clear(), so adding always works.
		if(items==null){
			items = new ArrayList<ShoppingItem>();
		}
		items.add(item);
	}

	public void clear(){
		if(items != null){
			items.clear();
		}
		items = null;
	}

	@Override
	public List<?> getItemsFor(CartItemAdapter adapter) {
		return items;
	}
}
