// Stand-in for the daimajia swipe library's second swipe adapter: rows are built by a(int, ViewGroup),
// bound by a(int, View), and a() closes every row's SwipeLayout (found by d(int)).
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class b extends BaseAdapter {
    private final Set<SwipeLayout> layouts = new LinkedHashSet<SwipeLayout>();

    /** The id of the row's SwipeLayout. */
    public abstract int d(int position);

    /** Builds a row. */
    public abstract View a(int position, ViewGroup parent);

    /** Binds a row. */
    public abstract void a(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : a(position, parent);
        View swipe = view.findViewById(d(position));
        if (swipe instanceof SwipeLayout) {
            layouts.add((SwipeLayout) swipe);
        }
        a(position, view);
        return view;
    }

    /** Closes all rows. */
    public void a() {
        for (SwipeLayout layout : layouts) {
            layout.j();
        }
    }
}
