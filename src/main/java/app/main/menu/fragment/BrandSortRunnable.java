/*
 * Runs on the UI thread with the parsed brand items. It turns them into sort models, orders them
 * with pinyinComparator, installs a new SortModelAdapter on the brand list and hooks the side bar
 * to it. It then hides the error view and shows the data view or the no-data view, depending on
 * whether any model survived the filtering in toSortModels.
 */
package app.main.menu.fragment;

import android.view.View;

import com.mitenia.domain.SortModel;
import com.mitenia.sortlistview.SortModelAdapter;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class BrandSortRunnable implements Runnable {
    final BrandSortCallback callback;
    final List items;

    BrandSortRunnable(BrandSortCallback callback, List items) {
        this.callback = callback;
        this.items = items;
    }

    public void run() {
        List sortModels = callback.sortFragment.toSortModels(items);
        Collections.sort(sortModels, this.callback.sortFragment.pinyinComparator);
        Iterator iterator = sortModels.iterator();
        while (iterator.hasNext())
            if (((SortModel) iterator.next()).getSortLetters().equalsIgnoreCase("#")) {
            }
        callback.sortFragment.sortAdapter = new SortModelAdapter(callback.sortFragment.getActivity(), sortModels);
        callback.sortFragment.brandList.setAdapter(this.callback.sortFragment.sortAdapter);

        // The side-bar listener is attached only here, after sortAdapter has been assigned.
        callback.sortFragment.sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));

        callback.sortFragment.errDataView.setVisibility(View.GONE);
        if (callback.sortFragment.sortAdapter.getCount() <= 0) {
            callback.sortFragment.noDataView.setVisibility(View.VISIBLE);
            callback.sortFragment.dataView.setVisibility(View.GONE);
        } else {
            callback.sortFragment.noDataView.setVisibility(View.GONE);
            callback.sortFragment.dataView.setVisibility(View.VISIBLE);
        }
        callback.sortFragment.sortAdapter.notifyDataSetChanged();
    }
}
