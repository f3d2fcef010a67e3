/*
 * List adapter that shows the name of each Data item in a fixed cell layout. It is its own data
 * source, and loadData returns whatever list setDataList last stored.
 */
package tm.zzt.app.main.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;

import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.Data;

public class CommonDataAdapter extends DataSourceAdapter implements DataSourceAdapter.DataSource {
    private List<Data> data;
    Context context;

    public CommonDataAdapter(Context context) {
        super(context);
        this.context = context;
        // Registers itself as the source, so the base adapter pulls its rows through loadData.
        setDataSource(this);
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.common_data_cell_item;
    }

    @Override
    public void refreshConvertViewWithData(int position, View convertView, Object data) {
        if (data != null) {
            Data casted = (Data) data;
            ((TextView) convertView.findViewById(R.id.name)).setText(casted.getName());
        }
    }

    @Override
    public int getDataIndex(int position) {
        return position;
    }

    @Override
    public List<?> loadData(DataSourceAdapter adapter) {
        return data;
    }

    /**
     * Stores the reference only; callers call notifyDataSetChanged to redraw.
     */
    public void setDataList(List<Data> data) {
        this.data = data;
    }
}
