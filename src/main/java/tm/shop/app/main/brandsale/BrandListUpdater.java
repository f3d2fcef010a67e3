/*
 * UI-thread step that installs a loaded brand list, hides the error view and picks the no-data
 * view or the list based on the adapter's count.
 */
package tm.shop.app.main.brandsale;

import android.view.View;

import java.util.List;

import tm.zzt.app.domain.Brand;

class BrandListUpdater implements Runnable {

    final BrandLoadCallback parent;

    final List<Brand> brands;

    BrandListUpdater(BrandLoadCallback parent, List<Brand> data) {
        this.parent = parent;
        this.brands = data;
    }

    @Override
    public void run() {
        parent.fragment.errDataView.setVisibility(View.GONE);
        parent.fragment.adapter.setBrands(brands);
        // The count is read after setBrands so the choice reflects the new data; zero or less
        // shows the no-data view.
        if (parent.fragment.adapter.getCount() <= 0) {
            parent.fragment.noDataView.setVisibility(View.VISIBLE);
            parent.fragment.listView.setVisibility(View.GONE);
        } else {
            parent.fragment.noDataView.setVisibility(View.GONE);
            parent.fragment.listView.setVisibility(View.VISIBLE);
        }
        parent.fragment.finishLoading();
        parent.fragment.adapter.notifyDataSetChanged();
    }
}
