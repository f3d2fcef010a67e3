/*
 * UI-thread step after a failed tomorrow activities request; it only ends the refresh state.
 */
package tm.shop.app.main.brandsale;

class TomorrowActivityFailure implements Runnable {

    final TomorrowActivityCallback parent;

    TomorrowActivityFailure(TomorrowActivityCallback nested) {
        parent = nested;
    }

    @Override
    public void run() {
        parent.fragment.finishRefresh();
    }
}
