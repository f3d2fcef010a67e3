/*
 * Cart screen for guests and signed-in users. loadCart rebuilds a guest's cart from CartStore, or
 * requests a signed-in user's cart from the server. Either path ends in renderCart or
 * showEmptyCart, which queue CartRenderTask or ShowEmptyCartTask through runOnUi. The render task
 * fills specialCarts, invalidItems and the flattened shoppingItems, and submitOrder later reads
 * the checked entries of shoppingItems to post an order. Reloads come from pull-to-refresh, gated
 * by shouldReload, or from RefreshCart events, which the fragment observes from initViews until
 * onDestroy.
 */
package app.main.cart;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.framework.IDLFragment;
import com.mitenia.framework.EventCenter.EventObserver;
import com.mitenia.session.Session;
import com.mitenia.util.ClickGuard;
import com.mitenia.util.DensityUtils;
import com.mitenia.widgets.CustomDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import me.maxwin.view.XCartListView;
import me.maxwin.view.XExpandableListView;

import tm.zzt.app.R;
import tm.zzt.app.cache.CartStore;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.GoodsSpec;
import tm.zzt.app.domain.LocalCart;
import tm.zzt.app.domain.LocalShoppingItem;
import tm.zzt.app.domain.OrderPost;
import tm.zzt.app.domain.Promotion;
import tm.zzt.app.domain.SSCart;
import tm.zzt.app.domain.ShoppingItem;
import tm.zzt.app.domain.SpecialCart;
import app.enums.PurchaseMode;
import tm.zzt.app.main.MainActivity;
import app.main.cart.adapter.CartExpandableAdapter;
import tm.zzt.app.main.user.UserRegisterLoginActivity;
import app.request.CartApiClient;
import app.request.OrderApi;
import tm.zzt.app.services.LocalCartService;

/**
 * 购物车
 */
public class CartFragment extends IDLFragment implements View.OnClickListener,
		EventObserver, XExpandableListView.RefreshLoadListener {
	/**
	 * Values of the "from" argument read in initViews; only FROM_PAGE shows the back button, and
	 * every other value lays the screen out as a main tab.
	 */
	public static final int FROM_PAGE = 0x01;
	public static final int FROM_MAIN_TAB = 0x02;

	/**
	 * Set in onDestroy; CartFetchCallback checks it before any view work, because a response can
	 * arrive after the fragment is gone.
	 */
	boolean isDestroyed = false;

	/**
	 * Static, so every CartFragment instance shares it; loadCart zeroes it, along with the other
	 * running totals, before each load.
	 */
	static Integer totalPayable = 0;
	static Integer totalPrice = 0;

	Button submitButton;

	private View backButton;
	TextView totalAmountText;
	TextView saveAmountText;

	ImageView userLevelView;
	IDLActivity activity;
	/**
	 * Rebuilt from all normal groups by collectItems on every render; submitOrder reads its
	 * checked entries, so it reflects the last render.
	 */
	List<ShoppingItem> shoppingItems = new ArrayList<ShoppingItem>(); // 全局项
	/**
	 * Set only when server data (mode 0) carries a default freight threshold.
	 */
	String freightBeginAmount;

	View emptyCartView;
	LinearLayout overseasView;
	Button goShoppingButton;

	View payInfoView;
	View payInfoAboveView;

	XExpandableListView cartListView;

	CartExpandableAdapter cartAdapter;

	TextView sanshiText;
	TextView freightText;
	/***
	 * 失效商品相关
	 */
	RelativeLayout emptyListLayout;
	LinearLayout clearButton;
	XCartListView invalidListView;

	/**
	 * Gets a fresh SelectAllClickListener on each render.
	 */
	CheckBox selectAllBox = null;
	static int price = 0;
	static int derateMoney = 0;
	static int saveMoney = 0;
	
	/**
	 * Only added to, in collectItems, so its value is correct only after loadCart has reset it.
	 */
	static Integer totalDerate = 0;
	private int sourceType;

	// 正常的购物车
	ArrayList<SpecialCart> specialCarts = new ArrayList<SpecialCart>();
	// 无效的商品项
	ArrayList<ShoppingItem> invalidItems = new ArrayList<ShoppingItem>();

	LinearLayout saveLayout;

	private RelativeLayout loadingLayout = null;
	private ImageView loadingIcon = null;
	/**
	 * Arguments stored by onArgsReceived. initViews reads "from" from this bundle, so if it is
	 * still null at that point the screen is laid out as a main tab.
	 */
	private Bundle savedState;

	/**
	 * loadCart clears this flag and only CartRenderTask sets it again. Until a render finishes,
	 * onRefresh() does not start another load; a RefreshCart event still reloads.
	 */
	static boolean shouldReload = true;

	@SuppressLint("HandlerLeak")
	Handler uiHandler = new CartHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.cart_fragment;
	}

	@Override
	protected String getPageName() {
		return "购物车";
	}

	@Override
	protected void bindViews(View rootView) {

	}

	@Override
	protected void initViews(View view) {
		view.findViewById(R.id.navTitle).setOnTouchListener(
				ClickGuard.createTouchBlocker());
		activity = (IDLActivity) getActivity();
		backButton = view.findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);
		submitButton = (Button) view.findViewById(R.id.submitBtn);
		submitButton.setOnClickListener(this);
		emptyListLayout = (RelativeLayout) view
				.findViewById(R.id.endnlistview_ly);
		clearButton = (LinearLayout) view.findViewById(R.id.clearBtn);
		invalidListView = (XCartListView) view
				.findViewById(R.id.invalidlistView);
		cartListView = (XExpandableListView) view.findViewById(R.id.listView1);
		cartListView.setXListViewListener(this);
		// Load-more stays off, which is why onLoadMore is empty; a pull-to-refresh calls
		// onRefresh.
		cartListView.setPullLoadEnable(false); // 不加载更多
		cartListView.setPullRefreshEnable(true);
		/**
		 * 额外添加
		 */
		selectAllBox = (CheckBox) view.findViewById(R.id.btnSelectAll);
		totalAmountText = (TextView) view.findViewById(R.id.totalAmount);
		saveAmountText = (TextView) view.findViewById(R.id.saveAmount);
		saveLayout = (LinearLayout) view.findViewById(R.id.save_ly);
		userLevelView = (ImageView) view.findViewById(R.id.userLevel);

		loadingLayout = (RelativeLayout) view.findViewById(R.id.layout_loading);
		loadingIcon = (ImageView) view.findViewById(R.id.myprogressBar);

		emptyCartView = view.findViewById(R.id.emptyCart);
		overseasView = (LinearLayout) view.findViewById(R.id.overseas_tv);
		goShoppingButton = (Button) view.findViewById(R.id.goShopping);
		goShoppingButton.setOnClickListener(this);

		sanshiText = (TextView) view.findViewById(R.id.sanshiTv);
		freightText = (TextView) view.findViewById(R.id.freight_Tv);
		// Colours the characters at indices 6 and 7 (the end index 8 is exclusive) with all_pink;
		// the layout text needs at least 8 characters, or setSpan throws.
		SpannableStringBuilder builder = new SpannableStringBuilder(
				sanshiText.getText().toString());
		ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.all_pink));
		builder.setSpan(blackSpan, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sanshiText.setText(builder);

		payInfoView = view.findViewById(R.id.payInfo);
		payInfoAboveView = view.findViewById(R.id.payInfo_above);

		// Removed again in onDestroy; while registered, each RefreshCart dispatch queues
		// CartReloadTask through onEvent.
		IDLApplication.getInstance().getEventCenter()
				.addObserver("RefreshCart", this);

		// Example: from=1 gives FROM_PAGE and a null bundle gives FROM_MAIN_TAB; a bundle without
		// the key gives 0, because Bundle.getInt defaults to 0, and takes the main-tab branch.
		sourceType = savedState != null ? savedState.getInt("from") : FROM_MAIN_TAB;

		if (sourceType == FROM_PAGE) {
			this.backButton.setVisibility(View.VISIBLE);

			// Opened as a page, the payment bar sits flush at the bottom and the list keeps 95dp
			// clear below it; as a main tab the list keeps 145dp clear.
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) payInfoView
					.getLayoutParams();
			params.setMargins(params.leftMargin, params.topMargin,
					params.rightMargin, 0);
			payInfoView.setLayoutParams(params);

			RelativeLayout.LayoutParams listParam = (RelativeLayout.LayoutParams) cartListView
					.getLayoutParams();
			listParam.bottomMargin = DensityUtils.dipToPx(getActivity(), 95f);
			cartListView.setLayoutParams(listParam);

		} else {
			this.backButton.setVisibility(View.GONE);

			RelativeLayout.LayoutParams listParamMain = (RelativeLayout.LayoutParams) cartListView
					.getLayoutParams();
			listParamMain.bottomMargin = DensityUtils.dipToPx(getActivity(), 145f);
			cartListView.setLayoutParams(listParamMain);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		Session session = Session.getInstance();
		// Signed in: LocalCartService is started with action 1. Guest: a RefreshCart dispatch,
		// observed by this fragment, makes it load the local cart.
		if (!session.isLogout()) {
			Intent service = new Intent(LocalCartService.class.getName());
			service.setPackage(activity.getPackageName());
			Bundle bundle = new Bundle();
			bundle.putInt("action", 1);
			service.putExtras(bundle);
			activity.startService(service);
		} else {
			IDLApplication
					.getInstance()
					.getEventCenter()
					.dispatch("RefreshCart", 0, 0);
		}
	}

	/**
	 * Goes through runOnUi, so both network callbacks and loadCart can call it.
	 */
	void showEmptyCart() {
		runOnUi(new ShowEmptyCartTask(this));
	}

	@Override
	public void onArgsReceived(Bundle savedInstanceState) {
		super.onArgsReceived(savedInstanceState);

		this.savedState = savedInstanceState;
	}

	@Override
	public void onLoadMore() {

	}

	// 获取数据
	final void loadCart() {
		CartFragment.shouldReload = false;
		// Every load starts its running totals from zero; collectItems then adds each group's
		// derate into totalDerate during the render.
		CartFragment.price = 0;
		CartFragment.derateMoney = 0;
		CartFragment.totalDerate = 0;
		CartFragment.totalPayable = 0;
		CartFragment.totalPrice = 0;

		Session session = Session.getInstance();

		// A guest's cart needs no network call: it is read from CartStore and reshaped into the
		// server's SSCart form, so the same render task can show it.
		if (session.isLogout()) {
			// 游客, 获取本地的购物车
			CartStore store = CartStore.getInstance();
			LocalCart cart = store.getCart();

			SSCart requestSSCart = new SSCart();

			if (cart == null) {
				// With no stored cart the empty view shows; shouldReload stays false, so only a
				// RefreshCart event reloads after this.
				showEmptyCart();
				return;
			}

			LinkedList<LocalShoppingItem> localShoppingItems = cart.getShoppingItems();
			// Local list that shadows the field of the same name; collectItems fills the field
			// later, during the render.
			List<ShoppingItem> shoppingItems = new ArrayList<ShoppingItem>();

			if (localShoppingItems != null && localShoppingItems.size() > 0) {
				for (LocalShoppingItem item : localShoppingItems) {
					ShoppingItem shoppingItem = new ShoppingItem();
					shoppingItem.setSsId(item.getSsId());
					shoppingItem.setSsName(item.getSsName());
					shoppingItem.setPromotion(item.getPromotion());
					// A guest item takes the goods id as its item id.
					shoppingItem.setId(item.getGoodsId());

					// goods
					Goods good = new Goods();
					good.setId(item.getGoodsId());
					GoodsSpec spec = new GoodsSpec();
					spec.setId(item.getSpecId());
					spec.setAvailable(item.getAvailable());
					spec.setMarketPrice(item.getMarketPrice());
					spec.setSellingPrice(item.getSellingPrice());
					spec.setName(item.getSpecName());
					spec.setLimitedBuyNumber(item.getLimitedBuyNumber());
					spec.setStockNumber(item.getStockNumber());
					good.setDefaultSpec(spec);
					good.setThumbnailUrl(item.getThumbUrl());
					good.setGiftInfo(item.getGiftInfo());
					good.setTitle(item.getTitle());
					good.setOverseasAvailable(item.getOverseasAvailable());
					shoppingItem.setGoods(good);

					// 其他信息
					shoppingItem.setQuantity(item.getQuantity().toString());

					shoppingItems.add(shoppingItem);
				} // for end

				// Groups items by ssId; LinkedHashMap keeps the groups in the order their first
				// item appears in the store.
				LinkedHashMap<String , SpecialCart> tempSSCarts = new LinkedHashMap<String, SpecialCart>();

				for (ShoppingItem item : shoppingItems) {
					SpecialCart spCart = new SpecialCart();
					String ssId = item.getSsId();
					Goods goods = item.getGoods();
					Promotion promotion = item.getPromotion();
					GoodsSpec defaultSpec = goods.getDefaultSpec();
					spCart = tempSSCarts.get(ssId);
					// The first item of a group creates the SpecialCart and seeds its subtotal and
					// count. Example: selling price 1990 and quantity "2" give smallTotle 3980 and
					// smallNum 2.
					if (spCart == null) {
						spCart = new SpecialCart();
						tempSSCarts.put(ssId, spCart);
						spCart.setSsId(ssId);
						spCart.setPromotion(promotion);
						spCart.setSsName(item.getSsName()); // 活动
						spCart.setOverseasAvailable(goods.getOverseasAvailable());
						spCart.setPromotion(item.getPromotion());
						List<ShoppingItem> items = new ArrayList<ShoppingItem>();
						spCart.setShoppingItems(items);  // 首个
						items.add(item);

						BigDecimal big = new BigDecimal(
								defaultSpec.getSellingPrice().intValue());
						BigDecimal bigItem = new BigDecimal(
								item.getQuantity());
										
						spCart.setSmallTotle(big.multiply(bigItem).intValue());					
						spCart.setSmallNum(Integer.parseInt(item.getQuantity()));
					} else {
						// Each later item adds to the group's subtotal and count. Example: a group
						// at 3980 and 2, plus price 500 with quantity "3", becomes 5480 and 5.
						spCart.getShoppingItems().add(item);
						BigDecimal big = new BigDecimal(spCart.getSmallTotle().intValue());												
						spCart.setSmallTotle(big.add(new BigDecimal(defaultSpec.getSellingPrice().intValue()).multiply(new BigDecimal(item.getQuantity()))).intValue());
						
						spCart.setSmallNum(spCart.getSmallNum() + Integer.parseInt(item.getQuantity()));
					}

				}

				if (tempSSCarts != null && tempSSCarts.values().size() > 0) {
					specialCarts = new ArrayList<SpecialCart>(tempSSCarts.values());
				}
				requestSSCart.setSpecialCarts(specialCarts);
				// A local cart has no invalid items, so the render leaves invalidItems empty.
				requestSSCart.setInvalidCarts(null);
				// Mode 1 marks local data, so the render skips clearing old groups and the
				// server-only freight text.
				renderCart(requestSSCart, 1);
			} else {
				showEmptyCart();
			}
		} else {
			// Signed-in path: the tasks that CartFetchCallback queues hide this overlay, and the
			// callback renders in mode 0.
			showLoading();
		
			CartApiClient api = CartApiClient.getInstance();
			CartFetchCallback callback = new CartFetchCallback(
					CartFragment.this, activity);
			api.getCartItems(callback);
		}
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * type 0 means server data and 1 local data; CartRenderTask receives it as mode.
	 */
	void renderCart(SSCart ssCart, int type) {
		runOnUi(new CartRenderTask(this, type, ssCart));
	}

	final void finishRefresh() {
		// Ends both the refresh and the load-more state of the list, and sets its refresh-time
		// label.
		cartListView.stopRefresh();
		cartListView.stopLoadMore();
		cartListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		if (shouldReload) {
			loadCart();
		}
	}

	/**
	 * Called by RetryCartListener's confirm button to resubmit the current selection with
	 * ignoreUnavailable set.
	 */
	void submitIgnoringUnavailable() {
		submitOrder(true);
	}

	/** 提交订单 */
	void submitOrder(final boolean ignoreUnavailable) {
		Session session = Session.getInstance();
		// A guest is sent to login with source "login", and no order is posted.
		if (session.isLogout()) {
			Bundle extras = new Bundle();
			String source = "login";
			extras.putString("source", source);
			gotoActivityWithExtras(UserRegisterLoginActivity.class, extras);
		} else {
			int selectCount = 0;
			int limitCount = 0;

			StringBuffer psCodeBuilder = new StringBuffer();
			StringBuffer cidsCodeBuilder = new StringBuffer();
			for (ShoppingItem item : shoppingItems) {
				// Only checked items with an available spec count; Boolean.TRUE.equals treats a
				// null availability as unavailable.
				if (item.isChecked()) {
					GoodsSpec spec = item.getGoods().getDefaultSpec();
					if (Boolean.TRUE.equals(spec.getAvailable())) {
						int quantity = Integer.parseInt(item.getQuantity());
						int limit = spec.getLimitedBuyNumber();
						// A limit of 0 or less means no limit. Example: limit 2 with quantity 3
						// adds one to limitCount.
						if (limit > 0 && quantity > limit) {
							limitCount += 1;
						}
						// The separators keep spec ids and item ids in matching positions.
						// Example: spec ids 11 and 12 with item ids 7 and 8 give "11,12" and
						// "7,8".
						if (selectCount != 0) {
							psCodeBuilder.append(",");
							cidsCodeBuilder.append(",");
						}

						psCodeBuilder.append(spec.getId());
						cidsCodeBuilder.append(item.getId());
						selectCount += 1;
					}
				}
			} // for end

			String psCodes = psCodeBuilder.toString();
			if (psCodes.length() > 0) {
				String cidsCodes = cidsCodeBuilder.toString();
				// Any item over its limit blocks the whole order and shows the count instead;
				// QuantityLimitListener leaves the cart untouched.
				if (limitCount > 0) {
					// 如果存在限购商品 提示
					CustomDialog cd = new CustomDialog(activity);
					cd.setTitle((String) null);
					cd.setMessage(getString(R.string.cart_goods_limit_num_msg, limitCount), 1);
					cd.setCancelVisible(true);
					cd.setCancelText("返回修改");
					cd.setListener(new QuantityLimitListener(this));
					cd.show();
				} else {
					if (selectCount <= 0) {
						activity.showToastText("请先添加有效商品");
					} else {
						OrderPost orderPost = new OrderPost();
						orderPost.setOrderType(PurchaseMode.CART.getCode()); // 订单方式
						orderPost.setPsCode(psCodes);
						orderPost.setCids(cidsCodes);
						// false from the submit button; true only when resubmitting through
						// submitIgnoringUnavailable.
						orderPost.setIgnoreUnavailable(ignoreUnavailable);

						OrderApi orderApi = OrderApi.getInstance();
						// The constructor shows the loading dialog, which the callback's methods
						// later dismiss.
						OrderPostCallback callback = new OrderPostCallback( CartFragment.this, activity);
						orderApi.createOrder(orderPost, callback);
					}
				}
			} else {
				// Reached when no item is checked, or when every checked item is unavailable.
				activity.showToastText("您还未选中任何商品"); 
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitBtn: {
			// 订单
			submitOrder(false);
		}
		break;
		case R.id.backBtn: {
			getActivity().finish();
		}
		break;
		case R.id.goShopping: {
			// Opens MainActivity, then dispatches GOTO_HOME_MODULE with the brandSaleRadio id.
			gotoActivity2(MainActivity.class);
			IDLApplication.getInstance().getEventCenter()
					.dispatch("GOTO_HOME_MODULE", R.id.brandSaleRadio);
		}
		break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	
		// Callbacks that arrive after this point see the flag and skip their view work.
		isDestroyed = true;
		// Pairs with the registration in initViews, so no event reaches a destroyed fragment.
		IDLApplication.getInstance().getEventCenter()
				.removeObserver("RefreshCart", this);
		
		// 释放
		if(cartAdapter != null)
			cartAdapter.release();
		cartAdapter = null;
	}

	// === 正常购物车
	/**
	 * 采集全局shoppingItems
	 */
	List<ShoppingItem> collectItems(List<SpecialCart> carts) {
		// Clears and refills the same list object, and returns the field itself, not a copy.
		if (this.shoppingItems.size() > 0) {
			this.shoppingItems.clear();
		}

		for (int i = 0; i < carts.size(); i++) {
			SpecialCart e = carts.get(i);
			{
				List<ShoppingItem> items = e.getShoppingItems();
				if (items != null) {
					this.shoppingItems.addAll(items);
				}
				// 满减总额
				if (e.getDerateMoney() != null) {
					// Adds into the static total and never resets it, so loadCart zeroes it before
					// each render. Example: derates of 500 and 300 give 800.
					totalDerate += e.getDerateMoney().intValue();
				}

			}
		}

		return shoppingItems;
	}

	@Override
	public void onEvent(String eventName, Object... args) {
		if ("RefreshCart".equals(eventName)) {
			// Reloads through CartReloadTask without checking shouldReload, so an event reloads
			// the cart even while a render is pending.
			runOnUi(new CartReloadTask(this));
		}
	}

	public void selectChild(int groupPosition, int childPosition) {
		cartListView.setSelectedChild(groupPosition, childPosition, true);
	}

	/** 加载框 */
	private void showLoading() {
		// loadingIcon's background has to be an AnimationDrawable, or the cast throws
		// ClassCastException.
		this.loadingLayout.setVisibility(View.VISIBLE);
		AnimationDrawable anim = (AnimationDrawable) loadingIcon.getBackground();
		anim.start();
	}

}
