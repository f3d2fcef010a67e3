/*
 * UI-thread step run from onFail that hides the sale page's loading indicator.
 */
package tm.shop.app.main.brandsale;

class BrandSaleFailUpdater implements Runnable {

    final BrandSaleCallback parent;

    BrandSaleFailUpdater(BrandSaleCallback nested) {
        parent = nested;
    }

    @Override
    public void run() {
        parent.fragment.hideLoading();
    }
}
