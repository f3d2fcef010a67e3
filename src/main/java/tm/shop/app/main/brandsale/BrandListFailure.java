/*
 * Runs on the UI thread when the brand list fails to load: swaps the list for the error view and
 * ends loading.
 */
package tm.shop.app.main.brandsale;

import android.view.View;

class BrandListFailure implements Runnable {

    final BrandLoadCallback parent;

    BrandListFailure(BrandLoadCallback arg) {
        parent = arg;
    }

    @Override
    public void run() {
        parent.fragment.errDataView.setVisibility(View.VISIBLE);
        parent.fragment.listView.setVisibility(View.GONE);
        parent.fragment.finishLoading();
    }
}
