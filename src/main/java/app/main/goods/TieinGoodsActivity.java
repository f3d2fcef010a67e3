/*
 * Shows one bundle of goods sold together. It reads a Goods JSON from the intent extras and
 * requests its detail as a COLLECTION product. When showDetail receives the GoodsDetail, it fills
 * in the title, prices, savings, purchase limit, gift, coupon note, member badge and banner
 * photos. That stored GoodsDetail is shared state: share, buy and the two description pages do
 * nothing until it is set. The spec popup reports back through the TieInListener methods.
 * buyAvailableOnly leads to submitOrder, which posts one order for every member's default spec.
 * onDestroy releases the helpers and clears the detail.
 */
package app.main.goods;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.session.Session;
import com.mitenia.session.User;
import com.mitenia.util.ClickGuard;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.LoadingView;
import com.mitenia.util.Money;
import com.mitenia.util.NetworkUtil;
import com.mitenia.util.ShareManager;
import com.mitenia.util.StringUtils;

import com.umeng.socialize.sso.u_2;

import java.util.ArrayList;
import java.util.List;

import app.main.goods.controller.BannerPhotoController;
import tm.zzt.app.main.goods.tiein.TieInGoodsListView;
import tm.zzt.app.main.goods.tiein.TieInSpecPopup;
import app.enums.MemberLevel;
import app.enums.ProductType;
import app.enums.PurchaseMode;
import app.request.ApiManager;
import app.request.OrderApi;
import tm.zzt.app.R;
import tm.zzt.app.domain.Banner;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.GoodsDetail;
import tm.zzt.app.domain.GoodsDetailRequest;
import tm.zzt.app.domain.GoodsSpec;
import tm.zzt.app.domain.OrderPost;
import tm.zzt.app.main.common.WebviewActivity;
import tm.zzt.app.main.user.UserRegisterLoginActivity;

public class TieinGoodsActivity extends IDLActivity implements
View.OnClickListener, TieInSpecPopup.TieInListener {
	LoadingView loadingHelper;
	/**
	 * Guards requestDetail against overlapping calls; it is set there and is not cleared anywhere
	 * in this class.
	 */
	boolean requesting;

	private TextView goodsNameView;

	private TextView curPriceView, thriftView, goodsNoView,
			freightInfoView;

	private TextView limitBuyNumView;

	private TextView giftInfoView;

	private ViewGroup annexContainer;

	private BannerPhotoController bannerController;

	/**
	 * Set by showDetail and cleared in onDestroy; share, buy and the description pages act only
	 * while it is non-null.
	 */
	private GoodsDetail goodsDetail;

	/**
	 * Created on the first buy and then reused, so it keeps the discount of the detail loaded at
	 * that moment.
	 */
	private TieInSpecPopup buyHelper;
	private TieInGoodsListView annexHelper;

	/**
	 * Set to true in onDestroy; this class does not read it itself.
	 */
	boolean destroyed = false;

	private View giftInfoLayout;
	private TextView couponInfoView;

	private TextView limitContentView;

	private TextView titleView;

	private Button buyButton;

	private ImageView userLevelView;

	@Override
	protected int getLayoutResId() {
		return R.layout.goods_tiein_activity;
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
		View navTitle = findViewById(R.id.navTitle);
		navTitle.setOnTouchListener(ClickGuard.createTouchBlocker());

		this.findViewById(R.id.backBtn).setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		// The caller must pass the Goods as JSON under "goods", as
		// TieinGoodsListActivity.onItemClick does.
		String goodsJson = bundle.getString("goods");
		Goods goods = JsonUtil.fromJson(goodsJson, Goods.class);

		titleView = (TextView) findViewById(R.id.title);
		// The title is shown from the passed goods at once and set again by showDetail when the
		// detail arrives.
		titleView.setText(goods.getTitle());

		ViewPager viewPager = (ViewPager) findViewById(R.id.bannerViewPager);
		ImageView progressLoading = (ImageView) findViewById(R.id.progressLoading);
		ViewGroup pointGroup = (ViewGroup) findViewById(R.id.pointGroup);
		bannerController = new BannerPhotoController(this, viewPager,
				progressLoading, pointGroup);

		goodsNameView = (TextView) findViewById(R.id.goodsName);
		userLevelView = (ImageView) findViewById(R.id.userLevel);
		curPriceView = (TextView) findViewById(R.id.curPrice);
		thriftView = (TextView) findViewById(R.id.thrift);

		giftInfoLayout = (View) findViewById(R.id.giftInfoLayout);
		giftInfoView = (TextView) findViewById(R.id.giftInfo);

		goodsNoView = (TextView) findViewById(R.id.goodsNo);
		freightInfoView = (TextView) findViewById(R.id.freightInfo);
		limitBuyNumView = (TextView) findViewById(R.id.limitedBuyNumberTxt);
		couponInfoView = (TextView) findViewById(R.id.couponInfoTxt);
		limitContentView = (TextView) findViewById(R.id.tieinLimitContent);

		annexContainer = (ViewGroup) findViewById(R.id.annex_container);
		annexHelper = new TieInGoodsListView(this, annexContainer);

		this.findViewById(R.id.shareBtn).setOnClickListener(this);

		buyButton = (Button) this.findViewById(R.id.buyBtn);
		buyButton.setOnClickListener(this);

		this.findViewById(R.id.detailBtn).setOnClickListener(this);
		this.findViewById(R.id.afterServiceBtn).setOnClickListener(this);

		View bottom = findViewById(R.id._bottom_);
		bottom.setOnTouchListener(ClickGuard.createTouchBlocker());

		this.findViewById(R.id.serviceDescLayout).setOnClickListener(this);

		loadingHelper = new LoadingView((ViewGroup) findViewById(R.id.loadingGroup));
		// The detail is looked up by ppi id and goods id; requestDetail then fills in the product
		// type.
		GoodsDetailRequest request1 = new GoodsDetailRequest();
		request1.setPpiId(goods.getPpiId());
		request1.setGoodsId(goods.getId());
		requestDetail(request1);

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.backBtn:
			this.finish();
			break;

		case R.id.serviceDescLayout:
			Bundle bundle = new Bundle();
			bundle.putString("url", this.getString(R.string.service_desc_url));
			this.gotoActivity(WebviewActivity.class, bundle);
			break;

		case R.id.shareBtn:
			this.share();
			break;

		case R.id.detailBtn:
			// The tapped button's own label becomes the title of the description page, as it does
			// for the after-sale button below.
			openGoodsDesc(((Button) v).getText().toString());
			break;
		case R.id.afterServiceBtn:
			openAfterSaleDesc(((Button) v).getText().toString());
			break;

		case R.id.buyBtn:
			this.buy();
			break;
		}
	}

	private void requestDetail(GoodsDetailRequest request) {
		// Only one detail request runs at a time; a call made while requesting is true is dropped
		// without showing the loading view.
		if (!requesting) {
			this.requesting = true;
			this.loadingHelper.showLoading();
			// The type is always overwritten with the COLLECTION code, whatever the caller set.
			request.setType(ProductType.COLLECTION.getCode());
			ApiManager.getInstance().getGoodsDetail(request,
					new TieinGoodsDetailCallback(this, this));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Helpers are released, then all references are nulled; with goodsDetail null, later buy
		// and share calls return without acting.
		destroyed = true;
		if (bannerController != null) {
			bannerController.release();
		}

		if (buyHelper != null) {
			buyHelper.release();
		}

		if (annexHelper != null) {
			annexHelper.release();
		}

		bannerController = null;
		buyHelper = null;
		annexHelper = null;
		goodsDetail = null;
	}

	void showDetail(final GoodsDetail gd) {
		// Stored first, because share, buy and both description pages read goodsDetail.
		goodsDetail = gd;

		Goods goods = gd.getGoods();

		List<Goods> goodsList = goods.getGoodsCollection();

		titleView.setText(goods.getTitle());
		goodsNameView.setText(goods.getTitle());

		Boolean couponEnabled = goods.getCouponEnabled();
		// A missing coupon flag counts as enabled, so the notice appears only when the flag is
		// explicitly false.
		if (couponEnabled == null || couponEnabled) {
			couponInfoView.setVisibility(View.GONE);
		} else {
			couponInfoView.setText(this.getString(R.string.goods_coupon_disable_txt));
			couponInfoView.setVisibility(View.VISIBLE);
		}

		annexHelper.render(goodsList);

		// An empty gift text hides the whole gift row; otherwise only the text is set, and the row
		// keeps its layout visibility.
		if (StringUtils.isEmpty(goods.getGiftInfo())) {
			giftInfoLayout.setVisibility(View.GONE);
		} else {
			giftInfoView.setText(goods.getGiftInfo());
		}

		goodsNoView.setText(goods.getId());
		freightInfoView.setText(gd.getFreightInfo());
		User u = Session.getInstance().getCurrentUser();
		// The badge is hidden for a logged-out user, an unknown level code, or a level without an
		// icon name; the icon name is resolved to a drawable id at run time.
		MemberLevel level = null;
		if (u != null) {
			level = MemberLevel.fromCode(u.getUserLevel());
		}
		if (level == null) {
			userLevelView.setVisibility(View.GONE);
		} else {
			if (!StringUtils.isEmpty(level.getIconNoBg())){
				userLevelView.setImageResource(IDLApplication.getInstance()
						.getResIdentifier(level.getIconNoBg(), "drawable"));
			}else{
				userLevelView.setVisibility(View.GONE);
			}
					
		}

		// 售罄处理
		GoodsSpec specDefault = goods.getDefaultSpec();
		// Only an explicit false on the default spec marks the bundle sold out; null counts as
		// available, and nothing here enables the button again.
		if (specDefault != null) {
			Boolean available = specDefault.getAvailable();
			if (available != null && !available) {
				buyButton.setEnabled(false);
				buyButton.setText("已售完");
			}
		}

		// calculatePrices returns the bundle price first and the price of buying the items
		// separately second, matching showPrices(curPrice, originalPrice).
		Money[] cp = TieInSpecPopup.calculatePrices(goodsList,
				gd.getMdDiscount());
		showPrices(cp[0], cp[1]);

		// The smallest purchase limit across the members drives the limit row; zero or less hides
		// it.
		int minLimitum = TieInSpecPopup.minLimitedBuyNumber(goodsList);
		updateLimitNumber(minLimitum);

		List<String> albumn = goods.getPhotoAlbumn();
		// Each album URL goes into both the photo list and its own Banner, in the same order, and
		// display starts at index 0. With no album, the banner area is left untouched.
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
			bannerController.showBanners(banners, 0);
		}
	}

	private void share() {

		if (!NetworkUtil.isNetworkAvailable()) {
			this.showToastText(this
					.getString(R.string.network_error_share_message));
			return;
		}
		// Sharing needs the loaded detail; this check comes after the network check, so an offline
		// user still gets the toast.
		if (this.goodsDetail == null || this.goodsDetail.getGoods() == null) {
			return;
		}

		Goods goods = goodsDetail.getGoods();

		String price = computeTotalPrice(goods.getGoodsCollection(),
				goodsDetail.getMdDiscount());
		String shareTitle = this.buildShareTitle(price, goods.getTitle());
		String shareContent = this.buildShareContent(price, goods.getTitle());

		String shareUrl = goodsDetail.getShareUrl();
		String shareImageUrl = goods.getThumbnailUrl();
		// The first album photo, when there is one, replaces the thumbnail as the share image; the
		// launcher icon bitmap is passed along as well.
		if (goods.getPhotoAlbumn() != null && goods.getPhotoAlbumn().size() > 0) {
			shareImageUrl = goods.getPhotoAlbumn().get(0);
		}
		Bitmap defaultImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);

		ShareManager.getInstance().share(this, shareTitle, shareContent,
				shareUrl, defaultImage, shareImageUrl, null);
	}

	/**
	 * Each member with a default spec has its selling price multiplied by midDist and converted
	 * with toYuan, and the result is passed to total.add. Members without a default spec are
	 * skipped, and a null list leaves the starting zero. The total is formatted with
	 * fenWithSymbol.
	 */
	private String computeTotalPrice(List<Goods> goodsCollection,
			String midDist) {
		Money total = new Money(Integer.valueOf(0));
		if (goodsCollection != null) {
			for (Goods goods : goodsCollection) {
				GoodsSpec spec = goods.getDefaultSpec();
				if (spec != null) {
					total.add(new Money(spec.getSellingPrice()).multiply(
							new Money(midDist)).toYuan());
				}
			}
		}

		return total.fenWithSymbol();
	}

	String buildShareTitle(final String price, final String title) {
		return this.getString(R.string.share_goods_title, price, title);
	}

	String buildShareContent(final String price, final String title) {
		return this.getString(R.string.share_goods_content, price, title);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the share service lookup for this request code returns a handler, that handler
		// receives the same request code, result code and data; otherwise only the superclass sees
		// them.
		u_2 handler = ShareManager.getInstance().getSocialService()
				.c().a(requestCode);

		if (handler != null) {
			handler.a(requestCode, resultCode, data);
		}
	}

	private void buy() {
		if (goodsDetail != null) {
			Goods goods = goodsDetail.getGoods();
			if (goods != null) {
				if (buyHelper == null) {
					buyHelper = new TieInSpecPopup(
							goodsDetail.getMdDiscount(), this);
				}
				buyHelper.show(this, goods.getGoodsCollection(),
						goods.getDefaultSpec());
			}
		}
	}

	/**
	 * 打开商品详情.
	 */
	private void openGoodsDesc(String title) {
		if (this.goodsDetail != null) {
			String template = this.getString(R.string.goods_detail_temp);
			// Null parts become empty strings, so the template always gets three arguments, in the
			// order arguments, specification, detail.
			final String parameters = goodsDetail.getArguments() == null ? ""
					: goodsDetail.getArguments();
			final String details = goodsDetail.getSpecification() == null ? ""
					: goodsDetail.getSpecification();
			final String memo = goodsDetail.getDetail() == null ? ""
					: goodsDetail.getDetail();
			final String description = String.format(template, parameters,
					details, memo);
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("memo", description);
			this.gotoActivity(GoodsDescActivity.class, bundle);
		}
	}

	/**
	 * 打开售后服务.
	 */
	private void openAfterSaleDesc(String title) {
		if (this.goodsDetail != null) {
			String template = this.getString(R.string.goods_service_temp);
			// A null after-sale text becomes empty; the template takes it as its only argument.
			final String service = goodsDetail.getAfterSaleService() == null ? ""
					: goodsDetail.getAfterSaleService();
			final String memo = String.format(template, service);
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("memo", memo);
			this.gotoActivity(GoodsDescActivity.class, bundle);
		}
	}

	@Override
	public void updateLimitNumber(int number) {
		// For example, 2 shows the limit text with 2 plus the companion row; 0 or a negative
		// number hides both.
		if (number > 0) {
			limitBuyNumView.setText(
					this.getString(R.string.goods_tiein_limit_num_txt, number));
			limitBuyNumView.setVisibility(View.VISIBLE);
			limitContentView.setVisibility(View.VISIBLE);
		} else {
			limitBuyNumView.setVisibility(View.GONE);
			limitContentView.setVisibility(View.GONE);
		}

	}

	@Override
	public void showPrices(Money curPrice, Money originalPrice) {

		curPriceView.setText(curPrice.fenWithSymbol());
		// The saving is the separate price minus the current one; for example, 120 and 99 give 21,
		// shown after the label.
		Money thrift = originalPrice.subtract(curPrice);
		thriftView.setText("比单买省:" + thrift.fenWithSymbol());
	}

	@Override
	public void buyAvailableOnly(int quantity) {
		this.submitOrder(false, quantity);
	}

	void buyIgnoringUnavailable(int quantity) {
		this.submitOrder(true, quantity);
	}

	void submitOrder(boolean ignoreUnavailable, int quantity) {
		// A logged-out user is sent to the login screen with source "login", and nothing is
		// submitted.
		if (Session.getInstance().isLogout()) {
			Bundle bundle = new Bundle();
			bundle.putString("source", "login");
			this.gotoActivity(UserRegisterLoginActivity.class, bundle);
			return;
		}

		List<Goods> goodsCollection = this.goodsDetail.getGoods()
				.getGoodsCollection();

		StringBuffer psCodes = new StringBuffer();
		int validGoods = 0;
		boolean autoIgnore = false;

		// Builds a comma list of default spec ids. validGoods counts the ids so far, and a comma
		// goes before every id but the first, so specs 11, 12 and 13 give "11,12,13". A null
		// available flag counts as available.
		for (Goods collectionGoods : goodsCollection) {

			GoodsSpec defaultSpec = collectionGoods.getDefaultSpec();

			if (!Boolean.FALSE.equals(defaultSpec.getAvailable())) {
				if (validGoods != 0) psCodes.append(",");
				psCodes.append(defaultSpec.getId());
				validGoods++;
			} else {
				// 存在不能购买的商品时标记下来，不允许下单
				autoIgnore = true;
			}
		}

		// If any member was unavailable, the order is not sent, whichever ignoreUnavailable value
		// was given.
		if (autoIgnore) {
			showToastText(this.getString(R.string.goods_spec_disable_msg));
			return;
		}

		// 提交订单
		OrderPost request = new OrderPost();
		// The whole bundle goes out as one order: the MEIDA order type, the joined spec ids, one
		// shared quantity and the bundle's own goods id.
		request.setOrderType(PurchaseMode.MEIDA.getCode());
		request.setPsCode(psCodes.toString());
		request.setQuantity(quantity);
		request.setPpCode(this.goodsDetail.getGoods().getId());
		request.setIgnoreUnavailable(ignoreUnavailable);

		// This method does not dismiss the dialog; it passes the dialog to the order callback
		// together with the quantity.
		Dialog dialog = LoadingDialogs.showDefaultLoading(TieinGoodsActivity.this,
				false);
		OrderApi.getInstance().createOrder(
				request,
				new TieinOrderPostCallback(TieinGoodsActivity.this,
						TieinGoodsActivity.this, dialog, quantity));

	}
}
