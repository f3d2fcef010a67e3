/*
 * List adapter that renders each Region's name into a fixed cell layout; its rows come from the
 * data source set on it, which is a RegionDataSource in the picker.
 */
package tm.zzt.app.main.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;

import tm.zzt.app.R;
import tm.zzt.app.domain.Region;

public class RegionAdapter extends DataSourceAdapter {
	Context context;

	public RegionAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getLayoutResId(int position) {
		return R.layout.common_region_cell_item;
	}

	@Override
	public void refreshConvertViewWithData(int position, View convertView, Object data) {
		// A null row leaves the recycled view showing whatever it showed before.
		if (data == null) {
			return;
		}
		Region casted = (Region) data;
		((TextView) convertView.findViewById(R.id.name)).setText(casted.getName());
	}

	@Override
	public int getDataIndex(int position) {
		return position;
	}
}
