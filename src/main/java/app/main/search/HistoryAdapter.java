/*
 * Lists saved search terms newest first, followed by one extra row that carries the clear-history
 * label. The backing list keeps the newest term last, so row positions are mapped in reverse:
 * position 0 reads the last element, and position size is the trailing clear row. setHistory takes
 * the caller's list and redraws. getView reuses row views through a holder kept in each view's
 * tag.
 */
package app.main.search;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenia.widgets.IconTextView;

import java.util.ArrayList;

import tm.zzt.app.R;

/**
 * 搜索历史记录适配器
 * 
 * 
 */
public class HistoryAdapter extends BaseAdapter {
	private ArrayList<String> history;
	private String emptyText;
	private LayoutInflater inflater;

	public HistoryAdapter(Context context) {
		history = new ArrayList<String>();
		emptyText = "清除历史记录";
		inflater = LayoutInflater.from(context);
	}

	public void setHistory(ArrayList<String> history) {
		if (history != null) {
			// The list is kept by reference, so SearchActivity's later edits to the same list
			// appear after the next notifyDataSetChanged. A null argument is ignored and the old
			// list stays.
			this.history = history;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// An empty history gives zero rows, so the clear row never shows alone; otherwise one row
		// is added, e.g. 3 terms give 4 rows.
		return history.size() > 0 ? history.size() + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		// Reverses the index. With 3 terms, position 0 returns element 2, position 2 returns
		// element 0, and position 3 returns the empty string for the clear row.
		return (position == history.size()) ? ""
				: history.get(history.size() - position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_search_history, null);
			convertView.setTag(viewHolder);
			viewHolder.icon = (IconTextView) convertView
					.findViewById(R.id.item_search_history_icon);
			viewHolder.text = (TextView) convertView
					.findViewById(R.id.item_search_history_text);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The same position test as getItem picks the clear row, which is centred and has no icon.
		if (position == history.size()) {
			// 显示清除历史
			viewHolder.text.setText(emptyText);
			viewHolder.icon.setVisibility(View.GONE);
			viewHolder.text.setGravity(Gravity.CENTER);
		} else {
			viewHolder.text.setText(history.get(history.size() - position - 1));
			viewHolder.icon.setVisibility(View.VISIBLE);
			viewHolder.text.setGravity(Gravity.CENTER_VERTICAL);
		}
		return convertView;
	}

	class ViewHolder {
		private IconTextView icon;
		private TextView text;
	}
}
