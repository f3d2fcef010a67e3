/*
 * Holds the GoodsPackage list that a DataSourceAdapter reads through loadData, which returns the
 * live field rather than a copy.
 */
package app.main.order.data;

import java.util.ArrayList;
import java.util.List;

import com.mitenia.framework.DataSourceAdapter;

import tm.zzt.app.domain.GoodsPackage;

public class GoodsPackageListData implements DataSourceAdapter.DataSource {
    private List<GoodsPackage> packages = new ArrayList<GoodsPackage>();

    public List<GoodsPackage> getPackages() {
        return packages;
    }

    /**
     * Clears the current list before replacing it, so a list got earlier from getPackages is
     * emptied too; null keeps the emptied list.
     */
    public void setPackages(List<GoodsPackage> packages) {
        this.packages.clear();
        if (null != packages) {
            this.packages = packages;
        }
    }

    public void addPackage(GoodsPackage gp) {
        if (null == packages) {
            packages = new ArrayList<GoodsPackage>();
        }
        packages.add(gp);
    }

    @Override
    public List<?> loadData(DataSourceAdapter adapter) {
        return packages;
    }

}
