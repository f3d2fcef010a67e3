/*
 * Adapts a PagedDataSource list to a ListView in which each row shows up to pageSize items. The
 * row count is the item count divided by pageSize, rounded up, and subclasses map rows to data and
 * fill each row view. Unlike DataSourceAdapter, it reuses any non-null convertView without
 * checking its layout and leaves all filling to refreshItemView.
 */
package com.mitenia.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 基于数据源的adapter。主要用于将一个数据列表适配为一个ListView，每行对应pageSize条数据。<br>
 */
public abstract class PagedAdapter extends BaseAdapter {
    private Context context;
    private PagedDataSource dataSource;
    /**
     * Must be positive, because getCount divides by it.
     */
    private int pageSize;

    public PagedAdapter(Context context, int pageSize) {
        this.context = context;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (dataSource != null) {
            List<?> list = dataSource.loadData(this);
            if (list != null) {
                // Integer ceiling division: 7 items with pageSize 3 give (7+2)/3 = 3 rows, the
                // last row holding one item. 0 items give 0 rows.
                count = (list.size() + pageSize - 1) / pageSize;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        Object item = null;
        List<?> list = dataSource.loadData(this);
        if (list != null) {
            int index = getDataIndex(i);
            // -1 from getDataIndex means the row has no item, and null is returned.
            if (index != -1) {
                item = list.get(index);
            }
        }
        return item;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutResId(position), null);
        }
        refreshItemView(position, convertView);
        return convertView;
    }

    public abstract void refreshItemView(int position, View itemView);

    public abstract int getLayoutResId(int position);

    public abstract int getDataIndex(int listPosition);

    public Drawable getDrawable2(int id) {
        return context.getResources().getDrawable(id);
    }

    public void setDataSource(PagedDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Context getContext() {
        return context;
    }

    public void destroy() {
        context = null;
        dataSource = null;
    }

    public static interface PagedDataSource {
        public List<?> loadData(PagedAdapter adapter);
    }
}
