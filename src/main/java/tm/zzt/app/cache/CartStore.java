/*
 * Keeps the shopping cart as one JSON string in app-private SharedPreferences and applies
 * per-goods purchase limits when items are added. Each public call rereads and parses the stored
 * cart through getCart, changes that copy, and writes the whole cart back through saveCart, so the
 * singleton holds no cart between calls. addItem either merges or replaces quantities, using
 * private scans that match entries by spec id or goods id. Quantities are numeric strings read
 * with Integer.parseInt.
 */
package tm.zzt.app.cache;

import android.app.Activity;
import android.content.SharedPreferences;

import com.mitenia.framework.IDLApplication;
import com.mitenia.util.JsonUtil;

import java.util.LinkedList;
import java.util.List;

import tm.zzt.app.domain.LocalCart;
import tm.zzt.app.domain.LocalShoppingItem;

/**
 * 用户购物车
 * 
 */
public class CartStore {

	/**
	 * 配置文件名称
	 */
	public static final String CART_PREFS_NAME = "_zzt_cart_";

	/**
	 * sharePreference key
	 */
	public static final String CART_KEY = "zzt_cart_key";

	/**
	 * Result Failed
	 */
	public static final int RESULT_FAILED = -1;

	/**
	 * Result success
	 */
	public static final int RESULT_SUCCESS = 1;

	/**
	 * Null item
	 */
	public static final int RESULT_NULL_ITEM = 0;

	/**
	 * pending item to add to cart
	 */
	private LocalShoppingItem pendingItem = null;

	/**
	 * instance
	 */
	private static CartStore INSTANCE = new CartStore();

	private CartStore() {
	}

	private SharedPreferences getPreferences() {
		return IDLApplication.getInstance().getSharedPreferences(
				CART_PREFS_NAME, Activity.MODE_PRIVATE);
	}

	public static synchronized CartStore getInstance() {
		return INSTANCE;
	}

	/**
	 * add item to cart
	 * 
	 * @param item
	 *            item
	 * @param bFlag
	 *            是否叠加数量
	 */
	public int addItem(LocalShoppingItem item, boolean bFlag) {
		// A null item returns 0, which is separate from RESULT_FAILED (-1) and RESULT_SUCCESS (1).
		if (item == null)
			return RESULT_NULL_ITEM;

		int result = RESULT_FAILED;

		LocalCart cart = getCart();
		// 限购基数专用变量
		int limit = item.getLimitedBuyNumber();

		// With no stored cart, a new cart is made holding only this item. A limit of zero or less
		// means no limit, so a limit of 3 accepts quantity 3 and rejects quantity 4 before
		// anything is saved.
		if (cart == null) {
			LinkedList<LocalShoppingItem> shoppingItems = new LinkedList<LocalShoppingItem>();

			if (limit <= 0 || limit >= Integer.parseInt(item.getQuantity())) {
				shoppingItems.addFirst(item);
			} else {
				return RESULT_FAILED;
			}

			cart = new LocalCart();
			cart.setShoppingItems(shoppingItems);
		} else {

			LinkedList<LocalShoppingItem> shoppingItems = cart
					.getShoppingItems();

			// 覆盖购物车商品 ，数量需要叠加,考虑到限购功能，所有要给出一个限购基数
			// 从购物车中判断当前商品是否超过限购数目
			if (bFlag) {

				// 若超过购物车商品最大数量
				if (exceedsGoodsLimit(shoppingItems, item, limit)) {
					// When merging, the check adds the new quantity to every cart entry with the
					// same goods id, across all specs.
					return RESULT_FAILED;
				}

				if (containsSpec(shoppingItems, item)) {
					LocalShoppingItem sItem = shoppingItems
							.get(indexOfSpec(shoppingItems, item));
					// The stored entry becomes the new quantity plus the existing same-spec
					// quantity, so adding 2 to an entry of 3 gives 5.
					sItem.setQuantity("" + sumSpecQuantity(shoppingItems, item));
				} else {
					shoppingItems.addFirst(item);
				}

			} else {
				// 把商品放进购物车，检测item未超出限购数量和未超出购物车商品同类限购数量
				// 若超过购物车商品最大数量
				if (exceedsGoodsSpecLimit(shoppingItems, item, limit)
						|| (limit > 0 && limit < Integer.parseInt(item
								.getQuantity()))) {
					// When replacing, this fails if the item alone is over the limit. It also
					// fails if the goods total, with this spec's count swapped for the new one,
					// would be over the limit.
					return RESULT_FAILED;
				}

				if (containsSpec(shoppingItems, item)) {
					// The existing entry takes the new quantity as it is instead of adding to it.
					shoppingItems.get(indexOfSpec(shoppingItems, item))
							.setQuantity(item.getQuantity());
				} else {
					shoppingItems.addFirst(item);
				}

			}
		}
		// Only success paths reach this line, so every RESULT_FAILED return leaves the stored cart
		// as it was.
		saveCart(cart);
		result = RESULT_SUCCESS;

		return result;
	}

	/**
	 * remove item from cart
	 * 
	 * @param sId
	 *            spec id
	 */
	public void removeItem(String sId) {
		// Removes only the first entry whose spec id matches, and the break ends the loop right
		// after the removal. The cart is written back even when nothing matched.
		LocalCart cart = getCart();
		if (cart != null) {
			List<LocalShoppingItem> items = cart.getShoppingItems();

			for (LocalShoppingItem item : items) {
				if (item.getSpecId().equals(sId)) {
					items.remove(item);
					break;
				}
			}
			saveCart(cart);
		}
	}

	/**
	 * get cart
	 * 
	 * @return cart
	 */
	public LocalCart getCart() {
		SharedPreferences cartShared = getPreferences();
		// A missing key gives null rather than an empty cart; addItem relies on this to build the
		// first cart.
		String cartKey = cartShared.getString(CART_KEY, null);
		if (cartKey != null)
			return JsonUtil.fromJson(cartKey, LocalCart.class);
		return null;
	}

	/**
	 * get total count
	 * 
	 * @return count
	 */
	public Integer getTotalQuantity() {
		LocalCart cart = getCart();
		int total = 0;
		if (cart == null) {
			return total;
		}
		// A missing cart and a cart with no item list both count as zero.
		if (cart.getShoppingItems() == null) {
			return total;
		}
		for (LocalShoppingItem si : cart.getShoppingItems()) {
			total += Integer.parseInt(si.getQuantity());
		}
		return total;
	}

	/**
	 * save cart
	 * 
	 * @param cart
	 *            cart
	 */
	private void saveCart(LocalCart cart) {
		SharedPreferences remindShared = getPreferences();
		SharedPreferences.Editor editor = remindShared.edit();
		// The whole cart is serialized on every save, and commit writes synchronously.
		editor.putString(CART_KEY, JsonUtil.toJson(cart));
		editor.commit();
	}

	/**
	 * 判断符合指定条件的商品是否在购物车内
	 * 
	 * @param cartItems
	 *            购物车列表
	 * @param item
	 *            当前商品
	 * @return
	 */
	private boolean containsSpec(List<LocalShoppingItem> cartItems,
			LocalShoppingItem item) {
		int iFlag = cartItems.size();
		while (iFlag > 0) {
			if (cartItems.get(iFlag - 1).getSpecId().equals(item.getSpecId()))
				return true;
			iFlag--;
		}
		return false;
	}

	/**
	 * 统计符合指定条件的商品在购物车内的数量
	 * 
	 * @param cartItems
	 *            购物车列表
	 * @param item
	 *            当前商品
	 * @return
	 */
	private int sumSpecQuantity(List<LocalShoppingItem> cartItems,
			LocalShoppingItem item) {
		int i = cartItems.size();

		int sum = 0;
		// The sum starts at the incoming quantity, so with no match it equals that quantity.
		sum += Integer.parseInt(item.getQuantity());

		while (i > 0) {
			if (cartItems.get(i - 1).getSpecId().equals(item.getSpecId())) {
				sum += Integer.parseInt(cartItems.get(i - 1).getQuantity());
			}
			i--;
		}
		return sum;
	}

	/**
	 * 数量是否超出购物车中同类商品数量限制
	 * 
	 * @param list
	 *            购物车列表
	 * @param item
	 *            待添加商品
	 * @param limit
	 *            购物车限购基数
	 * @return
	 */
	private boolean exceedsGoodsLimit(List<LocalShoppingItem> list,
			LocalShoppingItem item, int limit) {
		// Counts by goods id, not spec id, and returns as soon as the running sum passes a
		// positive limit. With a limit of 5, a new quantity of 2 and two entries of 2 each, the
		// sum goes 4 and then 6, so it returns true.
		int i = list.size();
		int sum = 0;

		sum += Integer.parseInt(item.getQuantity());

		while (i > 0) {
			if (list.get(i - 1).getGoodsId().equals(item.getGoodsId())) {
				sum += Integer.parseInt(list.get(i - 1).getQuantity());
				if (sum > limit && limit > 0)
					return true;
			}
			i--;
		}

		return sum > limit && limit > 0;
	}

	/**
	 * 替换同规格商品数量后，是否超出购物车中同类商品数量限制
	 * 
	 * @param list
	 *            购物车列表
	 * @param item
	 *            待添加商品
	 * @param limit
	 *            购物车限购基数
	 * @return
	 */
	private boolean exceedsGoodsSpecLimit(List<LocalShoppingItem> list,
			LocalShoppingItem item, int limit) {
		// The matching spec counts the new quantity in place of its stored one. With a limit of 5,
		// spec A at 3, spec B at 1 and a new spec A of 4, the sum is 4+1=5, which is not over the
		// limit.
		int i = list.size();
		int sum = 0;

		while (i > 0) {
			if (list.get(i - 1).getGoodsId().equals(item.getGoodsId())) {
				if (list.get(i - 1).getSpecId().equals(item.getSpecId())) {
					sum += Integer.parseInt(item.getQuantity());
				} else {
					sum += Integer.parseInt(list.get(i - 1).getQuantity());
				}
				if (sum > limit && limit > 0)
					return true;
			}
			i--;
		}
		// When the spec is not yet in the cart, the new quantity is added after the loop.
		return !containsSpec(list, item) && limit > 0 && sum + Integer.parseInt(item.getQuantity()) > limit;
	}

	/**
	 * 返回当前同类商品中指定商品在列表中的下标
	 * 
	 * @param list
	 *            商品列表
	 * @param item
	 *            当前商品
	 * @return 返回下标，若购物车不符合条件的情况则会返回0，但删除商品时并不安全。
	 */
	private int indexOfSpec(List<LocalShoppingItem> list, LocalShoppingItem item) {
		int iFlag = list.size();
		while (iFlag > 0) {
			if (list.get(iFlag - 1).getSpecId().equals(item.getSpecId())) {
				// Scans from the end, so it returns the last position with a matching spec id.
				return iFlag - 1;
			}
			iFlag--;
		}
		return 0;
	}

}
