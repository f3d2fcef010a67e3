/*
 * UI-thread step after a failed current-activities request; it only ends the refresh state.
 */
package tm.shop.app.main.brandsale;

class SellingActivityFailure implements Runnable {

    final SellingActivityCallback parent;

    SellingActivityFailure(SellingActivityCallback nested) {
        parent = nested;
    }

    @Override
    public void run() {
        parent.fragment.finishRefresh();
    }
}
