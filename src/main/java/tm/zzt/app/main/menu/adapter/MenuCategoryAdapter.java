/*
 * Grid adapter for top-level categories. Each cell shows a rotating background image and the
 * category name. Below them it builds each second-level category as a clickable row, followed by
 * that child's third-level categories laid out three per row. The adapter is its own data source,
 * so setCategories changes exactly the list the base adapter reads. Every clickable entry opens
 * NormalGoodsSecondActivity with the category id, the name and a type of "2" or "3".
 */
package tm.zzt.app.main.menu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.Category;
import app.main.goods.NormalGoodsSecondActivity;

public class MenuCategoryAdapter extends DataSourceAdapter implements DataSourceAdapter.DataSource {

    /**
     * loadData hands out this very list, so it is replaced in place and never reassigned.
     */
    private List<Category> categories = Collections.synchronizedList(new ArrayList<Category>());


    private Activity activity;

    /**
     * The adapter registers itself as data source before the activity used for click navigation is
     * stored.
     */
    public MenuCategoryAdapter(Activity context) {
        super(context);
        setDataSource(this);
        this.activity = context;
    }

    @Override
    public List<?> loadData(DataSourceAdapter dataSourceAdapter) {
        return categories;
    }

    @Override
    public int getLayoutResId(int i) {
        return R.layout.index_goods_classify_cell;
    }

    @Override
    public void refreshConvertViewWithData(int position, View convertView, Object orginalData) {

        // Items that are not a Category leave the recycled cell's views as they were.
        if (orginalData != null && orginalData instanceof Category) {
            final Category category = (Category) orginalData;
            //第一个分类
            ImageView firstImageView = (ImageView) convertView.findViewById(R.id.first_classify);
            TextView firstTextView = (TextView) convertView.findViewById(R.id.first_classify_name);
            // Backgrounds cycle over five images by position. For example, position 0 gives
            // (0+1)%5=1, so bg1; position 4 gives 0, so bg5; position 5 gives bg1 again.
            switch ((position + 1) % 5) {
                case 0:
                    firstImageView.setImageResource(R.drawable.zzt_sort_bg5);
                    break;
                case 1:
                    firstImageView.setImageResource(R.drawable.zzt_sort_bg1);
                    break;
                case 2:
                    firstImageView.setImageResource(R.drawable.zzt_sort_bg2);
                    break;
                case 3:
                    firstImageView.setImageResource(R.drawable.zzt_sort_bg3);
                    break;
                case 4:
                    firstImageView.setImageResource(R.drawable.zzt_sort_bg4);
                    break;
                default:
                    firstImageView.setImageResource(R.drawable.zzt_sort_bg1);
                    break;
            }
            firstTextView.setText(category.getName());

            // second_layout receives, in order, each second-level row and then its groups of
            // third-level items.
            LinearLayout root = (LinearLayout) convertView.findViewById(R.id.second_layout);
            List<Category> children = category.getNextClass();
            // A recycled cell drops the rows of the category it showed before, also when this one has none.
            root.removeAllViews();
            if (children != null && children.size() > 0) {
                LayoutInflater inflater = LayoutInflater.from(convertView.getContext());
                for (int i = 0; i < children.size(); i++) {
                    Category sc = children.get(i);
                    // Each second-level row is clickable through its own listener for that child
                    // category.
                    View secondCategoryItem = inflater.inflate(R.layout.index_goods_third_classify_cell, null);
                    TextView secondCategory = (TextView) secondCategoryItem.findViewById(R.id.second_classify_item);
                    secondCategory.setOnClickListener(new CategoryClickListener(sc));
                    secondCategory.setText(sc.getName());
                    root.addView(secondCategoryItem);
                    List<Category> thirdCategories = sc.getNextClass();
                    // A child with an empty third-level list adds no rows, and a null list is
                    // skipped.
                    if (thirdCategories != null) {
                        List<List<Category>> not3Categories = new ArrayList<List<Category>>();
                        List<Category> sub = new ArrayList<Category>();
                        // Splits the third-level items into rows of at most three; a row is closed
                        // when it fills or at the last item. For example, 7 items become rows of
                        // 3, 3 and 1.
                        for (int ii = 0; ii < thirdCategories.size(); ii++) {
                            Category thirdNext = thirdCategories.get(ii);

                            sub.add(thirdNext);
                            if (sub.size() == 3 || ii == thirdCategories.size() - 1) {
                                not3Categories.add(sub);
                                sub = new ArrayList<Category>();
                            }
                        }
                        for (int jj = 0; jj < not3Categories.size(); jj++) {
                            List<Category> sList = not3Categories.get(jj);
                            // A fresh row layout is inflated for each group, so the slots left
                            // unfilled keep whatever visibility the layout gives them.
                            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.index_third, null);
                            if (sList != null && sList.size() > 0) {
                                for (int i2 = 0; i2 < sList.size(); i2++) {
                                    // Slot index maps to position: 0 is left, 1 is center, 2 is
                                    // right. Each filled slot is made visible and opens its own
                                    // category.
                                    if (i2 == 0) {
                                        TextView left = (TextView) layout.findViewById(R.id.leftCategory);
                                        left.setText(sList.get(0).getName());
                                        left.setVisibility(View.VISIBLE);
                                        left.setOnClickListener(new CategoryClickListener(sList.get(0)));
                                    }

                                    if (i2 == 1) {
                                        TextView center = (TextView) layout.findViewById(R.id.centerCategory);
                                        center.setText(sList.get(1).getName());
                                        center.setVisibility(View.VISIBLE);
                                        center.setOnClickListener(new CategoryClickListener(sList.get(1)));
                                    }

                                    if (i2 == 2) {
                                        TextView right = (TextView) layout.findViewById(R.id.rightCategory);
                                        right.setText(sList.get(2).getName());
                                        right.setVisibility(View.VISIBLE);
                                        right.setOnClickListener(new CategoryClickListener(sList.get(2)));
                                    }

                                }
                            }

                            // The first row shows s2tLayout and the last row swaps tempLayout for
                            // t2sLayout; a single row gets both changes.
                            if (jj == 0) {
                                layout.findViewById(R.id.s2tLayout).setVisibility(View.VISIBLE);
                            }

                            if (jj == not3Categories.size() - 1) {
                                layout.findViewById(R.id.tempLayout).setVisibility(View.GONE);
                                layout.findViewById(R.id.t2sLayout).setVisibility(View.VISIBLE);
                            }
                            root.addView(layout);
                        }
                    }
                }
                root.requestLayout();
            }
        }
    }

    @Override
    public int getDataIndex(int i) {
        return i;
    }

    public void setCategories(List<Category> categories) {
        // Both branches end with the list holding exactly the given categories; a null argument
        // throws from addAll.
        if (this.categories.isEmpty()) {
            this.categories.addAll(categories);
        } else {
            this.categories.clear();
            this.categories.addAll(categories);
        }
    }


    /**
     * Opens the goods screen for one category at any level; it uses the adapter's activity, so it
     * must only be used while that activity is alive.
     */
    class CategoryClickListener implements View.OnClickListener {

        private Category category;

        public CategoryClickListener(Category category) {
            this.category = category;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();

            Intent intent = new Intent();
            bundle.putString("categoryId", category.getId());
            bundle.putString("title", category.getName());


            // 分类类型为"2"时传type=2，其余传type=3
            if (category.getType() != null && "2".equals(category.getType())) {
                bundle.putString("type", "2");
                intent.setClass(activity, NormalGoodsSecondActivity.class);

            } else {
                bundle.putString("type", "3");
                intent.setClass(activity, NormalGoodsSecondActivity.class);

            }

            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

}
