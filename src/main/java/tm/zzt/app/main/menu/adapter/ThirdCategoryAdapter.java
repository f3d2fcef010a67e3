/*
 * List adapter showing the names of third-level categories, one text cell each. It is its own data
 * source, so the base adapter reads the same synchronized list that setCategories replaces. It
 * adds no click handling.
 */
package tm.zzt.app.main.menu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.Category;

public class ThirdCategoryAdapter extends DataSourceAdapter implements DataSourceAdapter.DataSource {

    /**
     * The list is filled in place and never reassigned, because loadData returns this instance.
     */
    private List<Category> categories = Collections.synchronizedList(new ArrayList<Category>());

    public ThirdCategoryAdapter(Context context) {
        super(context);
        setDataSource(this);
    }

    @Override
    public List<?> loadData(DataSourceAdapter dataSourceAdapter) {
        return categories;
    }

    @Override
    public int getLayoutResId(int i) {
        return R.layout.index_goods_third_classify_cell;
    }

    @Override
    public void refreshConvertViewWithData(int i, View view, Object o) {
        // Every non-null item must be a Category, since it is cast without a type check; a null
        // item leaves the cell unchanged.
        if (o != null) {
            Category child = (Category) o;
            TextView textView = (TextView) view.findViewById(R.id.second_classify_item);
            textView.setText(child.getName());
        }
    }

    @Override
    public int getCount() {
        // Only delegates to the base count, which comes from the list returned by loadData.
        return super.getCount();
    }

    @Override
    public int getDataIndex(int i) {
        return i;
    }

    public void setCategories(List<Category> categories) {
        // Both branches leave exactly the given categories; passing null throws from addAll.
        if (this.categories.isEmpty()) {
            this.categories.addAll(categories);
        } else {
            this.categories.clear();
            this.categories.addAll(categories);
        }
    }


}
