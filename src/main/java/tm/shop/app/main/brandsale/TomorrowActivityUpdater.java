/*
 * On the UI thread, gives the home adapter a new list of three default-constructed
 * TomorrowActivity entries, then ends refreshing and redraws the list.
 */
package tm.shop.app.main.brandsale;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.domain.TomorrowActivity;

class TomorrowActivityUpdater implements Runnable {

    final TomorrowActivityCallback parent;

    TomorrowActivityUpdater(TomorrowActivityCallback nested) {
        parent = nested;
    }

    @Override
    public void run() {
        List<TomorrowActivity> list = new ArrayList<TomorrowActivity>();
        list.add(new TomorrowActivity());
        list.add(new TomorrowActivity());
        list.add(new TomorrowActivity());
        parent.fragment.adapter.addTomorrowActivities(list);
        parent.fragment.finishRefresh();
        parent.fragment.adapter.notifyDataSetChanged();
    }
}
