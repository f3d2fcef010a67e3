/*
 * Builds a grid of spec buttons, three per row, inside a caller-supplied container and reports
 * taps on available specs to a SpecSelectListener. The constructor derives button and gap sizes
 * from the screen width and resources; renderSpecs rebuilds the grid from scratch on each call,
 * and setSelectedSpec rewrites the default flags before rendering. Each available button carries
 * its spec and its goods position as tags for SpecClickListener, which reads listener from this
 * object. After release the container and activity are null, so rendering a non-empty list needs a
 * new instance.
 */
package tm.zzt.app.main.goods.tiein;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenia.util.DensityUtils;

import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.GoodsSpec;

public class SpecButtonsView {

    /**
     * 商品每行展示列数
     */
    private final static int SPEC_COLUMNS = 3;

    /**
     * 用来参与换算，无任何业务含义
     */
    private final static int UNUSED_LIMIT = 4;

    private int contentPadding;
    private int itemWidth;
    private int itemHeight;
    private int rowMargin = 10;

    SpecSelectListener listener;
    private ViewGroup container;
    private Activity activity;

    public SpecButtonsView(Activity activity, ViewGroup container, SpecSelectListener l) {
        this.container = container;
        this.activity = activity;
        contentPadding = activity.getResources().getDimensionPixelSize(R.dimen.content_padding_width);
        // Worked example: a 1080 px wide screen with 30 px padding gives (1080 - 30 * 4) / 3 = 320
        // px per button; integer division drops any remainder.
        itemWidth = (DensityUtils.getDisplayMetrics(activity).widthPixels - contentPadding * UNUSED_LIMIT) / SPEC_COLUMNS;
        itemHeight = activity.getResources().getDimensionPixelSize(R.dimen.goods_detail_spec_btn_height);
        // rowMargin starts as 10 and is converted here from dp to pixels, so the field holds
        // pixels after construction.
        rowMargin = DensityUtils.dpToPx(activity, rowMargin);
        listener = l;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Clearing listener makes SpecClickListener ignore later taps on buttons still on screen.
        listener = null;
        activity = null;
        container = null;
    }

    public void setSpecs(List<GoodsSpec> specs) {
        renderSpecs(0, specs);
    }

    /**
     * Makes defSpec's match the only default among available specs, then renders at goods position
     * 0; defSpec must be non-null because its id is read for each available spec.
     */
    public void setSelectedSpec(List<GoodsSpec> specs, GoodsSpec defSpec) {
        for (GoodsSpec goodsSpec : specs) {
            // A null availability counts as available. Unavailable specs keep their default flag
            // unchanged.
            if (!Boolean.FALSE.equals(goodsSpec.getAvailable())) {//可以卖的规格才有可能被选中
                if (goodsSpec.getId().equals(defSpec.getId())) {
                    goodsSpec.setDefault(true);
                } else {
                    goodsSpec.setDefault(false);
                }
            }
        }
        renderSpecs(0, specs);
    }


    /**
     * 渲染商品规格
     *
     * @param goodsPosition 商品位置，必须要标示，否则无法多个商品规格选择
     */
    public void renderSpecs(int goodsPosition, List<GoodsSpec> specs) {
        // A null or empty list returns before clearing, so the container keeps whatever it showed
        // before.
        if (specs == null || specs.isEmpty()) return;
        container.removeAllViews();
        int totalNum = specs.size();
        // Ceiling division: 7 specs give (7 + 2) / 3 = 3 rows, the last holding one button.
        int rows = (totalNum + SPEC_COLUMNS - 1) / SPEC_COLUMNS;
        for (int row = 0; row < rows; row++) {
            LinearLayout layout = new LinearLayout(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            // Only rows after the first get a top gap, so the grid starts flush with the
            // container.
            layoutParams.setMargins(0, row != 0 ? rowMargin : 0, 0, 0);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setLayoutParams(layoutParams);
            container.addView(layout);
            for (int col = 0; col < SPEC_COLUMNS; col++) {
                // Skips the trailing cells of a short last row; with 7 specs, indexes 7 and 8 in
                // the third row are never created.
                if (row * SPEC_COLUMNS + col <= totalNum - 1) {//不能超界
                    GoodsSpec goodsSpec = specs.get(row * SPEC_COLUMNS + col);
                    TextView btn = new TextView(activity);
                    LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                    // The first two columns get a right gap of contentPadding and the third none.
                    if (col < 2) {
                        btnParams.setMargins(0, 0, contentPadding, 0);
                    } else {
                        btnParams.setMargins(0, 0, 0, 0);
                    }
                    btn.setLayoutParams(btnParams);
                    btn.setText(goodsSpec.getName());
                    btn.setGravity(Gravity.CENTER);
                    // Only an explicit FALSE disables a button; disabled buttons get no tags and
                    // no click listener, so they are never reported.
                    if (Boolean.FALSE.equals(goodsSpec.getAvailable())) {
                        btn.setTextAppearance(activity, R.style.goods_detail_spec_disabled);
                        btn.setBackgroundResource(R.drawable.spec_disabled);
                    } else {
                        //样式，选中，失效，未选中
                        btn.setTextAppearance(activity, R.style.goods_detail_spec_selector);
                        btn.setBackgroundResource(R.drawable.spec_selector);
                        btn.setTag(goodsSpec);
                        // Stored under its own key next to the spec tag so SpecClickListener can
                        // report which goods row the spec belongs to.
                        btn.setTag(R.id.goods_position, goodsPosition);
                        // A null default flag counts as not selected.
                        if (goodsSpec.getDefault() != null && goodsSpec.getDefault()) {
                            btn.setSelected(true);
                        } else {
                            btn.setSelected(false);
                        }
                        btn.setOnClickListener(new SpecClickListener(this));
                    }
                    layout.addView(btn);
                }
            }
        }
        container.requestLayout();
    }

    /**
     * TieInSpecPopup implements this; it is called only for taps on available buttons that are not
     * already selected.
     */
    public interface SpecSelectListener {
        /**
         * 规格选择回调接口
         *
         * @param goodsPosition 商品位置
         */
        void onSpecSelected(GoodsSpec goodsSpec, int goodsPosition);
    }
}
