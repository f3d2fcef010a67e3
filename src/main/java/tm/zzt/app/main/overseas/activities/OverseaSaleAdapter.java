/*
 * Feeds a list view from one mixed items list and picks each row's layout from the item's runtime
 * type: a List is the banner row, a String holds category JSON for the tab-bar row, and anything
 * else is drawn as a sale activity cell. The set methods rebuild that list so the banner stays
 * first and the category string comes next, followed by the activities or goods lists. Context,
 * handler, tab bar and selected index are static, so the static selectTab, reached through
 * TabClickListener, can restyle this tab bar and OverseaMainFragment.categoryTabBar together.
 * selectTab then sends the chosen category code to the handler. A constructor must run before
 * buildTabBar or selectTab, because both read the static context.
 */
package tm.zzt.app.main.overseas.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenia.domain.ApiQueryResult;
import com.mitenia.framework.DataSourceAdapter;
import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.DensityUtils;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tm.zzt.app.R;
import app.enums.PromotionType;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.IndexBanner;
import tm.zzt.app.domain.SpecialSelling;
import tm.zzt.app.domain.SpecialSellingActivity;
import app.main.brandsale.controller.BannerController;
import app.main.overseas.OverseaMainFragment;

public class OverseaSaleAdapter extends DataSourceAdapter implements DataSourceAdapter.DataSource {

    /**
     * Row order after the set methods is the banner List at index 0 when present, then the
     * category String, then activities or goods lists; refreshConvertViewWithData branches on
     * these same types.
     */
    private List<Object>        items = Collections.synchronizedList(new ArrayList<Object>());
    private BannerController    bannerController;

    /**
     * These statics are shared by every instance, and the most recently constructed adapter
     * overwrites them.
     */
    private static Context              appContext;
    private static Handler              messageHandler;
    static LinearLayout                 tabBar;
    private String                      category;
    /**
     * Kept across rebinds so a rebuilt tab bar highlights the same tab; only selectTab changes it.
     */
    public static int                   selectedIndex = 0;

    /**
     * Pixel size applied to the "折" suffix of the discount text.
     */
    private int             discountTextSize;

    public OverseaSaleAdapter(Activity context, Handler handler){
        super(context);
        // The adapter is its own data source, so loadData hands back the live items list.
        this.setDataSource(this);

        appContext = context;
        messageHandler = handler;
        discountTextSize = (int) context.getResources().getDimensionPixelSize(R.dimen.home_disc);

        DisplayMetrics displayMetrics = DensityUtils.getDisplayMetrics(context);

        screenWidth = displayMetrics.widthPixels;
        // Banners keep a 640:300 ratio; for example, a 1080-pixel-wide screen gives 1080 * 300 /
        // 640 = 506 after integer division.
        bannerHeight = screenWidth * 300 / 640;
    }

    @Override
    public List<?> loadData(DataSourceAdapter adapter) {
        return items;
    }

    @Override
    public int getDataIndex(int position) {
        return position;
    }

    @Override
    public int getLayoutResId(int dataIndex) {
        // Same three-way type split as refreshConvertViewWithData: List, then String, then
        // everything else.
        Object obj = this.getItem(dataIndex);
        if (obj instanceof List)
            return R.layout.home_banner_cell;
        else if(obj instanceof String)
            return R.layout.oversea_sale;
        else
            return R.layout.hot_activity_cell;
    }
    int screenWidth,bannerHeight;

    @Override
    protected int getDataTag(int dataIndex) {
        // Tags follow the same type split as getLayoutResId: 0 for List, 1 for String, 2
        // otherwise.
        Object obj = this.getItem(dataIndex);
        if(obj instanceof List)
            return 0;
        else if(obj instanceof String)
            return 1;
        else
            return 2;
    }

    @Override
    public void refreshConvertViewWithData(int position, View convertView, Object dataItem) {

        if (dataItem != null) {

            if (dataItem instanceof List) {

                int focusIndex = 0;
                List banners = (List) dataItem;
                // Stopping and releasing the old controller keeps its autoplay from running
                // alongside the new one, and carrying its current page over lets the rebound
                // banner resume on that page instead of the first.
                if(bannerController != null){

                    bannerController.stopAutoPlay();
                    focusIndex = bannerController.getCurrentPosition();
                    bannerController.release();
                    bannerController = null;

                }

                ViewPager viewPager = (ViewPager) convertView.findViewById(R.id.bannerViewPager);

                ViewGroup pointGroup = (ViewGroup) convertView.findViewById(R.id.pointGroup);
                bannerController = new BannerController((Activity) this.getContext(), viewPager, null, pointGroup);
                bannerController.showBanners(banners, focusIndex);

            } else if (dataItem instanceof String) {
                // parse category
                ApiQueryResult<SpecialSelling> data =  JsonUtil.fromJson((String) dataItem, new SpecialSellingTypeReference(this));

                LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.tabBar);
                // Passing the static selectedIndex keeps the highlighted tab when this row is
                // rebound.
                buildTabBar(linearLayout, data.getItems(),selectedIndex);

            } else {

                final SpecialSellingActivity activity = (SpecialSellingActivity) dataItem;

                final TextView promotion = (TextView)convertView.findViewById(R.id.promotion);
                // The label is shown only when both the promotion and the activity type are set,
                // and its text comes from the promotion's type code.
                if(activity.getPromotion() != null && activity.getType() != null){
                    PromotionType promotionType = PromotionType.fromCode(activity.getPromotion().getType());
                    promotion.setVisibility(View.VISIBLE);
                    promotion.setText(promotionType.getLabel());
                }
                else{
                    promotion.setVisibility(View.GONE);
                }

                ImageView imageView = (ImageView) convertView.findViewById(R.id.coverImageView);
                // Records the row position on the image view before loading; with no URL the
                // view's image is recycled instead, so a reused view does not keep an old picture.
                BitmapHelper.bindImagePosition(imageView, position);
                String url = activity.getActivityPicUrl();
                if (!StringUtils.isEmpty(url)) {
                    new ImageLoadTask(url, imageView, null).execute(url);
                }
                else {
                    BitmapHelper.recycleImage(imageView);
                }

                View spaceline = convertView.findViewById(R.id.spaceLine);
                // Only the first row hides its divider.
                if(position == 0)
                    spaceline.setVisibility(View.GONE);
                else
                    spaceline.setVisibility(View.VISIBLE);

                TextView time = (TextView) convertView.findViewById(R.id.time);
                TextView title = (TextView) convertView.findViewById(R.id.title);
                TextView discount = (TextView) convertView.findViewById(R.id.discount);

                time.setText(activity.getShowTime());
                title.setText(activity.getTitle());

                if (StringUtils.isEmpty(activity.getDiscountDesc())) {
                    discount.setVisibility(View.GONE);
                }
                else {
                    String discountDesc = activity.getDiscountDesc();
                    // discLen is the index of the appended "折"; for "8.5" it is 3, so the span
                    // covers [3, 4), which is the suffix alone.
                    int discLen =discountDesc.length();

                    SpannableString ss = new SpannableString(activity.getDiscountDesc()+"折");

                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(discountTextSize);
                    ss.setSpan(ass, discLen, discLen+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    discount.setText(ss);

                    discount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void destroy(){
        super.destroy();
        // items becomes null here, so destroy must be the last call on this adapter; every set
        // method dereferences it.
        if(items != null){
            items.clear();
            items = null;
        }
        // Statics are cleared only when this adapter's context is the one stored, so destroying an
        // older adapter leaves a newer one's state intact.
        if (appContext == this.getContext()) {
            appContext = null;
            messageHandler = null;
            tabBar = null;
        }
    }

    public void setBanners(IndexBanner banner) {
        if (banner != null) {
            // On a non-empty list only activities and the last String survive, rebuilt as banner,
            // category, activities; when no String exists, null is added in the category slot.
            if (items.isEmpty()) {
                items.add(banner.getBanners());
            } else {
                List<SpecialSellingActivity> list = new ArrayList<SpecialSellingActivity>();
                String category = null;
                for (Object item : items) {
                    if (item instanceof SpecialSellingActivity) {
                        list.add((SpecialSellingActivity) item);
                    }
                    // If several Strings are present, the last one wins.
                    category = (item instanceof String)?(String) item:category;
                }
                items.clear();
                items.add(banner.getBanners());
                items.add(category);
                if (!list.isEmpty()) {
                    items.addAll(list);
                }
            }
        }
    }

    public void setHeaderText(String categoryIndex) {
        if (categoryIndex != null) {
            // Apart from the banner at index 0 and existing activities, everything else is
            // dropped, including goods lists, and the new category text goes right after the
            // banner.
            if (items.isEmpty()){
                items.add(categoryIndex);
            }
            else {
                Object banner = items.get(0);
                List<SpecialSellingActivity> list = new ArrayList<SpecialSellingActivity>();
                for (Object item : items) {
                    if (item instanceof SpecialSellingActivity) {
                        list.add((SpecialSellingActivity) item);
                    }
                }
                items.clear();
                if (banner != null && banner instanceof List) {
                    items.add(banner);
                }
                items.add(categoryIndex);
                if (!list.isEmpty()) {
                    items.addAll(list);
                }
            }
        }
    }

    public void setActivities(List<SpecialSellingActivity> startData) {
        if (startData != null) {
            if (items.isEmpty()) {
                items.addAll(startData);
            } else {
                // Replaces all activities. The old category is kept only when a banner List sits
                // at index 0; without a banner, only startData remains.
                Object banner = items.get(0);
                String category = null;
                for (Object item : items) {
                    category = (item instanceof String)?(String) item:category;
                }
                items.clear();
                if (banner != null && banner instanceof List) {
                    items.add(banner);
                    items.add(category);
                }
                items.addAll(startData);
            }

        }
    }

    public void setGoodsLists(List<List<Goods>> startData) {
        if (startData != null) {
            if (items.isEmpty()) {
                items.addAll(startData);
            } else {
                // Keeps the banner plus the run of List items right after it, stopping at the
                // first non-List. For example, [banner, g1, "cat", a] plus [g2] becomes [banner,
                // g1, g2]; without a banner first, all old items are dropped.
                Object banner = items.get(0);
                List<List<Goods>> list = new ArrayList<List<Goods>>();
                if(banner instanceof List){
                    for (int i = 1; i < items.size(); i++) {
                        Object nb = items.get(i);
                        if (nb instanceof List) {
                            list.add((List<Goods>) nb);
                        } else {
                            break;
                        }
                    }
                }
                items.clear();
                if (banner instanceof List) {
                    items.add(banner);
                    if (!list.isEmpty()) {
                        items.addAll(list);
                    }
                }
                items.addAll(startData);
            }
        }
    }

    public void appendGoodsLists(List<List<Goods>> startData) {
        if (startData != null) {
            // Adds to the end as is, with no reordering or deduplication.
            items.addAll(startData);
        }
    }

    /**
     * Tab views are created only on the first call, and later calls just restyle. With no tab at
     * selectedIndex, as with an empty list, nothing is highlighted.
     */
    public void buildTabBar(LinearLayout linearLayout,List<SpecialSelling> data, int selectedIndex) {
        // Existing children mean the tabs were built by an earlier bind, so they are only relaid
        // out.
        if (linearLayout.getChildCount() <= 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(40, 0, 40, 0);
            if (data != null) {
                for(int i=0;i<data.size();i++){
                    RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(appContext).inflate(R.layout.oversea_cate_radio, null);
                    TextView label = (TextView)relativeLayout.findViewById(R.id.radiotx);
                    label.setText(data.get(i).getAfName());
                    // The id is the tab's index and the tag is its category code; selectTab reads
                    // the clicked id as currentIndex.
                    label.setId(i);
                    label.setTag(data.get(i).getAfCode());
                    // Every listener shares the full data list, and its size tells selectTab how
                    // many tabs to reset.
                    label.setOnClickListener(new TabClickListener(this, data));
                    linearLayout.addView(relativeLayout,lp);
                }
            }
            linearLayout.requestLayout();
        }
        else{
            linearLayout.requestLayout();
        }
        RelativeLayout tab = (RelativeLayout) linearLayout.getChildAt(selectedIndex);
        if (tab == null) {
            // The bar is recorded even when nothing is highlighted, so selectTab can still reach
            // it later.
            tabBar = linearLayout;
            return;
        }
        TextView tx = (TextView) tab.getChildAt(0);
        TextView cursor = (TextView) tab.getChildAt(1);
        tx.setTextColor(appContext.getResources().getColor(R.color.all_pink));
        cursor.setVisibility(LinearLayout.VISIBLE);
        tabBar = linearLayout;
    }

    public static void selectTab(int size, int currentIndex) {
        // Requires both tabBar and OverseaMainFragment.categoryTabBar to hold at least size tabs
        // with currentIndex below size, and requires the static context and handler to be set.
        // Both bars are reset and then highlighted in step.
        selectedIndex = currentIndex;
        // 重置所有分类状态为未选中状态
        for (int i = 0; i < size; i++) {
            RelativeLayout tab = (RelativeLayout) tabBar.getChildAt(i);
            TextView tx = (TextView) tab.getChildAt(0);
            TextView cursor = (TextView) tab.getChildAt(1);
            tx.setTextColor(appContext.getResources().getColor(R.color.normalfont));
            cursor.setVisibility(LinearLayout.INVISIBLE);
        }
        // 重置所有分类状态为未选中状态
        for (int i = 0; i < size; i++) {
            RelativeLayout tab = (RelativeLayout) OverseaMainFragment.categoryTabBar.getChildAt(i);
            TextView tx = (TextView) tab.getChildAt(0);
            TextView cursor = (TextView) tab.getChildAt(1);
            tx.setTextColor(appContext.getResources().getColor(R.color.normalfont));
            cursor.setVisibility(LinearLayout.INVISIBLE);
        }
        // 设置当前选中排序为选中状态
        RelativeLayout tab = (RelativeLayout) OverseaMainFragment.categoryTabBar.getChildAt(currentIndex);
        TextView tx = (TextView) tab.getChildAt(0);
        TextView cursor = (TextView) tab.getChildAt(1);
        tx.setTextColor(appContext.getResources().getColor(R.color.all_pink));
        cursor.setVisibility(LinearLayout.VISIBLE);

        // 设置当前选中排序为选中状态
        RelativeLayout selectedTab = (RelativeLayout) tabBar.getChildAt(currentIndex);
        TextView selectedTx = (TextView) selectedTab.getChildAt(0);
        TextView selectedCursor = (TextView) selectedTab.getChildAt(1);
        selectedTx.setTextColor(appContext.getResources().getColor(R.color.all_pink));
        selectedCursor.setVisibility(LinearLayout.VISIBLE);

        Message msg = new Message();
        // tx comes from categoryTabBar, so the message carries that bar's tag for the chosen tab,
        // which is its category code.
        msg.obj =tx.getTag();

        messageHandler.sendMessage(msg);
    }
    public void setCategory(String category){
        this.category = category;
    }
}
