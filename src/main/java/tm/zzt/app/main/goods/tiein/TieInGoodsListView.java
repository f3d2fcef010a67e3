/*
 * Renders tie-in goods as a three-column grid of tiles, each an image frame above a price label,
 * and opens the goods detail screen when a tile is tapped. The constructor fixes pixel sizes from
 * the screen width and dimension resources; render clears the container and rebuilds every tile,
 * starting one image load per tile that has a thumbnail URL. This object is the click listener of
 * every tile and reads the goods back from the tile's tag. release drops the activity and
 * container, after which taps do nothing.
 */
package tm.zzt.app.main.goods.tiein;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.DensityUtils;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;

import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.GoodsSpec;
import app.main.goods.NormalGoodsActivity;

/**
 * 商品详情页，搭配购商品列表展示
 */
public class TieInGoodsListView implements View.OnClickListener {

    /**
     * 列数
     */
    private final static int COLUMNS = 3;

    /**
     * 用来参与换算，无任何业务含义
     */
    private final static int PADDING_UNITS = 5;

    private int itemMargin = 10;
    private int titleHeight;
    private int titleWidth;
    private int imageHeight;
    private int padding;
    private int itemWidth;
    private int lineHeight;

    private ViewGroup container;
    private Activity activity;

    public TieInGoodsListView(Activity activity, ViewGroup container) {
        this.container = container;
        this.activity = activity;
        // itemMargin begins as 10 and becomes pixels here; it is the top gap of every row, the
        // first included.
        itemMargin = DensityUtils.dpToPx(activity, itemMargin);
        padding = activity.getResources().getDimensionPixelSize(R.dimen.content_padding_width);
        // Worked example: 1080 px width and 30 px padding give (1080 - 30 * 5) / 3 = 310 px per
        // tile; each tile also gets padding / 2 on both sides.
        itemWidth = (DensityUtils.getDisplayMetrics(activity).widthPixels - this.padding * PADDING_UNITS) / COLUMNS;
        imageHeight = activity.getResources().getDimensionPixelSize(R.dimen.goods_annex_goods_height);
        // The price label gets the same width as the image frame so the two line up within the
        // tile.
        titleWidth = itemWidth;
        titleHeight = activity.getResources().getDimensionPixelSize(R.dimen.goods_detail_tiein_price_txt_height);
        lineHeight = activity.getResources().getDimensionPixelSize(R.dimen.line_height);
    }

    /**
     * 释放资源
     */
    public void release() {
        // onClick checks activity for null, so tiles left on screen become inert after this.
        activity = null;
        container = null;
    }

    public void render(List<Goods> goodsList) {
        // A null or empty list returns early and leaves the previous tiles in place.
        if (goodsList == null || goodsList.isEmpty()) return;
        container.removeAllViews();
        int totalNum = goodsList.size();
        // Ceiling division: 4 goods give (4 + 2) / 3 = 2 rows, the second with a single tile.
        int rows = (totalNum + COLUMNS - 1) / COLUMNS;
        for (int row = 0; row < rows; row++) {
            LinearLayout layout = new LinearLayout(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, itemMargin, 0, 0);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setLayoutParams(layoutParams);
            container.addView(layout);
            for (int col = 0; col < COLUMNS; col++) {
                // Guards the short last row so the index row * COLUMNS + col, also used to fetch
                // the goods below, stays under goodsList.size().
                if (row * COLUMNS + col <= totalNum - 1) {//不能超界
                    LinearLayout itemLayout = new LinearLayout(activity);
                    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemParams.setMargins(padding / 2, 0, padding / 2, 0);
                    itemLayout.setOrientation(LinearLayout.VERTICAL);
                    itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    itemLayout.setLayoutParams(itemParams);
                    LinearLayout imageHolder = new LinearLayout(activity);
                    imageHolder.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,imageHeight));
                    imageHolder.setBackgroundResource(R.drawable.box_frame);
                    // Inset by lineHeight on the top and sides but not the bottom, so the frame
                    // background shows around the image except along its bottom edge.
                    imageHolder.setPadding(lineHeight,lineHeight,lineHeight,0);

                    ImageView image = new ImageView(activity);
                    image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageHolder.addView(image);
                    itemLayout.addView(imageHolder);
                    TextView title = new TextView(activity);
                    title.setLayoutParams(new LinearLayout.LayoutParams(titleWidth, titleHeight));
                    title.setTextAppearance(activity,R.style.goods_detail_tiein_price_txt);
                    title.setBackgroundResource(R.color.goods_detail_tiein_price_text_background);
                    title.setGravity(Gravity.CENTER);
                    itemLayout.addView(title);
                    layout.addView(itemLayout);
                    Goods goods = goodsList.get(row * COLUMNS + col);
                    String imageUrl = goods.getThumbnailUrl();
                    if (!StringUtils.isEmpty(imageUrl)) {
                        // The task is started with the same URL it was built with; a tile with an
                        // empty URL gets no task and shows no image.
                        ImageLoadTask task = new ImageLoadTask(imageUrl, image,null);
                        task.execute(imageUrl);
                    }

                    GoodsSpec spec = goods.getDefaultSpec();
                    // Without a default spec the price label stays empty; with one it shows the
                    // selling price formatted by Money.yuanWithSymbol.
                    if (spec != null) {
                        title.setText(new Money(spec.getSellingPrice()).yuanWithSymbol());
                    }
                    itemLayout.setTag(goods);//设置商品，用来跳转到商品详情页面
                    itemLayout.setOnClickListener(this);
                }
            }
        }
        container.requestLayout();
    }

    @Override
    public void onClick(View view) {
        // The tag is the goods set in render; views without one are ignored.
        Goods goods = (Goods)view.getTag();
        if(goods != null&&activity != null) {
            // Only id and title are copied, so the detail screen receives a trimmed Goods as JSON
            // under the key goods; the host must be an IDLActivity for the cast below.
            Goods g = new Goods();
            g.setId(goods.getId());
            g.setTitle(goods.getTitle());
            Bundle bundle = new Bundle();
            bundle.putString("goods", JsonUtil.toJson(g));
            ((IDLActivity) activity).gotoActivity(NormalGoodsActivity.class, bundle);
        }
    }
}
