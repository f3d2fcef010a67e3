/*
 * UI-thread step that adds the navigation section to the home adapter, ends refreshing and redraws
 * the list.
 */
package tm.shop.app.main.brandsale;

class HomeRefreshTask implements Runnable {

    final HomeFragment fragment;

    HomeRefreshTask(HomeFragment hf) {
        fragment = hf;
    }

    @Override
    public void run() {
        fragment.adapter.addNavigation(Boolean.valueOf(true));
        fragment.finishRefresh();
        fragment.adapter.notifyDataSetChanged();
    }
}
