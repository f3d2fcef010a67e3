/*
 * UI-thread task for OverseaActivityFragment that enables the adapter banner, stops refresh
 * indicators and redraws the list.
 */
package app.main.overseas;

class RefreshTask implements Runnable {
    final OverseaActivityFragment fragment;

    RefreshTask(OverseaActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.setBanner(true);
        fragment.refreshComplete();
        fragment.adapter.notifyDataSetChanged();
    }
}
