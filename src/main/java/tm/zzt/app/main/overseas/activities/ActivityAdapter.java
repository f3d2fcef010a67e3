/*
 * List adapter for topic activities that holds two kinds of row in one synchronized list: a
 * Boolean entry marks the banner row, and each SpecialSellingActivity is a cover row. The type of
 * the item decides the layout, the data tag and how the row is bound. setBanner keeps the banner
 * first, and setActivities keeps a true banner first while replacing the activities. Clicks on an
 * activity row go to the OnActivityClickListener given to the constructor, and destroy clears the
 * list and drops that listener.
 */
package tm.zzt.app.main.overseas.activities;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;
import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.DensityUtils;
import com.mitenia.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.SpecialSellingActivity;

/**
 * 专题适配器
 *
 */
public class ActivityAdapter extends DataSourceAdapter implements DataSourceAdapter.DataSource {

    /**
     * 卖场活动集合
     */
    private List<Object> items = Collections
            .synchronizedList(new ArrayList<Object>());
    /**
     * Display width in pixels; banner rows are stretched to it.
     */
    int screenWidth;
    int bannerHeight;
    private String category;

    private OnActivityClickListener listener;

    /**
     * Pixel size applied to the trailing discount character, read from a dimension resource.
     */
    private int discountTextSize;

    public ActivityAdapter(Activity context, OnActivityClickListener listener) {
        super(context);
        // The adapter is its own data source, so loadData hands the base adapter the items list
        // itself.
        setDataSource(this);
        discountTextSize = context.getResources().getDimensionPixelSize(
                R.dimen.home_disc);
        this.listener = listener;
        screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
        // Keeps the banner at a 640:300 aspect ratio; for example, a 1080 px screen gives
        // 1080*300/640 = 506 px after integer division.
        bannerHeight = (screenWidth * 300) / 640;
    }

    @Override
    public List<?> loadData(DataSourceAdapter adapter) {
        return items;
    }

    @Override
    public int getLayoutResId(int type) {
        // The argument is used as a position: a Boolean item gets the banner layout, and anything
        // else gets the activity cell layout.
        return getItem(type) instanceof Boolean?R.layout.banner_image:R.layout.hot_activity_cell;
    }

    @Override
    public void refreshConvertViewWithData(int position, View convertView,
                                           Object data) {
        // A null item binds nothing and leaves the recycled view as it was.
        if (null == data) {
            return;
        }

        if (data instanceof Boolean){
            ImageView banner = (ImageView) convertView.findViewById(R.id.bannerImage);
            BitmapHelper.recycleImage(banner);
            // The banner is sized to full width and the derived height before its image load
            // starts.
            ViewGroup.LayoutParams lp = banner.getLayoutParams();
            lp.width = screenWidth;
            lp.height = bannerHeight;
            banner.setLayoutParams(lp);
            String bannerUrl="http://static.shop.example/2015/06/msd/msd-banner-last.jpg";
            new ImageLoadTask(bannerUrl,banner,null).execute(bannerUrl);
        }else {
            SpecialSellingActivity activity = (SpecialSellingActivity) data;
            ImageView coverSaleGoods = (ImageView) convertView.findViewById(R.id.coverImageView);
            BitmapHelper.bindImagePosition(coverSaleGoods,position);
            String coverUrl = activity.getActivityPicUrl();
            // Without a cover URL no load starts, and recycleImage is applied to the reused image
            // view instead.
            if (!StringUtils.isEmpty(coverUrl)) {
                new ImageLoadTask(coverUrl,coverSaleGoods,null).execute(coverUrl);
            } else {
                BitmapHelper.recycleImage(coverSaleGoods);
            }
            View spaceLine = (View) convertView.findViewById(R.id.spaceLine);
            // Only the first row hides the separator line; every later row shows it.
            if (position == 0) {
                spaceLine.setVisibility(View.GONE);
            } else {
                spaceLine.setVisibility(View.VISIBLE);
            }
            convertView.findViewById(R.id.overseas_layout)
                    .setVisibility(View.VISIBLE);
            TextView time = (TextView) convertView
                    .findViewById(R.id.time);
            TextView title = (TextView) convertView
                    .findViewById(R.id.title);
            TextView discount = (TextView) convertView
                    .findViewById(R.id.discount);
            time.setText(activity.getShowTime());
            title.setText(activity.getTitle());

            // Both an empty discount and the exact string "10.0" hide the label. For "8.5" the
            // text becomes "8.5折", and index 3 puts the discountTextSize span on 折 alone.
            if (!StringUtils.isEmpty(activity.getDiscountDesc()) && !("10.0").equals(activity.getDiscountDesc())) {
                int index = activity.getDiscountDesc().length();
                SpannableString ss = new SpannableString(activity.getDiscountDesc() + "折");
                ss.setSpan(new AbsoluteSizeSpan(discountTextSize), index,
                        index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                discount.setText(ss);
                discount.setVisibility(View.VISIBLE);
            } else {
                discount.setVisibility(View.GONE);
            }
            // A new listener is made on every bind, so a recycled row reports the activity it
            // currently shows.
            convertView.setOnClickListener(new ActivityClickListener(activity));
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public int getDataIndex(int position) {
        // Positions map one to one to items, so when a banner is present it is item 0.
        return position;
    }

    @Override
    protected int getDataTag(int position) {
        // Tag 0 marks banner rows and tag 1 marks activity rows, matching the two layouts chosen
        // in getLayoutResId.
        return getItem(position) instanceof Boolean ? 0 : 1;
    }

    @Override
    public void destroy() {
        super.destroy();
        // items is set to null after clearing, so the adapter must not receive data after destroy.
        if (items != null) {
            items.clear();
            items = null;
        }
        // ActivityClickListener checks this field at click time, so row clicks after destroy do
        // nothing.
        listener = null;
    }


    /**
     * 将横幅置于首位，保留原有活动
     *
     * @param banner
     */
    public void setBanner(Boolean banner) {
        if (items.isEmpty()) {
            items.add(banner);
        } else {
            // Only activity entries are copied, so any old Boolean entry is dropped and the new
            // banner goes to index 0; for example, [A, B] becomes [true, A, B].
            List<SpecialSellingActivity> specialSellingActivities = new ArrayList<SpecialSellingActivity>();
            Object item;
            for (int i = 0; i < items.size(); i++) {
                item = items.get(i);
                if (item instanceof SpecialSellingActivity) {
                    specialSellingActivities.add((SpecialSellingActivity) item);
                }
            }

            items.clear();
            items.add(banner);
            if (!specialSellingActivities.isEmpty()) {
                items.addAll(specialSellingActivities);
            }
        }
    }

    /**
     * 保留横幅，并以新的活动列表替换原有活动
     *
     * @param activities
     */
    public void setActivities(List<SpecialSellingActivity> activities) {
        // A null list leaves the items untouched.
        if (activities == null) {
            return;
        }

        // With no items yet, the activities are added as they are and no banner row exists.
        if (items.isEmpty()) {
            items.addAll(activities);
        } else {
            // banner starts as false and takes the value of any Boolean entry; only a true banner
            // is put back at the front.
            Boolean banner = false;
            List<SpecialSellingActivity> specialSellingActivities = new ArrayList<SpecialSellingActivity>();
            Object item;
            for (int i = 0; i < items.size(); i++) {
                item = items.get(i);
                if (item instanceof Boolean) {
                    banner = (Boolean) item;
                }

                if (item instanceof SpecialSellingActivity) {
                    specialSellingActivities.add((SpecialSellingActivity) item);
                }
            }

            items.clear();
            if (banner) {
                items.add(banner);
            }

            if (specialSellingActivities.isEmpty()) {
                items.addAll(specialSellingActivities);
            }
            // New activities follow the banner; for example, [true, A] with [C, D] gives [true, C,
            // D].
            items.addAll(activities);
        }
    }


    /**
     * Receives the SpecialSellingActivity of a tapped activity row.
     */
    public interface OnActivityClickListener {
        void onActivityClick(SpecialSellingActivity specialSellingSection);
    }

    class ActivityClickListener implements View.OnClickListener {
        private SpecialSellingActivity activity;

        ActivityClickListener(SpecialSellingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // A null activity or a listener cleared by destroy turns the click into a no-op.
            if (activity != null && listener != null) {
                listener.onActivityClick(activity);
            }
        }
    }

}
