/*
 * Renders a shopping cart as an expandable list in which each group is a SpecialCart with a header
 * check box and each child is one ShoppingItem cell with prices, quantity controls, a promotion
 * hint and, on the group's last child, a subtotal. getChildView draws the cell and calls
 * bindPromotionInfo for the hint and subtotal, and the separate items list appears in a nested
 * list under the very last row of the whole list. The check-box and quantity listeners,
 * setAllChecked and toggleChild change flags or quantities on the shared carts list and recompute
 * every group with calcPromotionDiscount. They then post the totals to the handler through
 * notifyTotals and call notifyDataSetChanged so the rows are rebound. release clears the adapter's
 * state, so it has to come after the adapter's last use.
 */
package app.main.cart.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.mitenia.framework.IDLActivity;
import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XCartListView;

import tm.zzt.app.R;
import tm.zzt.app.domain.Promotion;
import tm.zzt.app.domain.PromotionEntrie;
import tm.zzt.app.domain.ShoppingItem;
import tm.zzt.app.domain.SpecialCart;
import app.enums.PromotionType;
import tm.zzt.app.main.cart.clear.CartActions;
import tm.zzt.app.main.cart.invalid.CartItemList;

public class CartExpandableAdapter extends BaseExpandableListAdapter implements
		ExpandableListView.OnChildClickListener {
	/**
	 * Used for inflating, resources, CartActions and toasts; release sets it to null, after which
	 * binding or any listener would hit a null reference.
	 */
	Activity activity;
	/**
	 * The caller's list, held by reference; setAllChecked and the check and quantity listeners
	 * change check flags and quantities on its elements in place, so the caller sees those changes
	 * too.
	 */
	ArrayList<SpecialCart> carts;
	/**
	 * Only one CartActions is kept at a time: each child bind and each quantity click releases the
	 * previous instance and creates a new one, so a quantity click always works on the newest.
	 */
	CartActions cartOperator;

	/**
	 * Per-group discount and savings written by GroupCheckListener, keyed by group index; each
	 * recompute overwrites the keys and then sums them with get(i) for i from 0 to size-1, so the
	 * keys must run contiguously from 0.
	 */
	Map<Integer, Integer> groupDiscounts = new HashMap<Integer, Integer>();
	Map<Integer, Integer> groupSavings = new HashMap<Integer, Integer>();
	/**
	 * The same per-group figures, written by toggleChild.
	 */
	Map<Integer, Integer> discountsByGroup = new HashMap<Integer, Integer>();
	Map<Integer, Integer> savingsByGroup = new HashMap<Integer, Integer>();
	/**
	 * The same per-group figures, written by QuantityClickListener after a quantity change.
	 */
	Map<Integer, Integer> discountsOfGroup = new HashMap<Integer, Integer>();
	Map<Integer, Integer> savingsOfGroup = new HashMap<Integer, Integer>();
	/**
	 * The same per-group figures, written by setAllChecked.
	 */
	Map<Integer, Integer> discountsTotal = new HashMap<Integer, Integer>();
	Map<Integer, Integer> savingsTotal = new HashMap<Integer, Integer>();
	/**
	 * Separate item list shown in a nested list under the last child row; when it is null or empty
	 * the nested list stays hidden on every row.
	 */
	ArrayList<ShoppingItem> items;
	/**
	 * Receives the totals messages from notifyTotals and is also handed to the nested
	 * CartItemAdapter.
	 */
	private Handler handler;

	/**
	 * Only stores references; nothing is drawn or computed until the list view asks for views, and
	 * cartOperator stays null until the first child bind.
	 */
	public CartExpandableAdapter(Activity activity, Handler handler,
			ArrayList<SpecialCart> carts, ArrayList<ShoppingItem> items) {
		this.activity = activity;
		this.carts = carts;
		this.handler = handler;
		this.items = items;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children come straight from the SpecialCart, so child positions index its item list.
		return this.carts.get(groupPosition).getChildItem(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return carts.get(groupPosition).getChildrenCount();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return carts.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return carts.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Standard holder reuse: a view is inflated only when the list offers none to recycle;
		// otherwise the holder kept in its tag supplies the title and check box.
		GroupViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupViewHolder();
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.cart_list_layout, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.activity_title_name);
			holder.titleCheck = (CheckBox) convertView
					.findViewById(R.id.titleCheck);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		SpecialCart specialCart = carts.get(groupPosition);
		// For overseas-available carts the title gets a bracketed prefix, and the colour span from
		// 0 to 5 covers exactly that five-character prefix, leaving the shop name in the default
		// colour.
		if (specialCart.isOverseasAvailable()) {
			holder.titleText.setText("【免税店】" + specialCart.getSsName());
			SpannableStringBuilder style = new SpannableStringBuilder(
					holder.titleText.getText().toString());
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#714bd1")),
					0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.titleText.setText(style);
		} else {
			holder.titleText.setText(specialCart.getSsName());
		}
		// The check box mirrors the group flag, which toggleChild keeps equal to whether every
		// child of the group is checked.
		holder.titleCheck.setChecked(specialCart.isChecked());
		// A new listener per bind ties the click to this group position; a recycled header would
		// otherwise act on the group it showed before.
		holder.titleCheck.setOnClickListener(new GroupCheckListener(
				groupPosition));
		return convertView;
	}

	@SuppressLint("NewApi")
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The item is fetched before holder setup because the nested-list test and every field
		// below read it.
		final ShoppingItem item = carts.get(groupPosition).getChildItem(
				childPosition);
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.cart_list_child_layout,
					null);
			holder.inListLayout = (RelativeLayout) convertView
					.findViewById(R.id.inlistview_ly);
			holder.clearLayout = (LinearLayout) convertView
					.findViewById(R.id.clearBtn);
			holder.invalidListView = (XCartListView) convertView
					.findViewById(R.id.invalidlistView);
			holder.secondLayout = (LinearLayout) convertView
					.findViewById(R.id.second_layout);
			holder.mjLayout = (LinearLayout) convertView
					.findViewById(R.id.mj_layout);
			holder.mjText = (TextView) convertView.findViewById(R.id.mjTv);
			holder.goButton = (TextView) convertView.findViewById(R.id.gobtn);
			// The product cell is inflated apart from the row and kept in the holder; each bind
			// empties secondLayout and adds this same view back.
			holder.itemView = inflater.inflate(R.layout.cart_cell_item, null);
			holder.totalLayout = (RelativeLayout) convertView
					.findViewById(R.id.total_ly);
			holder.totalText = (TextView) convertView
					.findViewById(R.id.total_price);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// Every child bind discards the shared CartActions and makes a new one, so the instance a
		// quantity click finds belongs to the latest bind.
		if (cartOperator != null) {
			cartOperator.release();
			cartOperator = null;
		}
		cartOperator = new CartActions(activity);
		// The nested list shows only when the separate items exist and this row's item id equals
		// that of the last child of the last group, that is, on the final row of the whole list.
		if (items != null && items.size() > 0) {
			if (item.getId().equals(
					carts.get(carts.size() - 1)
							.getChildItem(
									carts.get(carts.size() - 1)
											.getChildrenCount() - 1).getId())) {
				holder.inListLayout.setVisibility(View.VISIBLE);
				holder.invalidListView.setVisibility(View.VISIBLE);
				holder.clearLayout.setVisibility(View.VISIBLE);

				// A new CartItemAdapter over the separate items is built on each bind of that
				// final row, and the clear button gets its listener here.
				CartItemAdapter adapter = new CartItemAdapter(activity, handler);
				CartItemList productList = new CartItemList();
				productList.setItems(items);
				adapter.setDataProvider(productList);
				holder.invalidListView.setAdapter(adapter);
				holder.clearLayout.setOnClickListener(new SelectedIdsClickListener(this));

			} else {
				// Every other row hides the nested list, since a recycled view may have shown it
				// before.
				holder.invalidListView.setVisibility(View.GONE);
				holder.inListLayout.setVisibility(View.GONE);
			}
		} else {
			holder.invalidListView.setVisibility(View.GONE);
			holder.inListLayout.setVisibility(View.GONE);
		}
		// The promotion row is shown here only on the group's first child; bindPromotionInfo,
		// called further down, sets mjLayout again, and its decision is the one that stays.
		Promotion promotion = carts.get(groupPosition).getPromotion();
		if (promotion != null && promotion.getPromotionEntries() != null
				&& promotion.getPromotionEntries().size() > 0) {
			if (childPosition == 0) {
				holder.mjLayout.setVisibility(View.VISIBLE);
				holder.mjText.setVisibility(View.VISIBLE);
			} else {
				holder.mjLayout.setVisibility(View.GONE);
			}
		} else {
			holder.mjLayout.setVisibility(View.GONE);
		}
		// The listener carries the group position so the button acts on this row's group.
		holder.goButton.setOnClickListener(new SpecialCartClickListener(this, groupPosition));
		// Detach the cell view added on a previous bind before adding it again
		if (holder.secondLayout.getChildCount() > 0) {
			holder.secondLayout.removeAllViews();
		}
		// The swipe container is looked up inside the cell so the delete listener can act on it
		// together with the item.
		SwipeLayout swipeLayout = (SwipeLayout) holder.itemView
				.findViewById(R.id.swipe);
		holder.itemView.findViewById(R.id.delete_layout).setOnClickListener(new SwipeDeleteClickListener(this, item, swipeLayout));
		
		TextView title = (TextView) holder.itemView.findViewById(R.id.title);
		ImageView overseasIcon = (ImageView) holder.itemView.findViewById(R.id.overseas_cart_icon);
		// getOverseasAvailable returns a Boolean, so null counts as not overseas; the prefix and
		// its five-character span mirror the group header.
		if (item.getGoods().getOverseasAvailable() != null && item.getGoods().getOverseasAvailable()) {
			overseasIcon.setVisibility(View.VISIBLE);			
			title.setText("【免税店】" + item.getGoods().getTitle());
            SpannableStringBuilder style = new SpannableStringBuilder(title.getText().toString());
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#714bd1")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(style);
		} else {
			overseasIcon.setVisibility(View.GONE);
			title.setText(item.getGoods().getTitle());
		}
		// The title click hands this item to GoodsDetailClickListener.
		title.setOnClickListener(new GoodsDetailClickListener(this, item));
		TextView specName = (TextView) holder.itemView.findViewById(R.id.spec);
		specName.setText(item.getGoods().getDefaultSpec().getName());
		TextView specTitle = (TextView) holder.itemView
				.findViewById(R.id.specLabel);
		TextView giftInfoTxt = (TextView) holder.itemView
				.findViewById(R.id.giftInfo);
		TextView giftInfoLabel = (TextView) holder.itemView
				.findViewById(R.id.giftInfoLabel);
		// Gift text and its label appear together only when the text is non-empty; both are hidden
		// otherwise so a recycled cell shows no leftover gift.
		String giftInfo = item.getGoods().getGiftInfo();
		if (!StringUtils.isEmpty(giftInfo)) {
			giftInfoTxt.setText(giftInfo);
			giftInfoTxt.setVisibility(View.VISIBLE);
			giftInfoLabel.setVisibility(View.VISIBLE);
		} else {
			giftInfoTxt.setVisibility(View.GONE);
			giftInfoLabel.setVisibility(View.GONE);
		}

		TextView priceTv = (TextView) holder.itemView
				.findViewById(R.id.sellingPrice);
		// Both prices are formatted through Money from the default spec; the view named
		// sellingPrice below shows the market price.
		priceTv.setText(new Money(item.getGoods().getDefaultSpec()
				.getSellingPrice()).yuanWithSymbol());
		TextView sellingPrice = (TextView) holder.itemView
				.findViewById(R.id.marketPrice);
		sellingPrice.setText(new Money(item.getGoods().getDefaultSpec()
				.getMarketPrice()).yuanWithSymbol());

		// This view holds the market price; strike-through is added to its paint flags.
		sellingPrice.getPaint().setFlags(sellingPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		CheckBox optionCheck = (CheckBox) holder.itemView
				.findViewById(R.id.optionCheck);
		// A null or false availability flag marks the goods as unavailable; the check box is then
		// hidden but keeps its space, and no new listener is attached.
		if (item.getGoods().getDefaultSpec().getAvailable() == null
				|| (!item.getGoods().getDefaultSpec().getAvailable())) {
			// Invalid goods, reserve space
			optionCheck.setVisibility(View.INVISIBLE);
		} else {
			optionCheck.setVisibility(View.VISIBLE);
			// Available goods show the item's checked flag and get a listener that calls
			// toggleChild for this position.
			optionCheck.setChecked(item.isChecked());
			optionCheck.setOnClickListener(new ItemCheckListener(groupPosition,
					childPosition));
		}
		// The quantity string must hold a decimal integer or parseInt throws
		// NumberFormatException; this bound value is what the quantity listeners compare against
		// later.
		final int quantity = Integer.parseInt(item.getQuantity());
		TextView qty = (TextView) holder.itemView.findViewById(R.id.quantity);
		qty.setText(item.getQuantity());
		// Draws the promotion hint and subtotal for this row; passing 0 as cartCheckbox lets the
		// first child show the promotion row.
		bindPromotionInfo(holder.mjLayout, holder.mjText, holder.goButton, holder.totalLayout, holder.totalText, groupPosition, childPosition, 0, qty);
		
		TextView deleteBtn = (TextView) holder.itemView
				.findViewById(R.id.del_number_tv);
		deleteBtn.setOnClickListener(new DeleteDialogClickListener(this, item));
		final ImageView thumbUrl = (ImageView) holder.itemView
				.findViewById(R.id.thumbUrl);
		thumbUrl.setOnClickListener(new ItemGoodsClickListener(this, item));
		BitmapHelper.bindImagePosition(thumbUrl, childPosition);
		String url = item.getGoods().getThumbnailUrl();
		TextView couponInfoTxt = (TextView) holder.itemView
				.findViewById(R.id.couponInfoTxt);
		TextView limitedBuyNumberTxt = (TextView) holder.itemView
				.findViewById(R.id.limitedBuyNumberTxt);
			// Boolean.TRUE.equals treats null like false, matching the availability test above, so
			// the valid or invalid styling agrees with the check box state.
			if (Boolean.TRUE.equals(item.getGoods().getDefaultSpec().getAvailable())) {// Valid goods
			holder.itemView.findViewById(R.id.item).setBackgroundResource(
					R.color.activity_white_background);
			setTextColorNormal(new TextView[] { specName, giftInfoTxt,
					specTitle, giftInfoLabel });
			title.setTextColor(activity.getResources().getColor(
					R.color.black_font));
			holder.itemView.findViewById(R.id.quantityOperate).setVisibility(
					View.VISIBLE);
			// With no thumbnail URL nothing is loaded and BitmapHelper.recycleImage is called on
			// the view instead.
			if (!StringUtils.isEmpty(url)) {
				new ImageLoadTask(url, thumbUrl, null).execute(new String[] { url });
			} else {
				BitmapHelper.recycleImage(thumbUrl);
			}

			// show coupon/specialCoupon
			Boolean enabledCoupon = item.getGoods().getCouponEnabled();
			Boolean enabledSpecialCoupon = item.getGoods()
					.getSpecialCouponEnabled();

			// Coupon note by flag pair: either flag null hides it but keeps its space; both false
			// shows the coupon-disabled text; only the special coupon enabled shows the
			// special-coupon text; whenever the regular coupon is enabled the note is gone.
			if ((enabledCoupon == null) || (enabledSpecialCoupon == null)) {
				couponInfoTxt.setVisibility(View.INVISIBLE);
			} else if (!enabledCoupon && !enabledSpecialCoupon) {
				couponInfoTxt.setVisibility(View.VISIBLE);
				couponInfoTxt.setText(activity.getResources().getString(
						R.string.goods_coupon_disable_txt));
			} else if (enabledCoupon && !enabledSpecialCoupon) {
				couponInfoTxt.setVisibility(View.GONE);
			} else if (!enabledCoupon && enabledSpecialCoupon) {
				couponInfoTxt.setVisibility(View.VISIBLE);
				couponInfoTxt.setText(activity.getResources().getString(
						R.string.goods_special_coupon_txt));
			} else if (enabledCoupon && enabledSpecialCoupon) {
				couponInfoTxt.setVisibility(View.GONE);
			}

			// show limit number info
			int limitedEachOrder = item.getGoods().getDefaultSpec()
					.getLimitedBuyNumber();
			// A positive per-order limit shows the limit text, marked selected when the item
			// reports being over its limit or the bound quantity exceeds it, e.g. limit 2 with
			// quantity 3; zero or less hides it.
			if (limitedEachOrder > 0) {
				limitedBuyNumberTxt.setText(activity.getString(
						R.string.goods_limit_num_txt, limitedEachOrder));
				limitedBuyNumberTxt.setVisibility(View.VISIBLE);
				if (item.isOutOfLimitedQuantity()
						|| (limitedEachOrder > 0 && quantity > limitedEachOrder)) {
					// 超限
					limitedBuyNumberTxt.setSelected(true);
				} else {
					limitedBuyNumberTxt.setSelected(false);
				}
			} else {
				limitedBuyNumberTxt.setVisibility(View.INVISIBLE);
			}

			// Both buttons get the same kind of listener, which tells minus from add by view id;
			// each captures the quantity as bound, and the next notifyDataSetChanged rebinds it
			// with fresh values.
			holder.itemView.findViewById(R.id.minusBtn).setOnClickListener(
					new QuantityClickListener(qty, item, quantity, groupPosition, childPosition));
			holder.itemView.findViewById(R.id.addBtn).setOnClickListener(
					new QuantityClickListener(qty, item, quantity, groupPosition, childPosition));
		} else {
			// Unavailable goods: the notes are hidden, texts are greyed, the quantity controls are
			// removed and the image loader gets an extra true argument.
			couponInfoTxt.setVisibility(View.INVISIBLE);
			limitedBuyNumberTxt.setVisibility(View.INVISIBLE);
			holder.itemView.findViewById(R.id.item)
					.setBackgroundResource(R.color.activity_background);
			setTextColorInvalid(new TextView[] { title, specName, giftInfoTxt,
					specTitle, giftInfoLabel, priceTv });
			holder.itemView.findViewById(R.id.quantityOperate)
					.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(url)) {
				new ImageLoadTask(url, thumbUrl, null, true)
						.execute(new String[] { url });
			} else {
				BitmapHelper.recycleImage(thumbUrl);
			}
		}
		// Adding the view back works because secondLayout was emptied above; addView throws
		// IllegalStateException if the view still has a parent.
		holder.secondLayout.addView(holder.itemView);

		return convertView;

	}
	
	 /**
	  * Recomputes the group's checked price and quantity and, from the promotion's type, reduce
	  * type, threshold type and accumulation flag, writes a hint into promotionText, toggles
	  * promotionTipView and writes a subtotal into totalView. Type 0 grants fixed reductions for
	  * reaching thresholds; type 3 counts only exact quantity matches. It returns the discount,
	  * except in the tiered type 3 case where the price exceeds the discount and it returns price
	  * minus discount. Threshold and reduce strings must parse as integers.
	  */
	 public int bindPromotionInfo(LinearLayout mjLayout, TextView promotionText, TextView promotionTipView, RelativeLayout totalLayout, TextView totalView, int groupPosition, final int childPosition, int cartCheckbox, TextView qty) {
		// The subtotal row belongs to the group's last child only.
		if (childPosition == (carts.get(groupPosition).getChildrenCount() -1)) {
			totalLayout.setVisibility(View.VISIBLE);
			totalView.setVisibility(View.VISIBLE);
		} else {
			totalLayout.setVisibility(View.GONE);
		}

				// cartCheckbox 0 lets the first child show the promotion row; the no-promotion
				// branch and some type 3 cases hide it again below.
				if (cartCheckbox == 0 && childPosition == 0) {
					mjLayout.setVisibility(View.VISIBLE);
				} else {
					mjLayout.setVisibility(View.GONE);
				}
			 int selectedTotalPrice = 0;
			 int selectedTotalCount = 0;
			 int totalDiscount = 0;
			 int count = carts.get(groupPosition).getChildrenCount();
			 // Sums only checked items: price times quantity goes into selectedTotalPrice and
			 // quantity into selectedTotalCount, e.g. checked items 1500×2 and 800×1 give 3800 and
			 // 3; the price is taken as an int before multiplying.
			 for (int i = 0; i < count; i++) {
				 if (carts.get(groupPosition).getChildItem(i).isChecked()) {
					 selectedTotalPrice += (new BigDecimal(carts.get(groupPosition).getChildItem(i).getGoods().getDefaultSpec().getSellingPrice().intValue()).multiply(new BigDecimal(carts.get(groupPosition).getChildItem(i).getQuantity())).intValue());
					 selectedTotalCount += Integer.parseInt(carts.get(groupPosition).getChildItem(i).getQuantity());
				 }
			 }
			 Promotion promotion = carts.get(groupPosition).getPromotion();
			 // Without promotion entries the row is hidden and the subtotal is just the checked
			 // price.
			 if (promotion != null && promotion.getPromotionEntries() != null && promotion.getPromotionEntries().size() > 0) {
				 String type = carts.get(groupPosition).getPromotion().getType();
				 PromotionType promotionType = PromotionType.fromCode(type);
				 // Type 0 reads thresholds as counts or prices according to the threshold type,
				 // while type 3 below always uses the count; any other non-null type code changes
				 // neither hint nor subtotal.
				 if (type != null && type.equals("0")) {
					 // Reduce type 1 uses only the first entry as a single threshold.
					 if ("1".equals(promotion.getReduceType())) {
						 PromotionEntrie entry = promotion.getPromotionEntries().get(0);
						 if ("1".equals(promotion.getThresholdType())) {
							 // Short of the count threshold: the hint gives the missing count,
							 // e.g. threshold 3 with 1 checked gives 2, and no discount applies.
							 if (selectedTotalCount < new Integer(entry.getThreshold()).intValue()) {
								 int num = Integer.parseInt(entry.getThreshold()) - selectedTotalCount;
								 String textNum = num + "";
								 String promotionName = promotionType.getLabel();
								 String reduceAmount = entry.getReduceAmount();
								 promotionText.setText(StringUtils.buildPromotionHint(0, promotionName, textNum, reduceAmount, "", ""));
								 promotionTipView.setVisibility(View.VISIBLE);
								 totalDiscount = 0;
							 } else {
								 // Accumulated: the reduction repeats once per full threshold,
								 // e.g. threshold 3, count 7, reduce 10 gives times 2, discount 20
								 // and 9 − 7 = 2 more toward the next step, so the hint receives
								 // 6, 20, 2 and 10.
								 if ("1".equals(promotion.getIsAccumulated())) {
									int times = selectedTotalCount / new BigDecimal(entry.getThreshold()).intValue();
									int remainCount = (new BigDecimal(entry.getThreshold()).multiply(new BigDecimal(times + 1)).intValue()) - selectedTotalCount;
									totalDiscount = Integer.parseInt(entry.getReduceAmount()) * times;
									promotionText.setText(StringUtils.buildPromotionHint(1, promotionType.getLabel(), Integer.parseInt(entry.getThreshold()) * times + "", times * Integer.parseInt(entry.getReduceAmount()) + "", remainCount + "", entry.getReduceAmount()));
									promotionTipView.setVisibility(View.VISIBLE);

								 } else {
									 // Not accumulated: the reduction applies once however far
									 // past the threshold, and the tip button is hidden but keeps
									 // its space.
									 totalDiscount = new BigDecimal(entry.getReduceAmount()).intValue();
									 promotionText.setText(StringUtils.buildPromotionHint(2, promotionType.getLabel(), entry.getThreshold(), entry.getReduceAmount(), "", ""));
									 promotionTipView.setVisibility(View.INVISIBLE);
								 }
							 }
						 } else if ("2".equals(promotion.getThresholdType())) {
							 // Same logic against the checked price, e.g. threshold 10000, price
							 // 25000, reduce 1000 accumulated gives times 2, amount reached 20000,
							 // reduction 2000, and 30000 − 25000 = 5000 still needed for the next
							 // step.
							 if (selectedTotalPrice < new Integer(entry.getThreshold()).intValue()) {
								 int num = Integer.parseInt(entry.getThreshold()) - selectedTotalPrice;
								 promotionText.setText(StringUtils.buildPromotionHint(3, promotionType.getLabel(), num + "", entry.getReduceAmount(), "", ""));
								 promotionTipView.setVisibility(View.VISIBLE);
								 totalDiscount = 0;
							 } else {
								if ("1".equals(promotion.getIsAccumulated())) {
									int times = selectedTotalPrice / new BigDecimal(entry.getThreshold()).intValue();
									String remainAmount = Integer.parseInt(entry.getThreshold()) * times + "";
									String reduceAmount = Integer.parseInt(entry.getReduceAmount()) * times + "";
									int remainTotal = new BigDecimal(entry.getThreshold()).multiply(new BigDecimal(times + 1)).intValue() - selectedTotalPrice;
									totalDiscount = new BigDecimal(entry.getReduceAmount()).multiply(new BigDecimal(times)).intValue();
									promotionText.setText(StringUtils.buildPromotionHint(4, promotionType.getLabel(), remainAmount, reduceAmount, remainTotal + "", entry.getReduceAmount()));
									promotionTipView.setVisibility(View.VISIBLE);

								 } else {
									 totalDiscount = new BigDecimal(entry.getReduceAmount()).intValue();
									 promotionText.setText(StringUtils.buildPromotionHint(5, promotionType.getLabel(), entry.getThreshold(), entry.getReduceAmount(), "", ""));
									 promotionTipView.setVisibility(View.INVISIBLE);
								 }
							 }
						 } else {
							 // An unknown threshold type gives no discount and leaves the hint
							 // text as it was.
							 totalDiscount = 0;
						 }
					 } else if ("2".equals(promotion.getReduceType())) {
						 // Reduce type 2 walks the entries as tiers in list order, comparing the
						 // count with each threshold and its neighbours; most paths break out, so
						 // the discount and hint of the tier where the walk stops stand.
						 int promotionSize = promotion.getPromotionEntries().size();
						 for (int i = 0; i < promotionSize; i++) {
							 PromotionEntrie entry = promotion.getPromotionEntries().get(i);
							 if ("1".equals(promotion.getThresholdType())) {
								 // Below the first threshold nothing is reached: the hint gives
								 // the shortfall and the walk stops with no discount.
								 if (i == 0 && selectedTotalCount < new Integer(entry.getThreshold()).intValue()) {
										 int num = Integer.parseInt(entry.getThreshold()) - selectedTotalCount;
										 String textNum = num + "";
										 String promotionName = promotionType.getLabel();
										 String reduceAmount = entry.getReduceAmount();
										 promotionText.setText(StringUtils.buildPromotionHint(0, promotionName, textNum, reduceAmount, "", ""));
										 promotionTipView.setVisibility(View.VISIBLE);
									totalDiscount = 0;
									break;
								 } else {
									 // From here on the current tier's reduction is the
									 // provisional discount.
									 totalDiscount = new BigDecimal(entry.getReduceAmount()).intValue();
									 // On the last tier, with several tiers and the count still
									 // below it, the previous tier's reduction applies and the
									 // hint shows the gap and extra reduction to the top;
									 // otherwise the top tier is reached and the tip is hidden.
									 // Tiers (2,5),(4,12),(6,20) with count 5 end here with
									 // discount 12, 1 short and 8 more.
									 if (i == promotion.getPromotionEntries().size() - 1) {
										 if (promotion.getPromotionEntries().size() > 1 && selectedTotalCount < Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold())) {
											 totalDiscount = new BigDecimal(promotion.getPromotionEntries().get(i - 1).getReduceAmount()).intValue();
											 int num = Integer.parseInt(entry.getThreshold()) - selectedTotalCount;
											 int reduceDiff = Integer.parseInt(entry.getReduceAmount()) - Integer.parseInt(promotion.getPromotionEntries().get(i - 1).getReduceAmount());
											 promotionText.setText(StringUtils.buildPromotionHint(6, promotionType.getLabel(), promotion.getPromotionEntries().get(i - 1).getThreshold(), promotion.getPromotionEntries().get(i - 1).getReduceAmount(), num + "", reduceDiff + ""));
											 promotionTipView.setVisibility(View.VISIBLE);
											 break;
										} 
										promotionText.setText(StringUtils.buildPromotionHint(2, promotionType.getLabel(), entry.getThreshold(), entry.getReduceAmount(), "", ""));
										promotionTipView.setVisibility(View.INVISIBLE);
										break;
									 }
									 
										 // On a middle tier below its threshold the previous
										 // tier's reduction stands; at or above it the hint looks
										 // ahead to the next tier, and the walk continues unless
										 // the count sits exactly on this threshold, where the tip
										 // is shown and it stops.
										 if (selectedTotalCount < Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold())) {
											 int num = Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold()) - selectedTotalCount;
											 int reduceDiff = Integer.parseInt(promotion.getPromotionEntries().get(i).getReduceAmount()) - Integer.parseInt(promotion.getPromotionEntries().get(i - 1).getReduceAmount());
											 promotionText.setText(StringUtils.buildPromotionHint(7, promotionType.getLabel(), promotion.getPromotionEntries().get(i - 1).getThreshold(), promotion.getPromotionEntries().get(i - 1).getReduceAmount(), num + "", reduceDiff + ""));
											 totalDiscount = new BigDecimal(promotion.getPromotionEntries().get(i - 1).getReduceAmount()).intValue();
											 break;
										 } else {
											 int num = Integer.parseInt(promotion.getPromotionEntries().get(i + 1).getThreshold()) - selectedTotalCount;
											 int reduceDiff = Integer.parseInt(promotion.getPromotionEntries().get(i + 1).getReduceAmount()) - Integer.parseInt(entry.getReduceAmount());
											 promotionText.setText(StringUtils.buildPromotionHint(7, promotionType.getLabel(), entry.getThreshold(), entry.getReduceAmount(), num + "", reduceDiff + ""));
											 totalDiscount = new BigDecimal(entry.getReduceAmount()).intValue();
										 }
										
										 if (selectedTotalCount == new Integer(entry.getThreshold()).intValue()) {
											 promotionTipView.setVisibility(View.VISIBLE);   
											 break;
										 }
								 }
							 } else if ("2".equals(promotion.getThresholdType())) {
								 // Price-based tiers follow the count-based walk step for step
								 // with the checked price and hint modes 3, 5 and 8; below the
								 // first tier totalDiscount keeps its initial 0.
								 if (i == 0 && selectedTotalPrice < new Integer(entry.getThreshold()).intValue()) {
									 int num = Integer.parseInt(entry.getThreshold()) - selectedTotalPrice;
									 promotionText.setText(StringUtils.buildPromotionHint(3, promotionType.getLabel(), num + "", entry.getReduceAmount(), "", ""));
									 promotionTipView.setVisibility(View.VISIBLE);
									 break;
								 } else {
									 totalDiscount = new BigDecimal(entry.getReduceAmount()).intValue();
									 if (i == promotion.getPromotionEntries().size() - 1) {
										if (promotion.getPromotionEntries().size() > 1 && selectedTotalPrice < Integer.parseInt(entry.getThreshold())) {
											totalDiscount = new BigDecimal(promotion.getPromotionEntries().get(i - 1).getReduceAmount()).intValue();
											int num = Integer.parseInt(entry.getThreshold()) - selectedTotalPrice;
											int reduceDiff = Integer.parseInt(entry.getReduceAmount()) - Integer.parseInt(promotion.getPromotionEntries().get(i - 1).getReduceAmount());
											promotionText.setText(StringUtils.buildPromotionHint(8, promotionType.getLabel(), promotion.getPromotionEntries().get(i - 1).getThreshold(), promotion.getPromotionEntries().get(i - 1).getReduceAmount(), num + "", reduceDiff + ""));
											promotionTipView.setVisibility(View.VISIBLE);
											break;
										} 
										promotionText.setText(StringUtils.buildPromotionHint(5, promotionType.getLabel(), entry.getThreshold(), entry.getReduceAmount(), "", ""));
										promotionTipView.setVisibility(View.INVISIBLE);
										break;
									}
									if (selectedTotalPrice < Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold())) {
										 int num = Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold()) - selectedTotalPrice;
										 int reduceDiff = Integer.parseInt(promotion.getPromotionEntries().get(i).getReduceAmount()) - Integer.parseInt(promotion.getPromotionEntries().get(i - 1).getReduceAmount());
										 promotionText.setText(StringUtils.buildPromotionHint(8, promotionType.getLabel(), promotion.getPromotionEntries().get(i - 1).getThreshold(), promotion.getPromotionEntries().get(i - 1).getReduceAmount(), num + "", reduceDiff + ""));
										 totalDiscount = new BigDecimal(promotion.getPromotionEntries().get(i - 1).getReduceAmount()).intValue();
										 break;
									 } else {
										 int num = Integer.parseInt(promotion.getPromotionEntries().get(i + 1).getThreshold()) - selectedTotalPrice;
										 int reduceDiff = Integer.parseInt(promotion.getPromotionEntries().get(i + 1).getReduceAmount()) - Integer.parseInt(entry.getReduceAmount());
										 promotionText.setText(StringUtils.buildPromotionHint(8, promotionType.getLabel(), entry.getThreshold(), entry.getReduceAmount(), num + "", reduceDiff + ""));
										 totalDiscount = new BigDecimal(entry.getReduceAmount()).intValue();
									}
									 
									 if (selectedTotalPrice == new Integer(entry.getThreshold()).intValue()) {
										 promotionTipView.setVisibility(View.VISIBLE);		 
										 break;
									 }
								 }
							 }
						 }
					}
						// Type 0 subtotal reads price − discount = net in Money formatting, with
						// the net clamped to 0, e.g. price 3000 and discount 5000 show 3000 − 5000
						// = 0; with no discount only the price is shown.
						if (totalDiscount > 0) {
							if ((selectedTotalPrice - totalDiscount) < 0) {
								totalView.setText(new Money(selectedTotalPrice).yuanWithSymbol() + " - " + new Money(totalDiscount).yuanText() + " = " + new Money(0).yuanText());
							} else {
								totalView.setText(new Money(selectedTotalPrice).yuanWithSymbol() + " - " + new Money(totalDiscount).yuanText() + " = " + new Money(selectedTotalPrice - totalDiscount).yuanText());
							}
						} else {
							totalView.setText(new Money(selectedTotalPrice).yuanWithSymbol());
						}
						
				 } else if (type.equals("3")) {
					 if ("1".equals(promotion.getReduceType())) {
						PromotionEntrie entry = promotion.getPromotionEntries().get(0);
						// times is computed before the threshold test, so the entry's threshold
						// must be non-zero or the integer division throws ArithmeticException.
						int times = selectedTotalCount / new BigDecimal(entry.getThreshold()).intValue();
						if (selectedTotalCount < new Integer(entry.getThreshold()).intValue()) {
							int num = Integer.parseInt(entry.getThreshold()) - selectedTotalCount;
							String numText = num + "";
							promotionText.setText(StringUtils.buildPromotionHintWithCount(0, promotionType.getLabel(), numText, entry.getThreshold(), entry.getReduceAmount(), "", ""));
							promotionTipView.setVisibility(View.VISIBLE);
							totalView.setText(new Money(selectedTotalPrice).yuanWithSymbol());
			
						} else {
							// remainTotal is the count still needed for the next multiple, e.g.
							// threshold 3 and count 7 give times 2 and 9 − 7 = 2; totalDiscount is
							// reduce × times.
							int remainTotal = (new BigDecimal(entry.getThreshold()).multiply(new BigDecimal(times + 1)).intValue()) - selectedTotalCount;
							totalDiscount = Integer.parseInt(entry.getReduceAmount()) * times;
							String enoughAmount = Integer.parseInt(entry.getThreshold()) * times + "";
							
							if ("1".equals(promotion.getIsAccumulated())) {
								// Accumulated: only an exact multiple counts, e.g. count 6 on
								// threshold 3, and the hint then offers the next step of 9 with
								// reduce × 3; count 7 falls to the else branch and shows the plain
								// price.
								if (selectedTotalCount == new Integer(entry.getThreshold()).intValue() * times) {
									promotionText.setText(StringUtils.buildPromotionHintWithCount(1, promotionType.getLabel(), enoughAmount, Integer.parseInt(entry.getReduceAmount()) * times + "", remainTotal + "", Integer.parseInt(entry.getThreshold()) * (times + 1) + "", Integer.parseInt(entry.getReduceAmount()) * (times + 1) + ""));
									promotionTipView.setVisibility(View.VISIBLE);
									if (totalDiscount > 0) {
										// The text reads the checked price, then price minus
										// totalDiscount, then totalDiscount as the result, e.g.
										// 5000 and 3000 give 5000 − 2000 = 3000; when
										// totalDiscount reaches the price only totalDiscount is
										// shown.
										if ((selectedTotalPrice - totalDiscount) <= 0) {
											totalView.setText(new Money(totalDiscount).yuanWithSymbol());
										} else {
											totalView.setText(new Money(selectedTotalPrice).yuanWithSymbol() + " - " + new Money(selectedTotalPrice - totalDiscount).yuanText() + " = " + new Money(totalDiscount).yuanText());
										}
									} else {
										totalView.setText(new Money(selectedTotalPrice).yuanWithSymbol());
									}			

								} else {
									promotionText.setText(StringUtils.buildPromotionHintWithCount(0, promotionType.getLabel(), remainTotal + "",Integer.parseInt(entry.getThreshold()) * (times + 1) + "", Integer.parseInt(entry.getReduceAmount()) * (times + 1) + "", "", ""));
									promotionTipView.setVisibility(View.VISIBLE);
									totalView.setText(new Money(selectedTotalPrice).yuanWithSymbol());					
								}
							} else if ("0".equals(promotion.getIsAccumulated())) {
								// Not accumulated: only a count equal to the threshold qualifies;
								// any other count hides the promotion row and shows the plain
								// price.
								if (selectedTotalCount == new Integer(entry.getThreshold()).intValue()) {
									promotionText.setText(StringUtils.buildPromotionHintWithCount(2, promotionType.getLabel(), entry.getThreshold(), entry.getReduceAmount(), "", "", ""));
									promotionTipView.setVisibility(View.INVISIBLE);
									if ((selectedTotalPrice - totalDiscount) <= 0) {
										totalView.setText(new Money(totalDiscount).yuanWithSymbol());
									} else {
										totalView.setText(new Money(selectedTotalPrice).yuanWithSymbol() + " - " + new Money(selectedTotalPrice - totalDiscount).yuanText() + " = " + new Money(totalDiscount).yuanText());
									}			
								} else {
									mjLayout.setVisibility(View.GONE);
									totalView.setText(new Money(selectedTotalPrice).yuanWithSymbol());
								}
							} else {
								mjLayout.setVisibility(View.GONE);
								totalView.setText(new Money(selectedTotalPrice).yuanWithSymbol());
							}
							
						}
					} else if ("2".equals(promotion.getReduceType())) {

						// Tiered type 3: totalDiscount is reset on every pass, so only the tier
						// where the walk stops counts, and only an exact count match earns it.
						// With tiers (2,1000),(4,1800), count 3 passes tier 0 and stops at tier 1
						// with 1 short and no discount, while count 4 gets 1800.
						int promotionSize = promotion.getPromotionEntries().size();
						
						for (int i = 0; i < promotionSize; i++) {
							PromotionEntrie entry = promotion.getPromotionEntries().get(i);
							totalDiscount = 0;
							if (i == 0 && selectedTotalCount < new Integer(entry.getThreshold()).intValue()) {
								int num = Integer.parseInt(entry.getThreshold()) - selectedTotalCount;
								String numText = num + "";
								promotionText.setText(StringUtils.buildPromotionHintWithCount(0, promotionType.getLabel(), numText, entry.getThreshold(), entry.getReduceAmount(), "", ""));
								promotionTipView.setVisibility(View.VISIBLE);
								break;
							} else {
								if (i == promotion.getPromotionEntries().size() - 1) {
									if (promotion.getPromotionEntries().size() > 1 && selectedTotalCount < Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold())) {
										int num = Integer.parseInt(entry.getThreshold()) - selectedTotalCount;
										String numText = num + "";
										promotionText.setText(StringUtils.buildPromotionHintWithCount(0, promotionType.getLabel(), numText, promotion.getPromotionEntries().get(i).getThreshold(), entry.getReduceAmount(), "", ""));
										promotionTipView.setVisibility(View.VISIBLE);
										break;
									} else if (selectedTotalCount == Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold())) {
										totalDiscount = new BigDecimal(entry.getReduceAmount()).intValue();
										promotionText.setText(StringUtils.buildPromotionHintWithCount(2, promotionType.getLabel(), promotion.getPromotionEntries().get(i).getThreshold(), promotion.getPromotionEntries().get(i).getReduceAmount(), "", "", ""));
										promotionTipView.setVisibility(View.INVISIBLE);
										break;
									} else {
										totalDiscount = 0;
										mjLayout.setVisibility(View.GONE);
										break;
									}
								} else {
									if (selectedTotalCount < Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold())) {
										int num = Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold()) - selectedTotalCount;
										String numText = num + "";
										// Stopping between two tiers, a count equal to the
										// previous threshold still earns the previous reduction; i
										// is at least 1 here because a count below the first tier
										// already broke out.
										if (selectedTotalCount == Integer.parseInt(promotion.getPromotionEntries().get(i - 1).getThreshold())) {
											totalDiscount = new BigDecimal(promotion.getPromotionEntries().get(i - 1).getReduceAmount()).intValue();
											promotionText.setText(StringUtils.buildPromotionHintWithCount(3, promotionType.getLabel(), promotion.getPromotionEntries().get(i - 1).getThreshold(), promotion.getPromotionEntries().get(i - 1).getReduceAmount(), numText, promotion.getPromotionEntries().get(i).getThreshold(), promotion.getPromotionEntries().get(i).getReduceAmount()));
											promotionTipView.setVisibility(View.VISIBLE);													
										} else {
											promotionText.setText(StringUtils.buildPromotionHintWithCount(0, promotionType.getLabel(), numText, promotion.getPromotionEntries().get(i).getThreshold(), promotion.getPromotionEntries().get(i).getReduceAmount(), "", ""));
										}
										promotionTipView.setVisibility(View.VISIBLE);
										break;
									} else {
										if (selectedTotalCount == Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold())) {
											int num = Integer.parseInt(promotion.getPromotionEntries().get(i + 1).getThreshold()) - selectedTotalCount;
											String numText = num + "";
											promotionText.setText(StringUtils.buildPromotionHintWithCount(3, promotionType.getLabel(), entry.getThreshold(), entry.getReduceAmount(), numText, promotion.getPromotionEntries().get(i + 1).getThreshold(), promotion.getPromotionEntries().get(i + 1).getReduceAmount()));

											totalDiscount = new BigDecimal(entry.getReduceAmount()).intValue();
											promotionTipView.setVisibility(View.VISIBLE);
											break;
										} else {
											int num = Integer.parseInt(promotion.getPromotionEntries().get(i + 1).getThreshold()) - selectedTotalCount;
											String numText = num + "";
											promotionText.setText(StringUtils.buildPromotionHintWithCount(3, promotionType.getLabel(), entry.getThreshold(), entry.getReduceAmount(), numText, promotion.getPromotionEntries().get(i + 1).getThreshold(), promotion.getPromotionEntries().get(i + 1).getReduceAmount()));
											totalDiscount = new BigDecimal(entry.getReduceAmount()).intValue();
											promotionTipView.setVisibility(View.VISIBLE);
										}	
									}
								}
								
							}
						}
						// Same subtotal layout as the single-entry case; when the price exceeds
						// totalDiscount this path returns price − totalDiscount instead of the
						// discount.
						if (totalDiscount > 0) {
							if (selectedTotalPrice - totalDiscount <= 0) {
								totalView.setText(new Money(totalDiscount).yuanWithSymbol());
							} else {
								totalView.setText(new Money(selectedTotalPrice).yuanWithSymbol() + " - " + new Money(selectedTotalPrice - totalDiscount).yuanText() + " = " + new Money(totalDiscount).yuanText());
								return selectedTotalPrice - totalDiscount;
							}
						} else {
							totalView.setText(new Money(selectedTotalPrice).yuanWithSymbol());
						}
					}
					 
				 }
			 } else {
				 mjLayout.setVisibility(View.GONE);
				 totalView.setText(new Money(selectedTotalPrice).yuanWithSymbol());
			 }
			
			// Every other path returns totalDiscount, which is 0 when no threshold was met.
			return totalDiscount;
	}

	/**
	 * Recomputes the group's checked price and count and applies the same threshold rules as
	 * bindPromotionInfo without touching any view. For type 0 it returns the reduction earned; for
	 * type 3 it returns the checked price minus the exactly matched reduction, or that reduction
	 * when the difference is not positive. The result depends only on the group's items, so
	 * callers get the same value for every child of one group.
	 */
	public int calcPromotionDiscount(int groupPosition, final int childPosition) {
		int discount = 0;
		int selectedTotalCount = 0;
		int selectedTotalPrice = 0;
		int count = carts.get(groupPosition).getChildrenCount();
		for (int i = 0; i < count; i++) {
			if (carts.get(groupPosition).getChildItem(i).isChecked()) {
				selectedTotalPrice += (new BigDecimal(carts.get(groupPosition).getChildItem(i).getGoods().getDefaultSpec().getSellingPrice().intValue()).multiply(new BigDecimal(carts.get(groupPosition).getChildItem(i).getQuantity())).intValue());
				selectedTotalCount += Integer.parseInt(carts.get(groupPosition).getChildItem(i).getQuantity());
			}
		}
		Promotion promotion = carts.get(groupPosition).getPromotion();
		if (promotion != null && promotion.getPromotionEntries() != null && promotion.getPromotionEntries().size() > 0) {
			String type = carts.get(groupPosition).getPromotion().getType();
			 if (type != null && type.equals("0")) {
				 if ("1".equals(promotion.getReduceType())) {
					 PromotionEntrie entry = promotion.getPromotionEntries().get(0);
					 if ("1".equals(promotion.getThresholdType())) {
						 // Single-entry type 0 mirrors the display: nothing below the threshold,
						 // reduction × full multiples when accumulated, one reduction otherwise;
						 // e.g. price threshold 10000, price 25000 and reduce 1000 accumulated
						 // give 2000.
						 if (selectedTotalCount < new Integer(entry.getThreshold()).intValue()) {
							 discount = 0;
						 } else {
							 if ("1".equals(promotion.getIsAccumulated())) {
								int times = selectedTotalCount / new BigDecimal(entry.getThreshold()).intValue();
								discount = new BigDecimal(entry.getReduceAmount()).multiply(new BigDecimal(times)).intValue();
							 } else {
								 discount = new BigDecimal(entry.getReduceAmount()).intValue();
							 }
						 }
					 } else if ("2".equals(promotion.getThresholdType())) {
						 if (selectedTotalPrice < new Integer(entry.getThreshold()).intValue()) {
							 discount = 0;
						 } else {
							if ("1".equals(promotion.getIsAccumulated())) {
								int times = selectedTotalPrice / new BigDecimal(entry.getThreshold()).intValue();
								discount = new BigDecimal(entry.getReduceAmount()).multiply(new BigDecimal(times)).intValue();
							 } else {
								 discount = new BigDecimal(entry.getReduceAmount()).intValue();
							 }
						 }
					 } else {
						 discount = 0;
					 }
				 } else if ("2".equals(promotion.getReduceType())) {
					 int promotionSize = promotion.getPromotionEntries().size();
					 // Tiered type 0 returns as soon as the count or price falls below a tier,
					 // giving the previous tier's reduction or 0 below the first; reaching the
					 // last tier returns its reduction. Tiers (2,5),(4,12),(6,20) with count 5
					 // return 12.
					 for (int i = 0; i < promotionSize; i++) {
						 PromotionEntrie entry = promotion.getPromotionEntries().get(i);
						 if ("1".equals(promotion.getThresholdType())) {
							 if (i == 0 && selectedTotalCount < new Integer(entry.getThreshold()).intValue()) {
								 return discount;
							 } else {
								 if (i == promotion.getPromotionEntries().size() - 1) {
									 if (promotion.getPromotionEntries().size() > 1 && selectedTotalCount < Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold())) {
										return new BigDecimal(promotion.getPromotionEntries().get(i - 1).getReduceAmount()).intValue();
									} else {
										return new BigDecimal(entry.getReduceAmount()).intValue();
									}
								 } else {
									 if (selectedTotalCount < Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold())) {
										 return new BigDecimal(promotion.getPromotionEntries().get(i - 1).getReduceAmount()).intValue();
									 } else {
										 discount = new BigDecimal(entry.getReduceAmount()).intValue(); 
									 }								 
								 }
							 }
						 } else if ("2".equals(promotion.getThresholdType())) {
							 if (i == 0 && selectedTotalPrice < new Integer(entry.getThreshold()).intValue()) {
								 return discount;
							 } else {
								 if (i == promotion.getPromotionEntries().size() - 1) {
									 if (promotion.getPromotionEntries().size() > 1 && selectedTotalPrice < Integer.parseInt(entry.getThreshold())) {
										return new BigDecimal(promotion.getPromotionEntries().get(i - 1).getReduceAmount()).intValue();
									} else {
										return new BigDecimal(entry.getReduceAmount()).intValue();
									}
								 } else {
									 if (selectedTotalPrice < Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold())) {
										 return new BigDecimal(promotion.getPromotionEntries().get(i - 1).getReduceAmount()).intValue();
									 } else {
										 discount = new BigDecimal(entry.getReduceAmount()).intValue(); 
									 }								 
								 }
							 }
						 }
					 }
				 }
			 } else if (type.equals("3")) {
				 	// promotionFee holds the reduction of an exactly matched type 3 threshold; any
				 	// other count leaves it 0.
				 	int promotionFee = 0;
				 if ("1".equals(promotion.getReduceType())) {
					PromotionEntrie entry = promotion.getPromotionEntries().get(0);
					 // Same division before the threshold test as in bindPromotionInfo, so a zero
					 // threshold throws here as well.
					 int times = selectedTotalCount / new BigDecimal(entry.getThreshold()).intValue();
					 if (selectedTotalCount >= new Integer(entry.getThreshold())) {
						 if ("1".equals(promotion.getIsAccumulated())) {
							// Accumulated pays reduce × times only on exact multiples, e.g. on
							// threshold 3 count 6 pays twice the reduction and count 7 pays
							// nothing.
							if (selectedTotalCount == new Integer(entry.getThreshold()).intValue() * times) {
								promotionFee = Integer.parseInt(entry.getReduceAmount()) * times;
							}
						 } else if ("0".equals(promotion.getIsAccumulated())) {
							 if (selectedTotalCount == new Integer(entry.getThreshold()).intValue()) {
								 promotionFee = Integer.parseInt(entry.getReduceAmount());
							 }
						 } 
					 }
					 
				 } else if ("2".equals(promotion.getReduceType())) {
					 int promotionSize = promotion.getPromotionEntries().size();
					 int discountTmp = 0;
					 // discountTmp is cleared on every pass, so it survives only from the tier
					 // where the loop breaks: an exact match on the last tier, on the tier below
					 // the one the count stops under, or on a middle tier.
					 for (int i = 0; i < promotionSize; i++) {
						PromotionEntrie entry = promotion.getPromotionEntries().get(i);
						discountTmp = 0;
						if (i == 0 && selectedTotalCount < new Integer(entry.getThreshold()).intValue()) {
							break;
						} else {
							if (i == promotion.getPromotionEntries().size() - 1) {
								if (promotion.getPromotionEntries().size() > 1 && selectedTotalCount < Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold())) {

								} else if (selectedTotalCount == Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold())) {
									discountTmp = new BigDecimal(entry.getReduceAmount()).intValue();
								}
								break;
							} else {
								if (selectedTotalCount < Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold())) {
									if (selectedTotalCount == Integer.parseInt(promotion.getPromotionEntries().get(i - 1).getThreshold())) {
										discountTmp = new BigDecimal(promotion.getPromotionEntries().get(i - 1).getReduceAmount()).intValue();
									}
									break;
								} else {
									if (selectedTotalCount == Integer.parseInt(promotion.getPromotionEntries().get(i).getThreshold())) {
										discountTmp = new BigDecimal(entry.getReduceAmount()).intValue();
										break;
									}
									discountTmp = new BigDecimal(entry.getReduceAmount()).intValue();
								}	
							}
						}
					 }
					 promotionFee = discountTmp;
				 }
				 // The type 3 result is the checked price less the fee, e.g. 5000 − 3000 = 2000;
				 // with no fee it equals the price, and a fee at or above the price returns the
				 // fee itself, which is why callers test groupPrice <= discount.
				 discount = selectedTotalPrice - promotionFee;
				
				 if (discount <= 0) {
					discount = promotionFee;
				}
			 }
			
		}
		// Single-entry type 0, all type 3 cases and other type codes end here; other type codes
		// return 0.
		return discount;
	}

	/**
	 * Sets every group and item to the given state, recomputes each group's discount, savings and
	 * payable total into discountsTotal and savingsTotal, posts the sums through notifyTotals and
	 * redraws.
	 */
	public void setAllChecked(boolean isChecked) {

		// Re-fill the list from a copy of itself
		ArrayList<SpecialCart> carts2 = new ArrayList<SpecialCart>();
		for (SpecialCart cart : carts) {
			carts2.add(cart);
		}
		carts.clear();
		carts.addAll(carts2);

		int allTotalPrice = 0;
		int Total = 0;

		int groupCount = carts.size();
		for (int i = 0; i < groupCount; i++) {
			carts.get(i).setChecked(isChecked);
			int count = carts.get(i).getShoppingItems().size();
			int groupTotalPrice = 0;
			int groupDiscount = 0;
			int groupSavings = 0;
			for (int j = 0; j < count; j++) {
				carts.get(i).getChildItem(j).setChecked(isChecked);

				// The flag was just set, so this holds for every item when checking and for none
				// when unchecking.
				if (carts.get(i).getChildItem(j).isChecked()) {
					if (carts.get(i).getPromotion() != null) {
						// calcPromotionDiscount depends only on the group, so repeating it per
						// checked item yields the same value; the savings take that value too.
						groupDiscount = calcPromotionDiscount(i, j);
					}

					Total = (new BigDecimal(carts.get(i)
							.getChildItem(j).getGoods().getDefaultSpec()
							.getSellingPrice().intValue())
							.multiply(new BigDecimal(carts.get(i)
									.getChildItem(j).getQuantity())).intValue());
					groupTotalPrice += Total;
					groupSavings = groupDiscount;
				}
			}

			// When the discount figure reaches the group price: for type 3, where
			// calcPromotionDiscount returned the price itself or the fee, the price takes that
			// value and no discount or saving counts; otherwise the discount is capped at the
			// price and nothing is payable, e.g. price 800 and discount 1000 give discount 800 and
			// total 0.
			if (groupTotalPrice <= groupDiscount) {
				if (carts.get(i).getPromotion() != null && carts.get(i).getPromotion().getType().equals("3")) {
					groupTotalPrice = groupDiscount;
					groupSavings = 0;
					groupDiscount = 0;
				} else {
					groupDiscount = groupTotalPrice;
					groupSavings = 0;
					groupTotalPrice = 0;
				}
			}

			// Unchecking zeroes the running total; every item is unchecked then, so each group
			// total is 0 anyway.
			if (isChecked) {
				allTotalPrice += groupTotalPrice;
			} else {
				allTotalPrice = 0;
			}

			// Written by group index; the sums below walk indexes from 0 to the map size.
			discountsTotal.put(i, groupDiscount);
			savingsTotal.put(i, groupSavings);

		}

		int discountSize = discountsTotal.size();
		int savings = 0;
		int allGroupTotalPrice = 0;
		for (int i = 0; i < discountSize; i++) {
			allGroupTotalPrice += discountsTotal.get(i);
			savings += savingsTotal.get(i);
		}

		// derateMoney carries the summed discounts, saveMoney the summed savings and price the
		// summed payable totals.
		notifyTotals(allGroupTotalPrice, savings, allTotalPrice, -1);

		notifyDataSetChanged();
	}

	/**
	 * Flips one item, sets its group's flag from its items, then recomputes every group the same
	 * way as setAllChecked into discountsByGroup and savingsByGroup before posting totals; note
	 * the child index comes first.
	 */
	public void toggleChild(int childIndex, int groupIndex) {
		carts.get(groupIndex).getChildItem(childIndex).toggle();

		// 将parentChecked状态设置为所有子节点是否被选中
		boolean isChecked = true;
		int childCount = carts.get(groupIndex).getChildrenCount();
		for (int i = 0; i < childCount; i++) {
			if (!carts.get(groupIndex).getChildItem(i).isChecked()) {
				isChecked = false;
			}
		}
		carts.get(groupIndex).setChecked(isChecked);

		int groupCount = carts.size();

		int Total = 0;
		int AllTotalPrice = 0;

		// All groups are recomputed, not only the toggled one, so the posted totals always cover
		// the whole cart.
		for (int i = 0; i < groupCount; i++) {
			int childCount1 = carts.get(i).getChildrenCount();
			int groupPrice = 0;
			int groupDiscountPrice = 0;
			int groupSavingsPrice = 0;
			for (int j = 0; j < childCount1; j++) {
				if (carts.get(i).getChildItem(j).isChecked()) {

					if (carts.get(i).getPromotion() != null) {
						groupDiscountPrice = calcPromotionDiscount(i, j);
					}

					Total = (new BigDecimal(carts.get(i)
							.getChildItem(j).getGoods().getDefaultSpec()
							.getSellingPrice().intValue())
							.multiply(new BigDecimal(carts.get(i)
									.getChildItem(j).getQuantity())).intValue());
					groupPrice += Total;

					groupSavingsPrice = groupDiscountPrice;
				}
			}

			// Same clamping of discount against price as in setAllChecked, with the type 3 case
			// handled apart.
			if (groupPrice <= groupDiscountPrice) {
				if (carts.get(i).getPromotion() != null && carts.get(i).getPromotion().getType().equals("3")) {
					groupPrice = groupDiscountPrice;
					groupSavingsPrice = 0;
					groupDiscountPrice = 0;
				} else {
					groupDiscountPrice = groupPrice;
					groupSavingsPrice = 0;
					groupPrice = 0;
				}
			}
			discountsByGroup.put(i, groupDiscountPrice);
			savingsByGroup.put(i, groupSavingsPrice);

			AllTotalPrice += groupPrice;
		}

		int groupCount1 = discountsByGroup.size();
		int price = 0;
		int saves = 0;
		for (int i = 0; i < groupCount1; i++) {
			price += discountsByGroup.get(i);
			saves += savingsByGroup.get(i);
		}

		// Posts the summed discounts, savings and payable total, then redraws so hints and
		// subtotals follow the new selection.
		notifyTotals(price, saves, AllTotalPrice, -1);

		notifyDataSetChanged();

	}

	/**
	 * Returning true reports each child click as handled; selection and quantity changes come from
	 * the listeners set on the row's own views.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		return true;
	}

	/**
	 * Packs the three figures into a Bundle under derateMoney, saveMoney and price and sends the
	 * message through handler, which must be non-null; every call in this class passes -1 as what.
	 */
	private void notifyTotals(int derateMoney, int saveMoney, int price,
			int what) {
		Message msg = new Message();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putInt("derateMoney", derateMoney);
		bundle.putInt("saveMoney", saveMoney);
		bundle.putInt("price", price);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Colours the given texts for available goods; setTextColorInvalid below does the same for
	 * unavailable goods.
	 */
	private void setTextColorNormal(TextView[] texts) {
		for (TextView t : texts) {
			t.setTextColor(activity.getResources().getColor(
					R.color.gray_normal_font));
		}
	}

	private void setTextColorInvalid(TextView[] texts) {
		for (TextView t : texts) {
			t.setTextColor(activity.getResources().getColor(
					R.color.invalid_font));
		}
	}

	/**
	 * Views of one child row, looked up once at inflation; itemView is the separately inflated
	 * product cell that each bind re-adds to secondLayout.
	 */
	class ChildViewHolder {
		private RelativeLayout inListLayout;
		private LinearLayout clearLayout;
		private XCartListView invalidListView;
		private LinearLayout secondLayout;
		private LinearLayout mjLayout;
		private TextView mjText;
		private TextView goButton;
		private View itemView;
		private RelativeLayout totalLayout;
		private TextView totalText;
	}

	/**
	 * Views of one group header, looked up once at inflation.
	 */
	class GroupViewHolder {
		private TextView titleText;
		private CheckBox titleCheck;
	}

	/**
	 * Handles the minus and add buttons of one cell: checks the new quantity against stock and the
	 * per-order limit, sends accepted values through CartActions.addToCart, and when the shown
	 * number differs from the bound one stores it in the item and recomputes every group's totals.
	 */
	class QuantityClickListener implements View.OnClickListener {
		private TextView quantityTV;
		private ShoppingItem item;
		/**
		 * Quantity at bind time; the text view holds the current value, which this listener may
		 * already have changed.
		 */
		private int quantity;
		private int childPosition;
		private int groupPosition;

		QuantityClickListener(TextView qty, ShoppingItem item, int quantity, int groupPosition, int childPosition) {
			this.quantityTV = qty;
			this.item = item;
			this.quantity = quantity;
			this.childPosition = childPosition;
			this.groupPosition = groupPosition;
		}

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {

			// Replaces the shared CartActions before use, as each child bind does.
			if (cartOperator != null) {
				cartOperator.release();
				cartOperator = null;
			}
			cartOperator = new CartActions(activity);

			String goodsId = item.getGoods().getId();
			// 已加入购物车该商品的个数
			int existQtyTotal = 0;
			// Sums the quantities of every row in this group with the same goods id, so the limit
			// applies to the goods across rows.
			int childCount = carts.get(groupPosition).getChildrenCount();
			for (int i = 0; i < childCount; i++) {
				int curQty = Integer.parseInt(carts.get(groupPosition).getChildItem(i).getQuantity());
				String productId = carts.get(groupPosition).getChildItem(i).getGoods().getId();
				if (productId.equals(goodsId)) {
					existQtyTotal += curQty;
				}
			}
			// Steps from the displayed number rather than the bound one.
			int currentQty = Integer.parseInt(quantityTV.getText().toString());
			int limitedBuyNumber = item.getGoods().getDefaultSpec().getLimitedBuyNumber();
			Integer stockNumber = item.getGoods().getDefaultSpec().getStockNumber();
			int result = currentQty;
			switch (v.getId()) {
			case R.id.minusBtn:
				// Minus does nothing at 1, either as bound or as displayed, so the quantity never
				// drops below 1 here.
				if (quantity == 1) {
					return;
				}
				result = currentQty;
				if (cartOperator != null && result != 1) {
					result -= 1;
					existQtyTotal -= 1;
				} else {
					return;
				}
				break;
			case R.id.addBtn:
				if (cartOperator != null) {
					result += 1;
					existQtyTotal += 1;
				} else {
					return;
				}
				break;

			default:
				break;
			}
			// With stock known and at least the new quantity, a positive limit that stock can
			// cover caps the group-wide total, e.g. limit 3 with rows of 2 and 1 rejects a further
			// add (total 4) and shows one less; without such a limit the value is accepted.
			// Unknown or short stock shows a toast and falls back to the stock, or to the current
			// value when stock is null.
			if (stockNumber != null && stockNumber >= result) {
				if (limitedBuyNumber > 0 && stockNumber >= limitedBuyNumber) {
					if (limitedBuyNumber >= existQtyTotal) {
						quantityTV.setText(result + "");
						cartOperator.addToCart(item, result, limitedBuyNumber);
					} else {
						// 超限
						((IDLActivity)activity).showToastText("该商品限购"+ limitedBuyNumber+"件,请不要贪心哦");
						// Shows one below the requested value, which after an add is the previous
						// value; the activity must be an IDLActivity for the toast cast above.
						quantityTV.setText((result - 1) + "");
					}
				} else {
					if (stockNumber >= result) {
						quantityTV.setText(result + "");
						cartOperator.addToCart(item, result, limitedBuyNumber);
					} else {
						((IDLActivity)activity).showToastText("库存不足哦");
						quantityTV.setText(stockNumber + "");
					}
				}
			} else {
				((IDLActivity)activity).showToastText("库存不足哦");
				quantityTV.setText((stockNumber != null ? stockNumber : currentQty) + "");
			}
			// Only a changed number triggers the recompute; the new text is stored in the clicked
			// item when the loop reaches it, every group's totals are rebuilt as in toggleChild,
			// and notifyDataSetChanged rebinds rows with listeners holding the new quantity.
			if (quantity != Integer.parseInt(quantityTV.getText().toString())) {
				int groupCount = carts.size();
				int price = 0;
				int AllTotalPrice = 0;

				for (int i = 0; i < groupCount; i++) {
					int count = carts.get(i).getShoppingItems().size();
					int totalPrice = 0;
					int groupDiscount = 0;
					int groupSavings = 0;
					for (int j = 0; j < count; j++) {
						if (childPosition == j && groupPosition == i) {
							carts.get(i).getChildItem(j).setQuantity(quantityTV.getText().toString());
						}
						if (carts.get(i).getChildItem(j).isChecked()) {
							if (carts.get(i).getPromotion() != null) {
								groupDiscount = calcPromotionDiscount(i, j);
							}

							price = (new BigDecimal(carts.get(i)
									.getChildItem(j).getGoods()
									.getDefaultSpec().getSellingPrice()
									.intValue()).multiply(new BigDecimal(carts
										.get(i).getChildItem(j).getQuantity()))
										.intValue());	
							
							totalPrice += price;
							groupSavings = groupDiscount;
						}
					}

					// Same clamping of discount against price as in setAllChecked, with the type 3
					// case handled apart.
					if (totalPrice <= groupDiscount) {
						if (carts.get(i).getPromotion() != null && carts.get(i).getPromotion().getType().equals("3")) {
							totalPrice = groupDiscount;
							groupSavings = 0;
							groupDiscount = 0;
						} else {
							groupDiscount = totalPrice;
							groupSavings = 0;
							totalPrice = 0;
						}
					} 

					// Written by group index and summed below over indexes from 0 to the map size.
					discountsOfGroup.put(i, groupDiscount);
					savingsOfGroup.put(i, groupSavings);

					AllTotalPrice += totalPrice;
				}

				int groupCount1 = discountsOfGroup.size();
				int savingsPrice = 0;
				int allGroupTotalPrice = 0;
				for (int i = 0; i < groupCount1; i++) {
					allGroupTotalPrice += discountsOfGroup.get(i);
					savingsPrice += savingsOfGroup.get(i);
				}

				notifyTotals(allGroupTotalPrice, savingsPrice, AllTotalPrice, -1);
				notifyDataSetChanged();
			}

		}

	}

	/**
	 * Per-item check box: delegates to toggleChild, which takes the child index first.
	 */
	class ItemCheckListener implements View.OnClickListener {
		private int childPosition;
		private int groupPosition;

		ItemCheckListener(int groupPosition, int childPosition) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onClick(View v) {

			toggleChild(childPosition, groupPosition);
		}

	}

	/**
	 * Header check box: flips the group, copies its new state onto all its items, then recomputes
	 * every group's totals the same way toggleChild does.
	 */
	class GroupCheckListener implements View.OnClickListener {
		private int groupPosition;

		GroupCheckListener(int groupPosition) {
			this.groupPosition = groupPosition;
		}

		@Override
		public void onClick(View v) {
			carts.get(groupPosition).toggle();

			int groupCount = carts.size();
			int AllTotalPrice = 0;
			int Total = 0;

			for (int i = 0; i < groupCount; i++) {
				// The clicked group's state is read on every pass but applied to items only when i
				// is that group.
				boolean isChecked = carts.get(groupPosition).isChecked();
				int childCount1 = carts.get(i).getChildrenCount();
				int groupPrice = 0;
				int groupDiscountPrice = 0;
				int groupSavingsPrice = 0;
				for (int j = 0; j < childCount1; j++) {
					if (groupPosition == i) {
						carts.get(groupPosition).getChildItem(j).setChecked(isChecked);
					}

					if (carts.get(i).getChildItem(j).isChecked()) {
						if (carts.get(i).getPromotion() != null) {
							groupDiscountPrice = calcPromotionDiscount(i, j);
						}

						Total = (new BigDecimal(carts.get(i)
								.getChildItem(j).getGoods()
								.getDefaultSpec().getSellingPrice().intValue())
								.multiply(new BigDecimal(carts.get(i)
										.getChildItem(j).getQuantity())).intValue());

						groupPrice += Total;
						groupSavingsPrice = groupDiscountPrice;

					}
				}

				// Same clamping of discount against price as in setAllChecked, with the type 3
				// case handled apart.
				if (groupPrice <= groupDiscountPrice) {
					if (carts.get(i).getPromotion() != null && carts.get(i).getPromotion().getType().equals("3")) {
						groupPrice = groupDiscountPrice;
						groupSavingsPrice = 0;
						groupDiscountPrice = 0;
					} else {
						groupDiscountPrice = groupPrice;
						groupSavingsPrice = 0;
						groupPrice = 0;
					}

				}

				groupDiscounts.put(i, groupDiscountPrice);
				groupSavings.put(i, groupSavingsPrice);

				AllTotalPrice += groupPrice;
			}

			int groupCount1 = groupDiscounts.size();
			int price = 0;
			int saves = 0;
			for (int i = 0; i < groupCount1; i++) {
				price += groupDiscounts.get(i);
				saves += groupSavings.get(i);
			}

			notifyTotals(price, saves, AllTotalPrice, -1);

			notifyDataSetChanged();
		}

	}
	
	/**
	 * Drops the activity, the CartActions reference and all eight total maps; binding and every
	 * listener use them, so call this only once the list no longer uses the adapter.
	 */
	public void release() {
		if (activity != null) {
			activity = null;
		}
		
		if (cartOperator != null) {
			cartOperator = null;
		}
		
		if (groupDiscounts != null) {
			groupDiscounts.clear();
			groupDiscounts = null;
		}
		
		if (groupSavings != null) {
			groupSavings.clear();
			groupSavings = null;
		}
		
		if (discountsByGroup != null) {
			discountsByGroup.clear();
			discountsByGroup = null;
		}
		
		if (savingsByGroup != null) {
			savingsByGroup.clear();
			savingsByGroup = null;
		}
		
		if (discountsOfGroup != null) {
			discountsOfGroup.clear();
			discountsOfGroup = null;
		}
		
		if (savingsOfGroup != null) {
			savingsOfGroup.clear();
			savingsOfGroup = null;
		}
		
		if (discountsTotal != null) {
			discountsTotal.clear();
			discountsTotal = null;
		}
		
		if (savingsTotal != null) {
			savingsTotal.clear();
			savingsTotal = null;
		}
		
	}
}
