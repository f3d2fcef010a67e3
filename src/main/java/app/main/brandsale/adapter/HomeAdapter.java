/*
 * Keeps one ordered, mixed list of home-screen rows and, for each row, picks a layout and a type
 * tag from the row's runtime class and then binds the row's views. The rows are a banner list, a
 * navigation Boolean, an ad JSON String, single AdvControl entries, a Set of hot activities, plain
 * activities, selling activities and tomorrow activities. Each add method rebuilds the list in
 * that same fixed order, so callers may supply the sections in any order. The bound banner row
 * owns a BannerController, which destroy releases. Clicks on the navigation buttons post Messages
 * to the caller's Handler.
 */
package app.main.brandsale.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;
import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.DensityUtils;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.StringUtils;
import com.mitenia.widgets.HorizontalListView;
import com.lorvirex.MWImageView;
import com.lorvirex.MarketingHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tm.zzt.app.R;
import tm.zzt.app.domain.AdvControl;
import tm.zzt.app.domain.Banner;
import tm.zzt.app.domain.HotActivity;
import tm.zzt.app.domain.IndexBanner;
import tm.zzt.app.domain.SellingActivity;
import tm.zzt.app.domain.SpecialSellingActivity;
import tm.zzt.app.domain.TomorrowActivity;
import app.enums.AdPosition;
import app.enums.ListType;
import app.enums.ProductTag;
import app.enums.PromotionType;
import app.main.brandsale.controller.BannerController;

/**
 * 首页列表的Adapter
 * 包括以下类型
 * -----UI--------- | --------数据------------
 * banner               List<Banner>
 * 导航                 Boolean
 * 广告                 广告JSON String
 * 广告                 多个AdvControl
 * 热门活动             Set<HotActivity>
 * 正在进行             SellingActivity
 * 预告                 TomorrowActivity
 * 其他活动             SpecialSellingActivity
 */
public class HomeAdapter extends DataSourceAdapter implements View.OnClickListener, DataSourceAdapter.DataSource {

	/**
	 * Receives the navigation click messages that onClick builds; the caller supplies it in the
	 * constructor.
	 */
	Handler handler;
	/**
	 * The backing list that loadData hands out. Each add method clears and refills it, so its row
	 * order is the order shown on screen.
	 */
	private List<Object> items = Collections.synchronizedList(new ArrayList<Object>());
	Activity activity;
	/**
	 * Pixel sizes computed once in the constructor from the display metrics and reused for every
	 * bind.
	 */
	int screenWidth;
	int bannerHeight;
	int advHeightLarge;
	int advHeightSmall;
	// discountText size
	private int discountTextSize;
	/**
	 * Controller for the banner row that was bound most recently. Each banner bind stops and
	 * releases the old controller before it creates a new one, so only one pager is auto-playing
	 * at a time.
	 */
	private BannerController bannerController;

	/**
	 * The adapter is its own data source, so loadData below supplies the rows that the base class
	 * works with.
	 */
	public HomeAdapter(Activity activity, Handler handler) {
		super(activity);
		setDataSource(this);

		discountTextSize = activity.getResources().getDimensionPixelSize(R.dimen.home_disc);

		this.activity = activity;
		this.handler = handler;

		screenWidth = DensityUtils.getDisplayMetrics(this.activity).widthPixels;
		float density = DensityUtils.getDisplayMetrics(this.activity).density;
		// Half the screen width less 12 dp, used as the base for the ad heights. With a 1080 px
		// screen at density 3 this gives 540 - 36 = 504.
		int width = (int) (screenWidth / 2 - density * 12);
		// Integer arithmetic keeps a 700:300 width-to-height ratio: 1080 * 300 / 700 = 462, with
		// the fraction dropped.
		bannerHeight = screenWidth * 300 / 700;
		// Heights keep a 296-wide ratio: 504 * 210 / 296 = 357 for the large ad and 504 * 100 /
		// 296 = 170 for the small one, both truncated.
		advHeightLarge = width * 210 / 296;
		advHeightSmall = width * 100 / 296;
	}

	/**
	 * Maps a row to its layout by instanceof, testing in the order List, Set, Boolean, String,
	 * AdvControl, SellingActivity, TomorrowActivity. Anything else, such as a plain
	 * SpecialSellingActivity, gets the generic activity cell.
	 */
	@Override
	public int getLayoutResId(int position) {
		Object data = getItem(position);
		return (data instanceof List) ? R.layout.home_banner_cell : (data instanceof Set) ? R.layout.home_hot_layout : (data instanceof Boolean) ? R.layout.home_navigation : (data instanceof String) ? R.layout.home_advs : (data instanceof AdvControl) ? R.layout.home_banner_cell2 : (data instanceof SellingActivity) ? R.layout.home_selling_cell : (data instanceof TomorrowActivity) ? R.layout.home_tomorrow_cell : R.layout.home_activity_cell;
	}

	/**
	 * Binds one row by its runtime type. The branch order has to match how getLayoutResId chose
	 * the layout, because each branch looks up view ids that exist only in that layout. A null row
	 * is skipped.
	 */
	@TargetApi(11)
	@SuppressWarnings("unchecked")
	@Override
	public void refreshConvertViewWithData(int position, View convertView, Object data) {
		if (data == null) {
			return;
		}

		if (data instanceof List) {
			// banner 去重
			List<Banner> banners = (List<Banner>) data;

			// Works on a copy so that removing duplicates and appending the marketing banner never
			// changes the list stored in items.
			List<Banner> banner1 = new ArrayList<Banner>();
			banner1.addAll(banners);
			Set<Banner> bSet = new HashSet<Banner>();
			List<Banner> list = new ArrayList<Banner>(); 
			// HashSet.add returns false for a banner that is already present, so list keeps the
			// first occurrence of each banner in its original order. Equality comes from Banner's
			// equals and hashCode.
			for (Banner b : banner1)
			{
			    if (bSet.add(b))
			        list.add(b); 
			} 
			banner1.clear();
			banner1.addAll(list);
			
			// 追加营销活动banner
			if(MarketingHelper.currentMarketing(activity).isActive("7KIJPSB4")){
				Banner rotateBanner = new Banner();
				rotateBanner.setActionParam(null);
				rotateBanner.setActionType("mw");
				rotateBanner.setImageUrl(MarketingHelper.currentMarketing(activity).getImageURL("7KIJPSB4"));
				rotateBanner.setType("");
				banner1.add(rotateBanner);
			}
			
			// 移动到新的位置
			BannerController c = bannerController;
			// Position 0 is used when no earlier controller exists. Otherwise the old controller's
			// page is read before release, so the rebuilt pager opens on the same page after a
			// rebind.
			int currentPos = 0;
			if (c != null) {
				c.stopAutoPlay();
				currentPos = c.getCurrentPosition();
				c.release();
				bannerController = null;
			}
			ViewPager bannerViewPager = (ViewPager) convertView.findViewById(R.id.bannerViewPager);
			ViewGroup pointGroup = (ViewGroup) convertView.findViewById(R.id.pointGroup);

			// The new controller takes over the pager and the indicator group in this convertView;
			// it is kept in the field so the rotation and destroy methods can reach it.
			bannerController = new BannerController((Activity) getContext(), bannerViewPager, null, pointGroup);
			bannerController.showBanners(banner1, currentPos);
		} else if (data instanceof Boolean) {
			// The Boolean row only wires its five buttons to onClick; its value is not read here.
			convertView.findViewById(R.id.todayRadio).setOnClickListener(this);
			convertView.findViewById(R.id.hotRadio).setOnClickListener(this);
			convertView.findViewById(R.id.tomorrowRadio).setOnClickListener(this);
			convertView.findViewById(R.id.orderRadio).setOnClickListener(this);
			convertView.findViewById(R.id.groupbuyRadio).setOnClickListener(this);
		} else if (data instanceof String) {
			// 导航下方的三个活动
			View advs1 = convertView.findViewById(R.id.home_advs_lay1);
			View advs2 = convertView.findViewById(R.id.home_advs_lay2);
			ImageView advBoutique = (ImageView) convertView.findViewById(R.id.advBoutique);
			ImageView advLogoLeft = (ImageView) convertView.findViewById(R.id.advLogoLeft);
			ImageView advLogoRight = (ImageView) convertView.findViewById(R.id.advLogoRight);
			ImageView advLogoLeft2 = (ImageView) convertView.findViewById(R.id.advLogoLeft_2);
			ImageView advLogoRight2 = (ImageView) convertView.findViewById(R.id.advLogoRight_2);
			final MWImageView img1 = (MWImageView) convertView.findViewById(R.id.mw_img);
			final MWImageView img2 = (MWImageView) convertView.findViewById(R.id.mw_img2);

			// Clears the images left over from the row this view last showed before any new ones
			// are loaded.
			BitmapHelper.recycleImage(advLogoLeft);
			BitmapHelper.recycleImage(advLogoRight);
			BitmapHelper.recycleImage(advBoutique);
			// The row's String is JSON that is parsed into AdvControl entries. Only the first
			// entry whose location matches the activity position is drawn, and the break after
			// drawing it ends the loop.
			List<AdvControl> advControls = JsonUtil.fromJson((String) data, new AdvControlTypeRef(this)).getItems();
			for (int i = 0; i < advControls.size(); i++) {
				if (AdPosition.activity.getCode().equals(advControls.get(i).getAdvLocation())) {
					AdvControl advControl = advControls.get(i);
					// An entry missing either of the first two pictures hides both layouts and
					// moves on, so a later matching entry can still be drawn.
					if (StringUtils.isEmpty(advControl.getPic1()) || StringUtils.isEmpty(advControl.getPic2())) {
						advs1.setVisibility(View.GONE);
						advs2.setVisibility(View.GONE);
						BitmapHelper.recycleImage(advLogoLeft);
						BitmapHelper.recycleImage(advLogoRight);
						BitmapHelper.recycleImage(advBoutique);
						continue;
					}
					// Both layouts get fixed heights from the constructor, such as 357 px and 170
					// px on a 1080 px screen.
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) advs1.getLayoutParams();
					layoutParams.height = advHeightLarge;
					advs1.setLayoutParams(layoutParams);
					LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) advs2.getLayoutParams();
					layoutParams2.height = advHeightSmall;
					advs2.setLayoutParams(layoutParams2);

					// A third picture chooses the large layout: pic3 fills the boutique image and
					// pic1 and pic2 the two logos. Without it, the small layout shows only pic1
					// and pic2.
					if (!StringUtils.isEmpty(advControl.getPic3())) {
						// While the marketing event is active, the marketing image replaces the
						// left logo view. The left logo still gets its image and click listener
						// below, but it stays hidden.
						if(MarketingHelper.currentMarketing(activity).isActive("R568IE5P")){
							advLogoLeft.setVisibility(View.GONE);
							img1.setVisibility(View.VISIBLE);
							img1.bindEvent("R568IE5P");
						} else {
							advLogoLeft.setVisibility(View.VISIBLE);
							img1.setVisibility(View.GONE);
						}
						advs1.setVisibility(View.VISIBLE);
						advs2.setVisibility(View.GONE);
						new ImageLoadTask(advControl.getPic3(), advBoutique, null).execute(advControl.getPic3());
						advBoutique.setOnClickListener(new AdvFallbackClickListener(this, advControl));

						new ImageLoadTask(advControl.getPic1(), advLogoLeft, null).execute(advControl.getPic1());
						advLogoLeft.setOnClickListener(new AdvUrl1ClickListener(this, advControl));

						new ImageLoadTask(advControl.getPic2(), advLogoRight, null).execute(advControl.getPic2());
						advLogoRight.setOnClickListener(new AdvUrl2ClickListener(this, advControl));
					} else {
						advs1.setVisibility(View.GONE);
						advs2.setVisibility(View.VISIBLE);
						
						// Same swap as in the large layout, but applied to the small layout's left
						// logo and the second marketing image.
						if(MarketingHelper.currentMarketing(activity).isActive("R568IE5P")){
							advLogoLeft2.setVisibility(View.GONE);
							img2.setVisibility(View.VISIBLE);
							img2.bindEvent("R568IE5P");
						} else {
							advLogoLeft2.setVisibility(View.VISIBLE);
							img2.setVisibility(View.GONE);
						}
						
						new ImageLoadTask(advControl.getPic1(), advLogoLeft2, null).execute(advControl.getPic1());
						advLogoLeft2.setOnClickListener(new AdvUrl1ViewClickListener(this, advControl));

						new ImageLoadTask(advControl.getPic2(), advLogoRight2, null).execute(advControl.getPic2());
						advLogoRight2.setOnClickListener(new AdvUrl2ViewClickListener(this, advControl));
					}
					break;
				}
			}
		} else if (data instanceof AdvControl) {
			// A single ad row shows only pic1. The click listener is given the whole AdvControl,
			// so it can choose its own target.
			AdvControl advControl = ((AdvControl) data);
			ImageView advIv = (ImageView) convertView.findViewById(R.id.advIv);
			new ImageLoadTask(advControl.getPic1(), advIv, null).execute(advControl.getPic1());
			advIv.setOnClickListener(new AdvMixedUrlClickListener(this, advControl));
		} else if (data instanceof Set) {
			// The set is copied into a list so the horizontal adapter and the click listener both
			// get the same order and their positions match.
			Set<HotActivity> hotActivities = (Set<HotActivity>) data;
			HorizontalListView hotListView = (HorizontalListView) convertView.findViewById(R.id.hotList);
			HotActivityAdapter hotActivityAdapter = new HotActivityAdapter(activity);
			List<HotActivity> list = new ArrayList<HotActivity>();
			list.addAll(hotActivities);
			hotActivityAdapter.setHotActivities(list);
			hotListView.setAdapter(hotActivityAdapter);
			hotListView.setOnItemClickListener(new HotActivityItemClickListener(this, list));
			hotActivityAdapter.notifyDataSetChanged();
		} else if (data instanceof SellingActivity && !(data instanceof TomorrowActivity)) {
			bindActivityCell(position, convertView, data, ListType.current.getCode());
		} else if (data instanceof TomorrowActivity && !(data instanceof SellingActivity)) {
			bindActivityCell(position, convertView, data, ListType.forecast.getCode());
		} else {
			bindActivityCell(position, convertView, data, ListType.index.getCode());
		}
	}

	/**
	 * 渲染活动标签数据 所有活动的渲染都调用该方法
	 * 
	 * @param position
	 * @param convertView
	 * @param data
	 */
	private void bindActivityCell(int position, View convertView, Object data, String ActivityCode) {
		// The row is cast to SpecialSellingActivity whatever its list type. The local variable
		// hides the activity field, which is why the marketing calls below use this.activity.
		SpecialSellingActivity activity = (SpecialSellingActivity) data;
		View cateTitle = convertView.findViewById(R.id.cateTitle);
		View spaceLine = convertView.findViewById(R.id.spaceLine);
		MWImageView bottom_img = (MWImageView) convertView.findViewById(R.id.bottom_img);
		// An index-type row with a null id, while the marketing event is active, becomes a
		// placeholder: it shows only the category title and the marketing image and hides the
		// normal content.
		if(ActivityCode.equals(ListType.index.getCode()) && activity.getId() == null && MarketingHelper.currentMarketing(this.activity).isActive("IMYC1VJF")){
			View ly_content = convertView.findViewById(R.id.ly_content);
			cateTitle.setVisibility(View.VISIBLE);
			bottom_img.setVisibility(View.VISIBLE);
			bottom_img.bindEvent("IMYC1VJF");
			spaceLine.setVisibility(View.GONE);
			ly_content.setVisibility(View.GONE);
		}else{
			convertView.findViewById(R.id.ly_content).setVisibility(View.VISIBLE);
			// 促销标签
			TextView promotion = (TextView) convertView.findViewById(R.id.promotion);
			// A missing promotion or promotion type hides the label. Otherwise the type code is
			// converted with PromotionType.fromCode and its label is shown.
			if (activity.getPromotion() == null || activity.getPromotion().getType() == null) {
				promotion.setVisibility(View.GONE);
			} else {
				PromotionType promotionTypeValue = PromotionType.fromCode(activity.getPromotion().getType());
				promotion.setVisibility(View.VISIBLE);
				promotion.setText(promotionTypeValue.getLabel());
			}
	
			// 活动封面图片
			ImageView picImageView1 = (ImageView) convertView.findViewById(R.id.coverImageView);
			ViewGroup.LayoutParams layoutParams = picImageView1.getLayoutParams();
			// The cover always spans the full screen width at bannerHeight, for example 1080 by
			// 462 px.
			int width = screenWidth;
			layoutParams.width = width;
			layoutParams.height = bannerHeight;
			picImageView1.setLayoutParams(layoutParams);
			// 绑定位置参数
			BitmapHelper.bindImagePosition(picImageView1, position);
			String imgUrl = activity.getActivityPicUrl();
			if (!StringUtils.isEmpty(imgUrl)) {
				new ImageLoadTask(imgUrl, picImageView1, null).execute(imgUrl);
			} else {
				BitmapHelper.recycleImage(picImageView1);
			}
	
			View view = convertView.findViewById(R.id.overseas_layout);
			// The overseas badge is shown only when the activity type equals the overseasAvailable
			// tag code.
			if (ProductTag.overseasAvailable.getCode().equals(activity.getType())) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
			// 只有第一个item显示标题
			if (position == indexOfTab(ActivityCode)) {
				if(ActivityCode.equals(ListType.index.getCode()) && MarketingHelper.currentMarketing(this.activity).isActive("IMYC1VJF")){
					bottom_img.setVisibility(View.VISIBLE);
					bottom_img.bindEvent("IMYC1VJF");
				}
				cateTitle.setVisibility(View.VISIBLE);
				spaceLine.setVisibility(View.GONE);
			} else {
				if(bottom_img != null){
					bottom_img.setVisibility(View.GONE);
				}
				cateTitle.setVisibility(View.GONE);
				spaceLine.setVisibility(View.VISIBLE);
			}
	
			TextView timeText = (TextView) convertView.findViewById(R.id.time);
			TextView titleText = (TextView) convertView.findViewById(R.id.title);
			TextView discountText = (TextView) convertView.findViewById(R.id.discount);
	
			timeText.setText(activity.getShowTime());
			titleText.setText(activity.getTitle());
	
			if (StringUtils.isEmpty(activity.getDiscountDesc())) {
				discountText.setVisibility(View.GONE);
			} else {
				// 折扣显示为 5*折
				int len = activity.getDiscountDesc().length();
				SpannableString s = new SpannableString(activity.getDiscountDesc() + "折");
				s.setSpan(new AbsoluteSizeSpan(discountTextSize), len, len + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				discountText.setText(s);
				discountText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Positions map one to one onto items; the adapter uses no offset or header.
	 */
	@Override
	public int getDataIndex(int position) {
		return position;
	}

	/**
	 * Gives each row kind a fixed number from 0 to 7, alongside getLayoutResId. When a row kind is
	 * added or changed, both mappings have to classify it the same way.
	 */
	@Override
	protected int getDataTag(int position) {
		Object data = getItem(position);
		return (data instanceof List) ? 0 : (data instanceof Boolean) ? 3 : (data instanceof String) ? 4 : (data instanceof Set) ? 1 : (data instanceof SellingActivity) ? 5 : (data instanceof TomorrowActivity) ? 6 : (data instanceof AdvControl) ? 7 : 2;
	}

	/**
	 * Returns the live list, not a copy, so later add calls change what the base adapter sees.
	 */
	@Override
	public List<?> loadData(DataSourceAdapter adapter) {
		return items;
	}

	/**
	 * 组装首页banner
	 * 
	 * @param indexBanner
	 */
	public void addBanners(IndexBanner indexBanner) {
		// A null IndexBanner changes nothing. On an empty list, the banners simply become the
		// first row.
		if (indexBanner == null) {
			return;
		}
		// Sorts every existing row into its section, then refills the list in the fixed order with
		// the new banners first. Any earlier banner row is not collected, so the new one replaces
		// it.
		if (!items.isEmpty()) {
			Set<HotActivity> hotActivities = new HashSet<HotActivity>();
			List<SellingActivity> currentList = new ArrayList<SellingActivity>();
			List<SpecialSellingActivity> activityList = new ArrayList<SpecialSellingActivity>();
			List<TomorrowActivity> tomorrowList = new ArrayList<TomorrowActivity>();
			Boolean navigation = false;
			String navBarTitle = null;
			List<AdvControl> listAdvControl = new ArrayList<AdvControl>();
			for (Object object : items) {
				if (object instanceof Boolean) {
					navigation = (Boolean) object;
				}
				if (object instanceof String) {
					navBarTitle = (String) object;
				}
				if (object instanceof AdvControl) {
					listAdvControl.add((AdvControl) object);
				}
				if (object instanceof Set) {
					hotActivities.addAll((Set<HotActivity>) object);
				}
				if (object instanceof SpecialSellingActivity && !(object instanceof TomorrowActivity) && !(object instanceof SellingActivity)) {
					activityList.add((SpecialSellingActivity) object);
				}
				if (object instanceof SellingActivity && !(object instanceof TomorrowActivity)) {
					currentList.add((SellingActivity) object);
				}
				if (object instanceof TomorrowActivity && !(object instanceof SellingActivity)) {
					tomorrowList.add((TomorrowActivity) object);
				}
			}
			items.clear();
			items.add(indexBanner.getBanners());
			// The navigation Boolean is re-added only when it was there and true, since
			// getLayoutResId maps any Boolean, true or false, to the navigation row.
			if (navigation) {
				items.add(navigation);
			}
			// A blank title string is dropped during the rebuild, so an ad row survives only if it
			// has non-blank text.
			if (!StringUtils.isBlank(navBarTitle)) {
				items.add(navBarTitle);
			}
			if (!listAdvControl.isEmpty()) {
				items.addAll(listAdvControl);
			}
			if (!hotActivities.isEmpty()) {
				items.add(hotActivities);
			}
			if (!activityList.isEmpty()) {
				items.addAll(activityList);
			}
			if (!currentList.isEmpty()) {
				items.addAll(currentList);
			}
			if (!tomorrowList.isEmpty()) {
				items.addAll(tomorrowList);
			}
		} else {
			items.add(indexBanner.getBanners());
		}
	}

	/**
	 * 组装活动list
	 * 
	 * @param list
	 */
	public void addActivities(List<SpecialSellingActivity> list) {
		// A null list changes nothing. Plain activities already present are not collected in the
		// loop below, so the new list replaces them rather than adding to them.
		if (list == null) {
			return;
		}
		if (!items.isEmpty()) {
			Set<HotActivity> hotActivities = new HashSet<HotActivity>();
			List<SellingActivity> currentList = new ArrayList<SellingActivity>();
			List<TomorrowActivity> tomorrowList = new ArrayList<TomorrowActivity>();
			Boolean navigation = false;
			String navBarTitle = null;
			List<List<Banner>> listBanner = new ArrayList<List<Banner>>();
			List<AdvControl> listAdvControl = new ArrayList<AdvControl>();
			for (Object object : items) {
				// The cast is unchecked, so at runtime addAll copies the stored banner objects
				// into a new list. That list then becomes the single banner row.
				if (object instanceof List) {
					listBanner.addAll((List<List<Banner>>) object);
				}
				if (object instanceof Boolean) {
					navigation = (Boolean) object;
				}
				if (object instanceof String) {
					navBarTitle = (String) object;
				}
				if (object instanceof AdvControl) {
					listAdvControl.add((AdvControl) object);
				}
				if (object instanceof Set) {
					hotActivities.addAll((Set<HotActivity>) object);
				}
				if (object instanceof SellingActivity && !(object instanceof TomorrowActivity)) {
					currentList.add((SellingActivity) object);
				}
				if (object instanceof TomorrowActivity && !(object instanceof SellingActivity)) {
					tomorrowList.add((TomorrowActivity) object);
				}
			}
			items.clear();
			if (!listBanner.isEmpty()) {
				items.add(listBanner);
			}
			if (navigation) {
				items.add(navigation);
			}
			if (!StringUtils.isBlank(navBarTitle)) {
				items.add(navBarTitle);
			}
			if (!listAdvControl.isEmpty()) {
				items.addAll(listAdvControl);
			}
			if (!hotActivities.isEmpty()) {
				items.add(hotActivities);
			}
			// The new activities go after the hot set and before the selling and tomorrow rows.
			items.addAll(list);
			if (!currentList.isEmpty()) {
				items.addAll(currentList);
			}
			if (!tomorrowList.isEmpty()) {
				items.addAll(tomorrowList);
			}
		} else {
			items.addAll(list);
		}
	}

	/**
	 * 加入首页导航栏
	 * 
	 * @param navigation
	 */
	public void addNavigation(Boolean navigation) {
		// Unboxing means a null argument throws here. False adds nothing and leaves the list
		// unchanged.
		if (!navigation) {
			return;
		}
		// Rebuilds without collecting the old Boolean, so exactly one true navigation row ends up
		// right after the banners.
		if (!items.isEmpty()) {
			Set<HotActivity> hotActivities = new HashSet<HotActivity>();
			List<SellingActivity> currentList = new ArrayList<SellingActivity>();
			List<SpecialSellingActivity> activityList = new ArrayList<SpecialSellingActivity>();
			List<TomorrowActivity> tomorrowList = new ArrayList<TomorrowActivity>();
			List<List<Banner>> listBanner = new ArrayList<List<Banner>>();
			String navBarTitle = null;
			List<AdvControl> listAdvControl = new ArrayList<AdvControl>();
			for (Object object : items) {
				if (object instanceof List) {
					listBanner.addAll((List<List<Banner>>) object);
				}
				if (object instanceof String) {
					navBarTitle = (String) object;
				}
				if (object instanceof AdvControl) {
					listAdvControl.add((AdvControl) object);
				}
				if (object instanceof Set) {
					hotActivities.addAll((Set<HotActivity>) object);
				}
				if (object instanceof SpecialSellingActivity && !(object instanceof TomorrowActivity) && !(object instanceof SellingActivity)) {
					activityList.add((SpecialSellingActivity) object);
				}
				if (object instanceof SellingActivity && !(object instanceof TomorrowActivity)) {
					currentList.add((SellingActivity) object);
				}
				if (object instanceof TomorrowActivity && !(object instanceof SellingActivity)) {
					tomorrowList.add((TomorrowActivity) object);
				}
			}
			items.clear();
			if (!listBanner.isEmpty()) {
				items.add(listBanner);
			}
			items.add(navigation);
			if (!StringUtils.isBlank(navBarTitle)) {
				items.add(navBarTitle);
			}
			if (!listAdvControl.isEmpty()) {
				items.addAll(listAdvControl);
			}
			if (!hotActivities.isEmpty()) {
				items.add(hotActivities);
			}
			if (!activityList.isEmpty()) {
				items.addAll(activityList);
			}
			if (!currentList.isEmpty()) {
				items.addAll(currentList);
			}
			if (!tomorrowList.isEmpty()) {
				items.addAll(tomorrowList);
			}
		} else {
			items.add(navigation);
		}
	}

	/**
	 * 加入首页广告位数据(JSON)
	 * 
	 * @param navBarTitle
	 */
	public void addTitle(String navBarTitle) {
		// Only null is ignored. This method adds even an empty or blank string, but any later
		// rebuild by another add method drops a blank one.
		if (navBarTitle == null) {
			return;
		}
		if (!items.isEmpty()) {
			Set<HotActivity> hotActivities = new HashSet<HotActivity>();
			List<SellingActivity> currentList = new ArrayList<SellingActivity>();
			List<SpecialSellingActivity> activityList = new ArrayList<SpecialSellingActivity>();
			List<TomorrowActivity> tomorrowList = new ArrayList<TomorrowActivity>();
			List<List<Banner>> listBanner = new ArrayList<List<Banner>>();
			Boolean navigation = false;
			List<AdvControl> listAdvControl = new ArrayList<AdvControl>();
			for (Object object : items) {
				if (object instanceof List) {
					listBanner.addAll((List<List<Banner>>) object);
				}
				if (object instanceof Boolean) {
					navigation = (Boolean) object;
				}
				if (object instanceof AdvControl) {
					listAdvControl.add((AdvControl) object);
				}
				if (object instanceof Set) {
					hotActivities.addAll((Set<HotActivity>) object);
				}
				if (object instanceof SpecialSellingActivity && !(object instanceof TomorrowActivity) && !(object instanceof SellingActivity)) {
					activityList.add((SpecialSellingActivity) object);
				}
				if (object instanceof SellingActivity && !(object instanceof TomorrowActivity)) {
					currentList.add((SellingActivity) object);
				}
				if (object instanceof TomorrowActivity && !(object instanceof SellingActivity)) {
					tomorrowList.add((TomorrowActivity) object);
				}
			}
			// The previous title string is not collected, so the new one replaces it in the slot
			// after navigation.
			items.clear();
			if (!listBanner.isEmpty()) {
				items.add(listBanner);
			}
			if (navigation) {
				items.add(navigation);
			}
			items.add(navBarTitle);
			if (!listAdvControl.isEmpty()) {
				items.addAll(listAdvControl);
			}
			if (!hotActivities.isEmpty()) {
				items.add(hotActivities);
			}
			if (!activityList.isEmpty()) {
				items.addAll(activityList);
			}
			if (!currentList.isEmpty()) {
				items.addAll(currentList);
			}
			if (!tomorrowList.isEmpty()) {
				items.addAll(tomorrowList);
			}
		} else {
			items.add(navBarTitle);
		}
	}
	/**
	 * Existing AdvControl rows are not collected, so this list replaces them. An empty list
	 * removes every single-ad row.
	 */
	public void addAdvControls(List<AdvControl> advControls) {
		if (advControls == null) {
			return;
		}
		if (!items.isEmpty()) {
			Set<HotActivity> hotActivities = new HashSet<HotActivity>();
			List<SellingActivity> currentList = new ArrayList<SellingActivity>();
			List<SpecialSellingActivity> activityList = new ArrayList<SpecialSellingActivity>();
			List<TomorrowActivity> tomorrowList = new ArrayList<TomorrowActivity>();
			List<List<Banner>> listBanner = new ArrayList<List<Banner>>();
			Boolean navigation = false;
			String navBarTitle = null;
			for (Object object : items) {
				if (object instanceof List) {
					listBanner.addAll((List<List<Banner>>) object);
				}
				if (object instanceof Boolean) {
					navigation = (Boolean) object;
				}
				if (object instanceof String) {
					navBarTitle = (String) object;
				}
				if (object instanceof Set) {
					hotActivities.addAll((Set<HotActivity>) object);
				}
				if (object instanceof SpecialSellingActivity && !(object instanceof TomorrowActivity) && !(object instanceof SellingActivity)) {
					activityList.add((SpecialSellingActivity) object);
				}
				if (object instanceof SellingActivity && !(object instanceof TomorrowActivity)) {
					currentList.add((SellingActivity) object);
				}
				if (object instanceof TomorrowActivity && !(object instanceof SellingActivity)) {
					tomorrowList.add((TomorrowActivity) object);
				}
			}
			items.clear();
			if (!listBanner.isEmpty()) {
				items.add(listBanner);
			}
			if (navigation) {
				items.add(navigation);
			}
			if (!StringUtils.isBlank(navBarTitle)) {
				items.add(navBarTitle);
			}
			// The ad rows go after the title and before the hot activity set.
			items.addAll(advControls);
			if (!hotActivities.isEmpty()) {
				items.add(hotActivities);
			}
			if (!activityList.isEmpty()) {
				items.addAll(activityList);
			}
			if (!currentList.isEmpty()) {
				items.addAll(currentList);
			}
			if (!tomorrowList.isEmpty()) {
				items.addAll(tomorrowList);
			}
		} else {
			items.addAll(advControls);
		}
	}

	/**
	 * 增加热门活动
	 * @param hotActivities
	 */
	public void addHotActivities(List<HotActivity> hotActivities) {
		// Duplicates are removed through HashSet, so the row holds each distinct hot activity once
		// in hash order. An earlier hot set is not collected and is replaced.
		if (hotActivities == null) {
			return;
		}
		Set<HotActivity> hSet = new HashSet<HotActivity>();
		hSet.addAll(hotActivities);
		if (!items.isEmpty()) {
			List<SellingActivity> currentList = new ArrayList<SellingActivity>();
			List<SpecialSellingActivity> activityList = new ArrayList<SpecialSellingActivity>();
			List<TomorrowActivity> tomorrowList = new ArrayList<TomorrowActivity>();
			List<List<Banner>> listBanner = new ArrayList<List<Banner>>();
			Boolean navigation = false;
			String navBarTitle = null;
			List<AdvControl> listAdvControl = new ArrayList<AdvControl>();
			for (Object object : items) {
				if (object instanceof List) {
					listBanner.addAll((List<List<Banner>>) object);
				}
				if (object instanceof Boolean) {
					navigation = (Boolean) object;
				}
				if (object instanceof String) {
					navBarTitle = (String) object;
				}
				if (object instanceof AdvControl) {
					listAdvControl.add((AdvControl) object);
				}
				if (object instanceof SpecialSellingActivity && !(object instanceof TomorrowActivity) && !(object instanceof SellingActivity)) {
					activityList.add((SpecialSellingActivity) object);
				}
				if (object instanceof SellingActivity && !(object instanceof TomorrowActivity)) {
					currentList.add((SellingActivity) object);
				}
				if (object instanceof TomorrowActivity && !(object instanceof SellingActivity)) {
					tomorrowList.add((TomorrowActivity) object);
				}
			}
			items.clear();
			if (!listBanner.isEmpty()) {
				items.add(listBanner);
			}
			if (navigation) {
				items.add(navigation);
			}
			if (!StringUtils.isBlank(navBarTitle)) {
				items.add(navBarTitle);
			}
			if (!listAdvControl.isEmpty()) {
				items.addAll(listAdvControl);
			}
			// The set is added even when it is empty. A later rebuild by another add method drops
			// an empty set.
			items.add(hSet);
			if (!activityList.isEmpty()) {
				items.addAll(activityList);
			}
			if (!currentList.isEmpty()) {
				items.addAll(currentList);
			}
			if (!tomorrowList.isEmpty()) {
				items.addAll(tomorrowList);
			}
		} else {
			items.add(hSet);
		}

	}

	/**
	 * A null list changes nothing. Existing selling rows are not collected, so this list replaces
	 * them and goes between the plain activities and the tomorrow rows.
	 */
	public void addCurrentActivities(List<SellingActivity> list) {
		if (list == null) {
			return;
		}
		if (!items.isEmpty()) {
			List<SpecialSellingActivity> activityList = new ArrayList<SpecialSellingActivity>();
			List<TomorrowActivity> tomorrowList = new ArrayList<TomorrowActivity>();
			List<List<Banner>> listBanner = new ArrayList<List<Banner>>();
			Boolean navigation = false;
			String navBarTitle = null;
			Set<HotActivity> hotActivities = new HashSet<HotActivity>();
			List<AdvControl> listAdvControl = new ArrayList<AdvControl>();
			for (Object object : items) {
				if (object instanceof List) {
					listBanner.addAll((List<List<Banner>>) object);
				}
				if (object instanceof Boolean) {
					navigation = (Boolean) object;
				}
				if (object instanceof String) {
					navBarTitle = (String) object;
				}
				if (object instanceof AdvControl) {
					listAdvControl.add((AdvControl) object);
				}
				if (object instanceof Set) {
					hotActivities.addAll((Set<HotActivity>) object);
				}
				if (object instanceof SpecialSellingActivity && !(object instanceof SellingActivity) && !(object instanceof TomorrowActivity)) {
					activityList.add((SpecialSellingActivity) object);
				}
				if (object instanceof TomorrowActivity && !(object instanceof SellingActivity)) {
					tomorrowList.add((TomorrowActivity) object);
				}
			}
			items.clear();
			if (!listBanner.isEmpty()) {
				items.add(listBanner);
			}
			if (navigation) {
				items.add(navigation);
			}
			if (!StringUtils.isBlank(navBarTitle)) {
				items.add(navBarTitle);
			}
			if (!listAdvControl.isEmpty()) {
				items.addAll(listAdvControl);
			}
			if (!hotActivities.isEmpty()) {
				items.add(hotActivities);
			}
			if (!activityList.isEmpty()) {
				items.addAll(activityList);
			}
			items.addAll(list);
			if (!tomorrowList.isEmpty()) {
				items.addAll(tomorrowList);
			}
		} else {
			items.addAll(list);
		}
	}

	/**
	 * A null list changes nothing. Existing tomorrow rows are replaced, and the new list always
	 * goes at the end.
	 */
	public void addTomorrowActivities(List<TomorrowActivity> list) {
		if (list == null) {
			return;
		}
		if (!items.isEmpty()) {
			List<SpecialSellingActivity> activityList = new ArrayList<SpecialSellingActivity>();
			List<SellingActivity> currentList = new ArrayList<SellingActivity>();
			List<List<Banner>> listBanner = new ArrayList<List<Banner>>();
			Boolean navigation = false;
			String navBarTitle = null;
			Set<HotActivity> hotActivities = new HashSet<HotActivity>();
			List<AdvControl> listAdvControl = new ArrayList<AdvControl>();
			for (Object object : items) {
				if (object instanceof List) {
					listBanner.addAll((List<List<Banner>>) object);
				}
				if (object instanceof Boolean) {
					navigation = (Boolean) object;
				}
				if (object instanceof String) {
					navBarTitle = (String) object;
				}
				if (object instanceof Set) {
					hotActivities.addAll((Set<HotActivity>) object);
				}
				if (object instanceof SpecialSellingActivity && !(object instanceof SellingActivity) && !(object instanceof TomorrowActivity)) {
					activityList.add((SpecialSellingActivity) object);
				}
				if (object instanceof SellingActivity && !(object instanceof TomorrowActivity)) {
					currentList.add((SellingActivity) object);
				}
				if (object instanceof AdvControl) {
					listAdvControl.add((AdvControl) object);
				}
			}
			items.clear();
			if (!listBanner.isEmpty()) {
				items.add(listBanner);
			}
			if (navigation) {
				items.add(navigation);
			}
			if (!StringUtils.isBlank(navBarTitle)) {
				items.add(navBarTitle);
			}
			if (!listAdvControl.isEmpty()) {
				items.addAll(listAdvControl);
			}
			if (!hotActivities.isEmpty()) {
				items.add(hotActivities);
			}
			if (!activityList.isEmpty()) {
				items.addAll(activityList);
			}
			if (!currentList.isEmpty()) {
				items.addAll(currentList);
			}
			items.addAll(list);
		} else {
			items.addAll(list);
		}

	}

	/**
	 * 定位标签位置
	 * 
	 * @return
	 */
	int indexOfTab(String typeCode) {
		// Each branch uses the same instanceof tests as the binding code, so the index found
		// matches the rows that get that list type.
		if (ListType.index.getCode().equals(typeCode)) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) instanceof SpecialSellingActivity && !(items.get(i) instanceof SellingActivity) && !(items.get(i) instanceof TomorrowActivity)) {
					return i;
				}
			}
		} else if (ListType.current.getCode().equals(typeCode)) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) instanceof SellingActivity && !(items.get(i) instanceof TomorrowActivity)) {
					return i;
				}
			}
		} else if (ListType.forecast.getCode().equals(typeCode)) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) instanceof TomorrowActivity && !(items.get(i) instanceof SellingActivity)) {
					return i;
				}
			}
		}
		// Returns 0 when no row of the requested kind exists or the type code matches no branch.
		return 0;
	}

	@Override
	public void destroy() {
		// After destroy, items is null, so the add methods and loadData can no longer be used;
		// only clearItems checks for null.
		super.destroy();
		if (items != null) {
			items.clear();
			items = null;
		}
		// Releases the pager controller so it stops driving the banner row after the adapter is
		// gone.
		if (bannerController != null) {
			bannerController.release();
			bannerController = null;
		}
	}

	/**
	 * 停止banner轮播
	 */
	public void stopBannerRotation() {
		// Does nothing until a banner row has been bound and a controller exists.
		if (bannerController != null) {
			bannerController.stopAutoPlay();
		}
	}

	/**
	 * 开始banner轮播
	 */
	public void startBannerRotation() {
		// Resumes auto-play on the controller from the last banner bind, if one exists.
		if (bannerController != null) {
			bannerController.startAutoPlay();
		}
	}

	/**
	 * 清空已获取到的数据
	 */
	public void clearItems() {
		// Empties the rows but keeps the banner controller; destroy is what releases it.
		if (items != null) {
			items.clear();
		}
	}

	@Override
	public void onClick(View v) {
		// Each click sends a new Message whose what code tells the handler which button was
		// pressed. Ids not listed here send nothing.
		Message msg = new Message();
		switch (v.getId()) {
		case R.id.todayRadio:
			msg.what = 3;
			// The today button also passes, as obj, the position of the first plain activity row,
			// or 0 if there is none.
			int todayposition = indexOfTab(ListType.index.getCode());
			msg.obj = todayposition;
			handler.sendMessage(msg);
			break;
		case R.id.hotRadio:
			msg.what = 4;
			// The hot button passes the position of the first selling activity row, found with the
			// current list type.
			int hotposition = indexOfTab(ListType.current.getCode());
			msg.obj = hotposition;
			handler.sendMessage(msg);
			break;
		case R.id.tomorrowRadio:
			// The tomorrow, group-buy and order buttons send only their what codes (5, 7 and 6)
			// and no position.
			msg.what = 5;
			handler.sendMessage(msg);
			break;
		case R.id.groupbuyRadio:
			msg.what = 7;
			handler.sendMessage(msg);
			break;
		case R.id.orderRadio:
			msg.what = 6;
			handler.sendMessage(msg);
			break;
		}
	}

}
