/*
 * Shows one goods item's detail: postOnCreate finds the views, builds a GoodsDetailRequest from
 * the intent extras and starts requestDetail. bindGoodsDetail fills the first page and stores the
 * GoodsDetail in goodsDetail. The spec, cart, share and tab handlers all read goodsDetail and
 * return early while it is null. The default spec of its Goods is shared state: onSpecSelected
 * replaces it, and addToCart and share read it. The cart badge follows RefreshCartNum events until
 * onDestroy removes the observer and sets destroyed.
 */
package app.main.goods;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.session.Session;
import com.mitenia.util.ClickGuard;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.LoadingView;
import com.mitenia.util.Money;
import com.mitenia.util.NetworkUtil;
import com.mitenia.util.ShareManager;
import com.mitenia.util.StringUtils;
import com.mitenia.widgets.GoodsWebView;

import com.umeng.socialize.sso.u_2;

import java.util.ArrayList;
import java.util.List;

import app.enums.ProductType;
import app.enums.PromotionType;
import app.main.cart.CartActivity;
import app.main.goods.controller.BannerPhotoController;
import app.request.ApiManager;
import app.request.CartApiClient;
import tm.zzt.app.R;
import tm.zzt.app.cache.CartStore;
import tm.zzt.app.domain.Banner;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.GoodsDetail;
import tm.zzt.app.domain.GoodsDetailRequest;
import tm.zzt.app.domain.GoodsSpec;
import tm.zzt.app.domain.LocalShoppingItem;
import tm.zzt.app.domain.Promotion;
import tm.zzt.app.domain.PromotionEntrie;
import tm.zzt.app.main.goods.tiein.SpecButtonsView;

/**
 * 单品详情：图片、价格、促销、规格，上拉为图文详情页；可加入购物车、去购物车、分享。
 * Extras: "goods" (Goods JSON with id, activityId or ppiId), or "GoodsId" (boutique, web
 * links), or the one key=value pair of a push message (e.g. goodsId); "from" is 1 from the cart.
 */
public class NormalGoodsActivity extends IDLActivity implements
View.OnClickListener, EventCenter.EventObserver, SpecButtonsView.SpecSelectListener {
	/**
	 * Wraps the loadingGroup container; requestDetail puts it in its loading state before each
	 * fetch.
	 */
	LoadingView loadingHelper;
	/**
	 * Set when a detail request starts; while it is true, requestDetail drops further calls.
	 */
	boolean requesting;

	/**
	 * Becomes true in onDestroy; callbacks stop touching the screen after that.
	 */
	boolean destroyed = false;

	/**
	 * Tapping this view calls requestDetail again, so it is the retry control after a load that
	 * shows it.
	 */
	View errDataView;

	/**
	 * The promotion drop-down: promotionList inside promotionLine.
	 */
	View promotionLine;
	ListView promotionList;

	/**
	 * The row with the first promotion tier; bindPromotion hides it when the promotion has no
	 * entries, and its clicks go to NormalGoodsMenuListener.
	 */
	private View promotionMenu;
	private TextView promotionText;

	private TextView titleView, goodsNameView, curPriceView, marketPriceView,
			discountView, limitBuyNumView, couponInfoView, giftInfoView,
			goodsNoView, freightInfoView, cartNumView;

	private View giftInfoLayout, specLayout;

	private Button addCartButton, detailButton, afterServiceButton;

	private GoodsWebView webView;

	private BannerPhotoController bannerController;

	private SpecButtonsView specButtons;

	/**
	 * Built once in postOnCreate from the extras and reused by every retry; requestDetail only
	 * overwrites its type.
	 */
	private GoodsDetailRequest detailRequest;

	/**
	 * Null until bindGoodsDetail runs and again after onDestroy; every handler that reads it
	 * checks for null first.
	 */
	private GoodsDetail goodsDetail;

	/**
	 * HTML of the selected tab of the second page.
	 */
	private String detailHtml;

	/**
	 * Set by initSecondPage once the WebView is configured; until then onDetailButtonClick only
	 * stores detailHtml without loading it.
	 */
	private boolean secondPageReady;

	/**
	 * 1 when opened from the cart: the cart button then goes back instead of opening another cart.
	 */
	private int from;

	@Override
	protected int getLayoutResId() {
		return R.layout.normal_goods_detail;
	}

	@Override
	protected void preOnCreate() {

	}

	@Override
	protected String getActivityName() {
		return "商品详情";
	}

	@Override
	protected void postOnCreate() {
		// 防止穿透.
		findViewById(R.id.navTitle).setOnTouchListener(ClickGuard.createTouchBlocker());
		findViewById(R.id._bottom_).setOnTouchListener(ClickGuard.createTouchBlocker());

		findViewById(R.id.backBtn).setOnClickListener(this);
		findViewById(R.id.shareBtn).setOnClickListener(this);
		findViewById(R.id.cartBtn).setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);

		ViewPager viewPager = (ViewPager) findViewById(R.id.bannerViewPager);
		ImageView progressLoading = (ImageView) findViewById(R.id.progressLoading);
		ViewGroup pointGroup = (ViewGroup) findViewById(R.id.pointGroup);
		// Drives the photo pager, its loading image and its page dots; bindGoodsDetail later hands
		// it the album URLs.
		bannerController = new BannerPhotoController(this, viewPager,
				progressLoading, pointGroup);

		goodsNameView = (TextView) findViewById(R.id.goodsName);
		curPriceView = (TextView) findViewById(R.id.curPrice);
		marketPriceView = (TextView) findViewById(R.id.marketPrice);
		// The flag is OR-ed into the existing paint flags, so the market price is struck through
		// and the view's other flags stay.
		marketPriceView.setPaintFlags(marketPriceView.getPaintFlags()
				| Paint.STRIKE_THRU_TEXT_FLAG);
		discountView = (TextView) findViewById(R.id.discount);
		limitBuyNumView = (TextView) findViewById(R.id.limitedBuyNumberTxt);
		couponInfoView = (TextView) findViewById(R.id.couponInfoTxt);
		giftInfoLayout = findViewById(R.id.giftInfoLayout);
		giftInfoView = (TextView) findViewById(R.id.giftInfo);
		goodsNoView = (TextView) findViewById(R.id.goodsNo);
		freightInfoView = (TextView) findViewById(R.id.freightInfo);

		promotionMenu = findViewById(R.id.promotion);
		promotionMenu.setOnClickListener(new NormalGoodsMenuListener(this));
		promotionText = (TextView) findViewById(R.id.promotionText);
		promotionLine = findViewById(R.id.promotionLine);
		promotionList = (ListView) findViewById(R.id.promotionList);
		promotionList.setOnItemClickListener(new PromotionItemClickListener(this));

		specLayout = findViewById(R.id.specLabel);
		// The activity is both host and SpecSelectListener, so a tapped spec button comes back as
		// onSpecSelected.
		specButtons = new SpecButtonsView(this,
				(ViewGroup) findViewById(R.id.spec), this);

		webView = (GoodsWebView) findViewById(R.id.webView);
		detailButton = (Button) findViewById(R.id.detailBtn);
		detailButton.setOnClickListener(this);
		afterServiceButton = (Button) findViewById(R.id.afterServiceBtn);
		afterServiceButton.setOnClickListener(this);

		cartNumView = (TextView) findViewById(R.id.cartGoodsNum);
		addCartButton = (Button) findViewById(R.id.addCartBtn);
		addCartButton.setOnClickListener(this);

		errDataView = findViewById(R.id.errData);
		errDataView.setOnClickListener(this);
		loadingHelper = new LoadingView((ViewGroup) findViewById(R.id.loadingGroup));

		// The event may come from a worker thread, so onEvent posts the badge update.
		IDLApplication.getInstance().getEventCenter().addObserver("RefreshCartNum", this);
		// Shows the session's count at once, before any RefreshCartNum event arrives.
		refreshCartNum();

		Bundle bundle = getIntent().getExtras();
		// Any value other than 1, including the default 0, makes the cart button open
		// CartActivity.
		from = bundle.getInt("from", 0);
		detailRequest = new GoodsDetailRequest();
		String goodsJson = bundle.getString("goods");
		// The extras are tried in order: "goods" first, then "GoodsId", and only then the push
		// keys.
		if (goodsJson != null) {
			// A list item, cart item or hot activity: the title shows at once, and the ids
			// pick the goods (activityId alone opens the goods of a hot activity).
			Goods goods = JsonUtil.fromJson(goodsJson, Goods.class);
			titleView.setText(goods.getTitle());
			detailRequest.setGoodsId(goods.getId());
			detailRequest.setActivityId(goods.getActivityId());
			detailRequest.setPpiId(goods.getPpiId());
			if (goods.getDefaultSpec() != null) {
				// The request asks for the spec the caller passed, and the detail is fetched for
				// that spec.
				detailRequest.setGoodsSpecId(goods.getDefaultSpec().getId());
			}
		} else if (bundle.getString("GoodsId") != null) {
			// Only the id is known here, so the title stays empty until bindGoodsDetail sets it.
			detailRequest.setGoodsId(bundle.getString("GoodsId"));
		} else {
			// 推送：params 的 key=value 原样放进 extras，如 goodsId=123.
			detailRequest.setGoodsId(bundle.getString("goodsId"));
			detailRequest.setActivityId(bundle.getString("activityId"));
		}
		// The first fetch; after this, fetches start only from taps on errDataView.
		requestDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			this.finish();
			break;

		case R.id.shareBtn:
			this.share();
			break;

		case R.id.cartBtn:
			if (from == 1) {
				this.finish();
			} else {
				this.gotoActivity(CartActivity.class);
			}
			break;

		case R.id.addCartBtn:
			this.addToCart();
			break;

		case R.id.detailBtn:
			onDetailButtonClick("detail");
			break;

		case R.id.afterServiceBtn:
			onDetailButtonClick("service");
			break;

		case R.id.errData:
			requestDetail();
			break;
		}
	}

	/**
	 * Only one detail request runs at a time; the type is always the single item type.
	 */
	private void requestDetail() {
		if (!requesting) {
			this.requesting = true;
			this.loadingHelper.showLoading();
			detailRequest.setType(ProductType.ITEM.getCode());
			ApiManager.getInstance().getGoodsDetail(detailRequest,
					new NormalGoodsDetailCallback(this, this));
		}
	}

	@Override
	public void onEvent(String eventName, Object... args) {
		if ("RefreshCartNum".equals(eventName)) {
			runOnUiThread(new NormalGoodsRefreshRunnable(this));
		}
	}

	/**
	 * 刷新购物车数量: null and zero hide the badge.
	 */
	void refreshCartNum() {
		// A refresh posted to the UI thread can still run after onDestroy; this flag stops it
		// touching the view.
		if (destroyed) {
			return;
		}
		Integer n = Session.getInstance().getCutItemNum();
		if (n == null || n == 0) {
			cartNumView.setVisibility(View.GONE);
		} else {
			cartNumView.setText(String.valueOf(n));
			cartNumView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Removing the observer stops new events; the destroyed flag covers refreshes that were
		// already posted.
		IDLApplication.getInstance().getEventCenter().removeObserver("RefreshCartNum", this);
		if (bannerController != null) {
			bannerController.release();
		}
		if (specButtons != null) {
			specButtons.release();
		}
		// With specButtons null, a late onSpecSelected returns early instead of using a released
		// view.
		bannerController = null;
		specButtons = null;
		goodsDetail = null;
	}

	/**
	 * Fills the first page from the fetched detail; the spec shown is the goods' default spec.
	 */
	void bindGoodsDetail(GoodsDetail gd) {
		// Stored before the views are filled, so the handlers see the new detail as soon as it is
		// bound.
		goodsDetail = gd;
		Goods goods = gd.getGoods();

		// The title is set again even when the extras already gave one, so the fetched title
		// always wins.
		titleView.setText(goods.getTitle());
		goodsNameView.setText(goods.getTitle());

		Boolean couponEnabled = goods.getCouponEnabled();
		// Null means coupons are allowed; the notice shows only when the flag is explicitly false.
		if (couponEnabled == null || couponEnabled) {
			couponInfoView.setVisibility(View.GONE);
		} else {
			couponInfoView.setText(this.getString(R.string.goods_coupon_disable_txt));
			couponInfoView.setVisibility(View.VISIBLE);
		}

		if (StringUtils.isEmpty(goods.getGiftInfo())) {
			giftInfoLayout.setVisibility(View.GONE);
		} else {
			giftInfoView.setText(goods.getGiftInfo());
			giftInfoLayout.setVisibility(View.VISIBLE);
		}

		goodsNoView.setText(goods.getId());
		freightInfoView.setText(gd.getFreightInfo());

		bindPromotion(gd.getPromotion());

		List<GoodsSpec> specs = goods.getAllSpecs();
		GoodsSpec spec = goods.getDefaultSpec();
		// With no specs the spec row is hidden. Otherwise the default spec is marked if there is
		// one, and if not the buttons show with nothing selected.
		if (specs == null || specs.isEmpty()) {
			specLayout.setVisibility(View.GONE);
		} else {
			specLayout.setVisibility(View.VISIBLE);
			if (spec != null) {
				specButtons.setSelectedSpec(specs, spec);
			} else {
				specButtons.setSpecs(specs);
			}
		}
		// Runs even for a null spec, which clears the prices and disables the cart button.
		showSpec(spec);

		List<String> albumn = goods.getPhotoAlbumn();
		// An empty or missing album leaves the banner controller untouched.
		if (albumn != null && !albumn.isEmpty()) {
			ArrayList<String> urls = new ArrayList<String>(albumn.size());
			List<Banner> banners = new ArrayList<Banner>(albumn.size());
			for (String uurl : albumn) {
				Banner b = new Banner();
				b.setImageUrl(uurl);
				banners.add(b);
				urls.add(uurl);
			}
			bannerController.setPhotoUrls(urls);
			// The banner starts at the first photo.
			bannerController.showBanners(banners, 0);
		}
	}

	/**
	 * The first tier shows in the promotion row; tapping it opens the list of every tier.
	 */
	private void bindPromotion(Promotion promotion) {
		// The drop-down list is hidden on every bind, so each new promotion starts collapsed.
		promotionLine.setVisibility(View.GONE);
		List<PromotionEntrie> entries = promotion == null ? null : promotion.getPromotionEntries();
		if (entries == null || entries.isEmpty()) {
			promotionMenu.setVisibility(View.GONE);
			return;
		}
		PromotionType type = PromotionType.fromCode(promotion.getType());
		// An unknown type code gives an empty keyword, and setPromotionText then shows the text
		// without a coloured prefix.
		String keyword = type == null ? "" : type.getLabel();
		ArrayList<String> texts = new ArrayList<String>(entries.size());
		for (int i = 0; i < entries.size(); i++) {
			// Each tier's text is taken by index; for example, three entries give the texts for 0,
			// 1 and 2.
			texts.add(promotion.getPromotionDesc(i, promotion.getType()));
		}
		// Only the first tier's text shows in the row; the list adapter gets every text.
		setPromotionText(promotionText, texts.get(0), keyword, promotion.getIsAccumulated());
		promotionList.setAdapter(new PromotionSpinnerAdapter(this, texts, keyword, promotion, entries));
		promotionMenu.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows "keyword  text" with the promotion kind marked; an accumulating promotion also marks
	 * its "可累计".
	 */
	void setPromotionText(TextView textView, String text, String keyword, String isAccumulated) {
		String content = text == null ? "" : text;
		int start = 0;
		if (!StringUtils.isEmpty(keyword)) {
			content = keyword + "  " + content;
			// For a two-character keyword and text "T", content becomes the keyword, two spaces
			// and "T", and start is 2, so only the keyword is coloured.
			start = keyword.length();
		}
		SpannableString span = new SpannableString(content);
		if (start > 0) {
			span.setSpan(new ForegroundColorSpan(0xFFE4387B), 0, start,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// indexOf finds the first "可累计", in the keyword or the text. It is coloured only when
		// isAccumulated is exactly the string "1", and the span covers that word's three
		// characters.
		int at = content.indexOf("可累计");
		if ("1".equals(isAccumulated) && at >= 0) {
			span.setSpan(new ForegroundColorSpan(0xFFE4387B), at, at + 3,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(span);
	}

	@Override
	public void onSpecSelected(GoodsSpec goodsSpec, int goodsPosition) {
		if (goodsDetail == null || specButtons == null) {
			return;
		}
		// The chosen spec becomes the default spec, which is the one put into the cart.
		Goods goods = goodsDetail.getGoods();
		goods.setDefaultSpec(goodsSpec);
		// The full spec list is passed again so the marking moves to the tapped spec.
		specButtons.setSelectedSpec(goods.getAllSpecs(), goodsSpec);
		showSpec(goodsSpec);
	}

	/**
	 * Prices, discount and limit of one spec; a spec explicitly not available disables the
	 * cart button.
	 */
	private void showSpec(GoodsSpec spec) {
		if (spec == null) {
			curPriceView.setText("");
			marketPriceView.setText("");
			discountView.setVisibility(View.GONE);
			limitBuyNumView.setVisibility(View.GONE);
			addCartButton.setEnabled(false);
			return;
		}
		curPriceView.setText(new Money(spec.getSellingPrice()).yuanWithSymbol());
		marketPriceView.setText(new Money(spec.getMarketPrice()).yuanWithSymbol());
		String rate = spec.getDiscountRate();
		// A rate equal to the no_discount string is treated like an empty rate and hides the
		// discount.
		if (StringUtils.isEmpty(rate) || getString(R.string.no_discount).equals(rate)) {
			discountView.setVisibility(View.GONE);
		} else {
			// The rate is shown as given with 折 appended; for example, "8.5" becomes "8.5折".
			discountView.setText(rate + "折");
			discountView.setVisibility(View.VISIBLE);
		}
		// A limit of zero or below hides the limit text.
		if (spec.getLimitedBuyNumber() > 0) {
			limitBuyNumView.setText(getString(R.string.goods_limit_num_txt,
					spec.getLimitedBuyNumber()));
			limitBuyNumView.setVisibility(View.VISIBLE);
		} else {
			limitBuyNumView.setVisibility(View.GONE);
		}
		// 售罄处理
		boolean available = spec.getAvailable() == null || spec.getAvailable();
		// A null availability counts as available, so only an explicit false greys the button and
		// shows 已售完.
		addCartButton.setEnabled(available);
		addCartButton.setText(available ? "加入购物车" : "已售完");
		addCartButton.setBackgroundColor(available ? 0xFFE4387B : 0xFFCCCCCC);
	}

	/**
	 * 切换图文详情页: "service" shows the after-sale text, anything else (also "") the
	 * arguments, specification and description.
	 */
	void onDetailButtonClick(String tab) {
		// Before the detail arrives a tab tap does nothing, and the button colours stay as they
		// were.
		if (goodsDetail == null) {
			return;
		}
		boolean service = "service".equals(tab);
		// The selected tab's text turns pink and the other's dark grey.
		detailButton.setTextColor(service ? 0xFF333333 : 0xFFE4387B);
		afterServiceButton.setTextColor(service ? 0xFFE4387B : 0xFF333333);
		String body;
		if (service) {
			// nullToEmpty keeps a missing field from being formatted as the text "null".
			body = String.format(getString(R.string.goods_service_temp),
					nullToEmpty(goodsDetail.getAfterSaleService()));
		} else {
			body = String.format(getString(R.string.goods_detail_temp),
					nullToEmpty(goodsDetail.getArguments()),
					nullToEmpty(goodsDetail.getSpecification()),
					nullToEmpty(goodsDetail.getDetail()));
		}
		// Both tab bodies are wrapped in the same outer template before they are displayed.
		detailHtml = getString(R.string.goods_desc_content, body);
		// Before initSecondPage the HTML is only kept here; initSecondPage loads it when the page
		// opens.
		if (secondPageReady) {
			webView.loadDataWithBaseURL(null, detailHtml, "text/html", "utf-8", null);
		}
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Sets up the description WebView (links open in WebviewActivity) and loads the selected tab.
	 */
	void initSecondPage() {
		// The settings and the client are applied only once; later calls only reload detailHtml.
		if (!secondPageReady) {
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setDefaultTextEncodingName("utf-8");
			webView.setWebViewClient(new NormalGoodsWebViewClient(this));
			secondPageReady = true;
		}
		// Reloads on every call, so reopening the second page shows the currently selected tab.
		webView.loadDataWithBaseURL(null, detailHtml, "text/html", "utf-8", null);
	}

	/**
	 * 加入购物车: logged in through the API, a guest into the local cart, one piece of the
	 * selected spec.
	 */
	private void addToCart() {
		if (goodsDetail == null || goodsDetail.getGoods() == null) {
			return;
		}
		Goods goods = goodsDetail.getGoods();
		GoodsSpec spec = goods.getDefaultSpec();
		// With no spec chosen nothing happens; showSpec has already disabled the button in that
		// case.
		if (spec == null) {
			return;
		}
		// Same sold-out rule as showSpec: a null availability passes, and only an explicit false
		// is refused.
		if (spec.getAvailable() != null && !spec.getAvailable()) {
			showToastText(this.getString(R.string.goods_spec_disable_msg));
			return;
		}
		if (Session.getInstance().isLogout()) {
			int result = CartStore.getInstance().addItem(
					LocalShoppingItem.convertor(goodsDetail, 1), true);
			// For a guest, RESULT_FAILED is reported to the user as the purchase limit of this
			// spec being exceeded.
			if (result == CartStore.RESULT_FAILED) {
				showToastText("该商品限购" + spec.getLimitedBuyNumber() + "件,请不要贪心哦");
			} else {
				showToastText("商品加入成功");
				// The dispatch updates this screen's badge and any other RefreshCartNum observer.
				IDLApplication.getInstance().getEventCenter().dispatch("RefreshCartNum");
			}
		} else {
			Dialog dialog = LoadingDialogs.showLoadingDialog(this, "正在提交", false);
			// A logged-in user adds one piece through the API; the loading dialog is handed to
			// AddToCartCallback together with this activity.
			CartApiClient.getInstance().addGoods(goods.getId(), spec.getId(), 1,
					new AddToCartCallback(this, this, dialog));
		}
	}

	private void share() {
		// Network is checked before the detail, so an offline tap shows the toast even before the
		// detail has loaded.
		if (!NetworkUtil.isNetworkAvailable()) {
			this.showToastText(this
					.getString(R.string.network_error_share_message));
			return;
		}
		if (this.goodsDetail == null || this.goodsDetail.getGoods() == null) {
			return;
		}
		Goods goods = goodsDetail.getGoods();
		GoodsSpec spec = goods.getDefaultSpec();
		// Without a default spec, Money is given a null price.
		String price = new Money(spec == null ? null : spec.getSellingPrice()).yuanWithSymbol();
		String shareTitle = this.getString(R.string.share_goods_title, price, goods.getTitle());
		String shareContent = this.getString(R.string.share_goods_content, price, goods.getTitle());

		String shareImageUrl = goods.getThumbnailUrl();
		// The first album photo is used instead of the thumbnail; the thumbnail is kept only when
		// the album is missing or empty.
		if (goods.getPhotoAlbumn() != null && goods.getPhotoAlbumn().size() > 0) {
			shareImageUrl = goods.getPhotoAlbumn().get(0);
		}
		// The launcher icon goes to the share call as a bitmap next to the image URL.
		Bitmap defaultImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);

		ShareManager.getInstance().share(this, shareTitle, shareContent,
				goodsDetail.getShareUrl(), defaultImage, shareImageUrl, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		u_2 handler = ShareManager.getInstance().getSocialService()
				.c().a(requestCode);
		if (handler != null) {
			handler.a(requestCode, resultCode, data);
		}
	}
}
