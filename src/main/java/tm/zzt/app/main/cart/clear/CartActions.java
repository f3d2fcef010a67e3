/*
 * Adds and removes cart items, and picks the path from the session state. A logged-out user's
 * changes go to the local CartStore, and refresh events fire at once. A logged-in user's changes
 * go to CartApiClient behind a loading dialog, and the matching callback class finishes the work.
 * The activity is held until release() sets it to null; after that, server-side calls are skipped
 * silently while local ones still run. "RefreshCart" and "RefreshCartNum" events tell other
 * screens that the cart changed.
 */
package tm.zzt.app.main.cart.clear;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.session.Session;
import com.mitenia.util.LoadingDialogs;

import tm.zzt.app.cache.CartStore;
import tm.zzt.app.domain.LocalShoppingItem;
import tm.zzt.app.domain.ShoppingItem;
import app.request.CartApiClient;

public class CartActions {

	/**
	 * Host for loading dialogs, toasts and callbacks; null after release().
	 */
	private Activity activity;

	public CartActions(Activity activity) {
		this.activity = activity;
	}

	/**
	 * curNumber is the quantity to store or send. stockNumber is used only on the local path, as
	 * the recorded purchase limit and in the limit toast.
	 */
	public void addToCart(ShoppingItem shoppingItem, Integer curNumber, int stockNumber) {

		if (Session.getInstance().isLogout()) {// 未登录用户
			//加入到本地购物车
			int quantity = saveLocalItem(shoppingItem, curNumber, stockNumber);
			// A result of -1 from the store is reported as going over the limit, e.g. "该商品限购5件"
			// for stockNumber 5. Any other result counts as saved, so only then is the badge count
			// refreshed.
			if(-1 == quantity){
				((IDLActivity)activity).showToastText("该商品限购" + stockNumber + "件,请不要贪心哦");
			}else{
				IDLApplication.getInstance().getEventCenter().dispatch("RefreshCartNum");
			}
		} else {// 已登录用户
			// Without an activity there is nowhere to show the dialog, so the request is not sent
			// at all.
			if(null != activity){
				Dialog dialog = LoadingDialogs.showLoadingDialog(activity, "正在提交", false);
				// Sends the item's id and new quantity; CartCountCallback stores the returned
				// total and closes the dialog.
				CartApiClient.getInstance().updateQuantity(shoppingItem.getId(),
						curNumber, new CartCountCallback(this, activity, dialog));
			}
		}
	}


	/**
	 * Copies the item into a LocalShoppingItem, taking stock, spec id and name, prices and
	 * availability from the goods' default spec, and returns the store's addItem result.
	 */
	private int saveLocalItem(ShoppingItem shoppingItem, Integer curNumber, int stockNumber) {
		LocalShoppingItem localShoppingItem = new LocalShoppingItem();
		localShoppingItem.setSsId(shoppingItem.getSsId());
		localShoppingItem.setTitle(shoppingItem.getGoods().getTitle());
		localShoppingItem.setSsName(shoppingItem.getSsName());
		localShoppingItem.setStockNumber(shoppingItem.getGoods().getDefaultSpec().getStockNumber());
		localShoppingItem.setPromotion(shoppingItem.getPromotion());
		localShoppingItem.setGoodsId(shoppingItem.getGoods().getId());
		localShoppingItem.setSpecId(shoppingItem.getGoods().getDefaultSpec().getId());
		localShoppingItem.setSpecName(shoppingItem.getGoods().getDefaultSpec().getName());
		// Quantity is kept as text, e.g. 3 becomes "3".
		localShoppingItem.setQuantity(curNumber+"");
		localShoppingItem.setSellingPrice(shoppingItem.getGoods().getDefaultSpec().getSellingPrice());
		localShoppingItem.setMarketPrice(shoppingItem.getGoods().getDefaultSpec().getMarketPrice());
		localShoppingItem.setLimitedBuyNumber(stockNumber);
		localShoppingItem.setOverseasAvailable(shoppingItem.getGoods().getOverseasAvailable());
		localShoppingItem.setAvailable(shoppingItem.getGoods().getDefaultSpec().getAvailable());
		localShoppingItem.setThumbUrl(shoppingItem.getGoods().getThumbnailUrl());
		localShoppingItem.setChecked(shoppingItem.isChecked());
		return CartStore.getInstance().addItem(localShoppingItem,false);
	}

	/**
	 * 从购物车中将此商品移除
	 * @param itemId
	 * @param localShoppingItemId 本地购物车唯一标识码(未登录)
	 */
	public void removeCartItem(String itemId, String localShoppingItemId) {
		// Logged-out removal uses the local id and refreshes both the list and the badge straight
		// away.
		if (Session.getInstance().isLogout()) {//未登陆用户
			CartStore.getInstance().removeItem(localShoppingItemId);
			IDLApplication.getInstance().getEventCenter().dispatch("RefreshCart");
			IDLApplication.getInstance().getEventCenter().dispatch("RefreshCartNum");
		} else {
			if(null != activity){
				Dialog dialog = LoadingDialogs.showLoadingDialog(activity, "正在提交", false);
				// Logged-in removal uses the server item id; CartRefreshCallback does the
				// refreshing afterwards.
				CartApiClient.getInstance().deleteItem(itemId,
						new CartRefreshCallback(this, activity, dialog));
			}
		}

	}
	/**
	 * 从购物车中将此商品批量移除
	 * @param cartItemIds
	 */
	public void removeCartItems(String cartItemIds) {
		// Has no logged-out branch: it always goes to the server, and only while an activity is
		// held.
		if (null != activity) {
			Dialog dialog = LoadingDialogs.showLoadingDialog(activity, "正在提交", false);
			CartApiClient.getInstance().deleteItemsBatch(cartItemIds,
					new CartRemoveCallback(this, activity, dialog));
		}
	}
	/**
	 * After this, server-side calls do nothing, while local cart changes still go ahead.
	 */
	public void release() {
		activity = null;
	}

}
