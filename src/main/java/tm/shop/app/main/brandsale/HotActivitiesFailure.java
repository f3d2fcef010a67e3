/*
 * UI-thread step after a failed hot activities request; it only ends the refresh state.
 */
package tm.shop.app.main.brandsale;

class HotActivitiesFailure implements Runnable {

    final HotActivitiesCallback parent;

    HotActivitiesFailure(HotActivitiesCallback nested) {
        parent = nested;
    }

    @Override
    public void run() {
        parent.fragment.finishRefresh();
    }
}
