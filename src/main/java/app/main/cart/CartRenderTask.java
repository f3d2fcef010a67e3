/*
 * Rendering step, queued by CartFragment.renderCart, that turns an SSCart into the cart screen.
 * Mode 0 marks server data, which also drops the old groups and sets the free-shipping threshold
 * text; mode 1 marks a guest's local cart. The task swaps in the fragment's specialCarts and
 * invalidItems and calls collectItems to rebuild shoppingItems and the derate total. It then
 * chooses between the normal list and the invalid-only list and installs a fresh expandable
 * adapter with every item checked.
 */
package app.main.cart;

import android.view.View;

import com.mitenia.framework.IDLApplication;
import com.mitenia.session.User;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;

import java.util.ArrayList;

import tm.zzt.app.domain.SSCart;
import tm.zzt.app.domain.ShoppingItem;
import tm.zzt.app.domain.SpecialCart;
import app.enums.MemberLevel;
import app.main.cart.adapter.CartItemAdapter;
import app.main.cart.adapter.CartExpandableAdapter;
import tm.zzt.app.main.cart.clear.CartActions;
import tm.zzt.app.main.cart.invalid.CartItemList;

// 渲染购物车
class CartRenderTask implements Runnable {
	final CartFragment cartFragment;
	final int mode;
	final SSCart cart;

	CartRenderTask(CartFragment cartFragment, int mode, SSCart cart) {
		this.cartFragment = cartFragment;
		this.mode = mode;
		this.cart = cart;
	}

	@Override
	public void run() {
		
		cartFragment.runOnUi(new RefreshRunnable(this));
		
		cartFragment.emptyCartView.setVisibility(View.GONE);

		User session = com.mitenia.session.Session.getInstance()
				.getCurrentUser();
		// The member-level icon is looked up by name among drawables, and a level with an empty
		// icon name hides the view; with no current user the view keeps its previous state.
		if (session != null) {

			MemberLevel lv = MemberLevel.fromCode(session.getUserLevel());
			if (!StringUtils.isEmpty(lv.getIconNoBg())) {
				cartFragment.userLevelView.setImageResource(IDLApplication
						.getInstance().getResIdentifier(lv.getIconNoBg(),
								"drawable"));
			} else {
				cartFragment.userLevelView.setVisibility(View.GONE);
			}
		}

		if (mode == 0) {
			// 如果是从服务器 清空specialCarts
			if (cartFragment.specialCarts.size() > 0) {
				// Clears the previous server list before it is replaced below.
				cartFragment.specialCarts.clear();
			}
			if (cart.getDefaultFreightBeginAmount() != null) {
				cartFragment.freightBeginAmount = cart
						.getDefaultFreightBeginAmount().toString();
				cartFragment.freightText.setText("满"
						+ new Money(cartFragment.freightBeginAmount)
								.yuanText() + "元全场包邮");
			}
		}
		// The cast needs getSpecialCarts to return an ArrayList; the guest path passes one.
		cartFragment.specialCarts = (ArrayList<SpecialCart>)cart.getSpecialCarts();
		cartFragment.collectItems(cart.getSpecialCarts());
		
		// Invalid items are emptied first, so a cart whose invalid list is null, as every local
		// cart's is, renders none.
		if (cartFragment.invalidItems.size() > 0) {
			cartFragment.invalidItems.clear();
		}
		if (cart.getInvalidCarts() != null) {
			cartFragment.invalidItems = (ArrayList<ShoppingItem>) cart.getInvalidCarts();
		}

		// The normal layout is used unless the cart holds only invalid items.
		if (!(cartFragment.specialCarts.size() == 0 && cartFragment.invalidItems.size() > 0)) {
			// 保税区
			out: for (int i = 0; i < cartFragment.specialCarts.size(); i++) {
				for (int j = 0; j < cartFragment.specialCarts.get(i).getShoppingItems().size(); j++) {
					// The overseas notice shows, and the scan stops, as soon as an item allows
					// overseas purchase; each item without it hides the notice, so a cart with no
					// such item ends hidden.
					if (cartFragment.specialCarts.get(i).getShoppingItems().get(j).getGoods()
							.getOverseasAvailable() == true) {
						cartFragment.overseasView.setVisibility(View.VISIBLE);
						break out;
					} else {
						cartFragment.overseasView.setVisibility(View.GONE);
					}
				}
			}

			this.cartFragment.payInfoView.setVisibility(View.VISIBLE);
			this.cartFragment.payInfoAboveView.setVisibility(View.VISIBLE);
			cartFragment.emptyListLayout.setVisibility(View.GONE);
			cartFragment.invalidListView.setVisibility(View.GONE);
			cartFragment.cartListView.setVisibility(View.VISIBLE);// 正常
		} else if (cartFragment.specialCarts.size() == 0 && cartFragment.invalidItems.size() > 0) { // 只有invalidItem存在

			cartFragment.payInfoView.setVisibility(View.GONE);
			cartFragment.payInfoAboveView.setVisibility(View.GONE);
			cartFragment.overseasView.setVisibility(View.GONE);
			cartFragment.emptyListLayout.setVisibility(View.VISIBLE);
			cartFragment.invalidListView.setVisibility(View.VISIBLE);
			cartFragment.cartListView.setVisibility(View.GONE);

			// An invalid-only cart lists its items in a separate list view, and the clear button
			// gets an ItemIdsClickListener backed by CartActions.
			CartItemAdapter invalidAdapter = new CartItemAdapter(cartFragment.getActivity(), cartFragment.uiHandler);
			CartItemList list = new CartItemList();
			list.setItems(cartFragment.invalidItems);
			invalidAdapter.setDataProvider(list);

			final CartActions actions = new CartActions(cartFragment.getActivity());
			cartFragment.clearButton.setOnClickListener(new ItemIdsClickListener(this, actions)); // 清空
			cartFragment.invalidListView.setAdapter(invalidAdapter); // 无效商品
		}

		// Built after either branch from both lists, so the expandable list gets a new adapter on
		// every render.
		cartFragment.cartAdapter = new CartExpandableAdapter(cartFragment.activity, cartFragment.uiHandler, cartFragment.specialCarts, cartFragment.invalidItems);

		cartFragment.cartListView.setAdapter(cartFragment.cartAdapter);

		cartFragment.cartAdapter.notifyDataSetChanged();
		// Every item starts checked after each render, so submitOrder takes all available items
		// unless the user unchecks some.
		cartFragment.cartAdapter.setAllChecked(true);
		cartFragment.selectAllBox.setOnClickListener(new SelectAllClickListener(this));
		
		int s = cartFragment.cartAdapter.getGroupCount();
		// Every group is expanded, so all items show without a tap.
		for (int i = 0; i < s; i++) {
			cartFragment.cartListView.expandGroup(i);
		}
		cartFragment.finishRefresh();
		// This is the only place that re-enables reloading through onRefresh().
		CartFragment.shouldReload = true;
	}
}
