/*
 * A list adapter over a private copy of SortModel items, showing each item's name and a section
 * header above the first item of each sort letter. Sections are character codes of the first sort
 * letter, upper-cased. getView finds the header rows by checking whether the position equals the
 * first position of its section. Subclasses can supply their own layout, which must contain
 * R.id.title and R.id.catalog, and add extra binding through onBindItem.
 */
package com.mitenia.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mitenia.domain.SortModel;
import com.mitenia.util.StringUtils;
import com.mitenia.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;

public class SortModelAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Never reassigned, so the constructors and updateData only copy into it. Later changes to the
	 * caller's list do not show until updateData is called.
	 */
	protected List<SortModel> models = new ArrayList<SortModel>();
	protected Context context;
	private int layoutResId = -1;

	public SortModelAdapter(Context context, List<SortModel> models) {
		this.context = context;
		if (models != null && !models.isEmpty()) {
			this.models.addAll(models);
		}
	}

	public SortModelAdapter(Context context, List<SortModel> models,
			int layoutResId) {
		this.context = context;
		this.layoutResId = layoutResId;
		if (models != null && !models.isEmpty()) {
			this.models.addAll(models);
		}
	}

	int getLayoutId() {
		// -1 marks that no layout was given, which selects the default row layout.
		return layoutResId == -1 ? R.layout.sort_list_item : layoutResId;
	}

	public void updateData(List<SortModel> models) {
		if (this.models != null) {
			this.models.clear();
		}
		if (models != null) {
			this.models.addAll(models);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 绑定子类自定义控件，动态显示数据
	 * 
	 * @param model
	 *            数据
	 * @param view
	 *            子View
	 * @param isFirstOfSection
	 *            是否是第一个排序字母
	 */
	protected void onBindItem(SortModel model, View view,
			boolean isFirstOfSection) {

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final SortModel model = models.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(getLayoutId(),
					null);
			ViewHelper.getInstance().setupView(convertView, context);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.catalog = (TextView) convertView
					.findViewById(R.id.catalog);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		boolean isFirstOfSection = false;
		int section = getSectionForPosition(position);
		// Items with empty sort letters get section -1. getPositionForSection(-1) then returns -1,
		// which never equals a position, so their header stays hidden.
		if (position == getPositionForSection(section)) {
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(model.getSortLetters());
			isFirstOfSection = true;
		} else {
			viewHolder.catalog.setVisibility(View.GONE);
		}

		viewHolder.title.setText(model.getName());

		// Called after the base fields are bound, so a subclass can override what was set above.
		onBindItem(model, convertView, isFirstOfSection);
		return convertView;
	}

	final static class ViewHolder {
		TextView title;
		TextView catalog;
	}

	@Override
	public int getSectionForPosition(int position) {
		SortModel model = models.get(position);
		String sortLetters = model.getSortLetters();
		if (StringUtils.isEmpty(sortLetters)) {
			return -1;
		}
		// The section is the char code of the upper-cased first sort letter. For example, "B" gives 66.
		// Empty letters give -1.
		return sortLetters.toUpperCase().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// A linear scan that returns the first item whose first letter matches, so the list must
		// already be grouped by letter for headers to appear only once.
		for (int i = 0; i < getCount(); i++) {
			SortModel model = models.get(i);
			String sortLetters = model.getSortLetters();
			if (StringUtils.isEmpty(sortLetters)) {
				continue;
			}

			char firstChar = sortLetters.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		// A missing letter from B to Z falls back to the nearest earlier letter that is present.
		// For example, 'D' with no D items tries 'C', then 'B', then 'A', and gives -1 if 'A' is
		// missing too.
		if (section > 'A' && section <= 'Z') {
			int position = getPositionForSection(section - 1);
			return position;
		}
		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */
	@SuppressWarnings("unused")
	private String getSectionLetter(String str) {
		// An empty or all-whitespace string makes substring throw.
		String word = str.trim().substring(0, 1).toUpperCase();
		if (word.matches("[A-Z]")) {
			return word;
		}
		return "#";
	}

	@Override
	public Object[] getSections() {
		// Returning null means no section labels are exposed to the list's fast scroller.
		return null;
	}
}
