/*
 * UI-thread step after a failed special selling request; it only ends the refresh state.
 */
package tm.shop.app.main.brandsale;

class SpecialSellingFailure implements Runnable {

    final SpecialSellingCallback parent;

    SpecialSellingFailure(SpecialSellingCallback nested) {
        parent = nested;
    }

    @Override
    public void run() {
        parent.fragment.finishRefresh();
    }
}
