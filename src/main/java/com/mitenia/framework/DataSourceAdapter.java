/*
 * Adapts a pluggable DataSource list to a ListView. Every count, item and view request reloads the
 * list through loadData, and subclasses map list positions to data indexes, choose a layout per
 * row and fill the row. Rows can use different layouts: getDataTag marks which layout a recycled
 * view was inflated with, so views with a mismatching layout are rebuilt. destroy drops the
 * context and data source references.
 */
package com.mitenia.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitenia.util.ViewHelper;

import java.util.List;

import tm.zzt.app.R;

/**
 * 基于数据源的adapter。主要用于将一个数据列表适配为一个ListView。<br>
 */
public abstract class DataSourceAdapter extends BaseAdapter {
    private Context context;
    private DataSource dataSource;

    public DataSourceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (dataSource != null) {
            // With no data source set, the count stays 0, just as it does for a null list.
            List<?> list = dataSource.loadData(this);
            if (list != null) {
                count = list.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        Object item = null;
        List<?> list = dataSource.loadData(this);
        if (list != null) {
            // getDataIndex returns -1 for a row with no backing item, and getItem then yields
            // null.
            int index = getDataIndex(i);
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

    /**
     * Returns 0 for every row by default, so all rows count as one layout. A subclass that uses
     * several layouts has to return a distinct tag for each layout.
     */
    protected int getDataTag(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean needInflate = convertView == null;

        if (!needInflate) {
            // The tag stored at inflation is compared with this row's tag. A view inflated for
            // another layout is discarded and rebuilt instead of being refilled.
            needInflate = !((Integer) convertView.getTag(R.id.list_view_data_tag)).equals(getDataTag(position));
        }

        if (needInflate) {
            convertView = LayoutInflater.from(context).inflate(getLayoutResId(position), null);
            // ViewHelper prepares each newly inflated view once, and recycled views skip this
            // step.
            ViewHelper.getInstance().setupView(convertView, context);
            convertView.setTag(R.id.list_view_data_tag, getDataTag(position));
        }

        List<?> data = dataSource.loadData(this);
        int index = getDataIndex(position);
        // Any negative index is passed on as null data, so the subclass still refreshes the row.
        if (index >= 0) {
            refreshConvertViewWithData(position, convertView, data.get(index));
        } else {
            refreshConvertViewWithData(position, convertView, null);
        }

        return convertView;
    }

    public abstract int getLayoutResId(int position);

    public abstract void refreshConvertViewWithData(int position, View convertView, Object data);

    public abstract int getDataIndex(int listPosition);

    public Drawable getDrawable(int id) {
        return context.getResources().getDrawable(id);
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Context getContext() {
        return context;
    }

    public void destroy() {
        context = null;
        dataSource = null;
    }

    public static interface DataSource {
        public List<?> loadData(DataSourceAdapter adapter);
    }
}
