/*
 * Holds the region list that the adapter framework reads through loadData; setRegions replaces the
 * list and addRegion appends to it.
 */
package tm.zzt.app.main.common.region;

import com.mitenia.framework.DataSourceAdapter;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.domain.Region;

public class RegionDataSource implements DataSourceAdapter.DataSource {

	private List<Region> regions = new ArrayList<Region>();
	
	public List<Region> getRegions() {
		return regions;
	}
	
	public void setRegions(List<Region> list) {
		// A different list empties the current one first, so passing null leaves an empty list in
		// place.
		if (regions != list) {
			regions.clear();
		}
		if (list != null) {
			// The list is kept by reference, so later changes the caller makes show up in
			// loadData.
			regions = list;
		}
	}
	
	public void addRegion(final Region region) {
		if (regions == null) {
			regions = new ArrayList<Region>();
		}
		regions.add(region);
	}
	
	@Override
	public List<?> loadData(DataSourceAdapter adapter) {
		return regions;
	}

}
