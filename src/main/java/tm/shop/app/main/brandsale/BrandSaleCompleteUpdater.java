package tm.shop.app.main.brandsale;

/**
 * Hides the loading indicator from onComplete and onSucceed, on the UI thread.
 */
class BrandSaleCompleteUpdater implements Runnable {

    final BrandSaleCallback parent;

    BrandSaleCompleteUpdater(BrandSaleCallback nested) {
        parent = nested;
    }

    @Override
    public void run() {
        parent.fragment.hideLoading();
    }
}
