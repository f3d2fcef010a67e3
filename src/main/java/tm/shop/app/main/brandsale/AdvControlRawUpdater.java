/*
 * UI-thread step that hands the raw bizData JSON to the adapter's title section, ends the
 * pull-to-refresh state and redraws the list.
 */
package tm.shop.app.main.brandsale;

class AdvControlRawUpdater implements Runnable {

    final AdvControlRawCallback parent;

    final String bizData;

    AdvControlRawUpdater(AdvControlRawCallback parent, String bizData) {
        this.parent = parent;
        this.bizData = bizData;
    }

    @Override
    public void run() {
        parent.fragment.adapter.addTitle(bizData);
        parent.fragment.finishRefresh();
        parent.fragment.adapter.notifyDataSetChanged();
    }
}
