/*
 * Fills a grid with category names and passes a tap on a name to an OnCategoryClickListener
 * supplied by the caller. Each bind attaches a listener that holds that cell's Category, so a
 * recycled cell always reports the category it currently shows.
 */
package app.main.goods.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.Category;

/**
 * 商品分类导航
 *
 */
public class ClassifyAdapter extends BaseAdapter {

	Activity activity;

	List<Category> categories;
	private OnCategoryClickListener listener;

	public ClassifyAdapter(Activity activity, List<Category> categories, OnCategoryClickListener listener) {
		this.activity = activity;
		this.categories = categories;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return categories.size();
	}
	
	public Category getCategory(int position) {
		return categories.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Views are reused without a holder, so the TextView is looked up again on every bind.
		if(convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.gridview_item_classify_cell, null);
		}
		TextView tv = (TextView)convertView.findViewById(R.id.second_classify_item);
		Category cat = getCategory(position);
		tv.setText(cat.getName());
		tv.setOnClickListener(new CategoryCellClickListener(cat));
		
		return convertView;
	}
	
	class CategoryCellClickListener implements View.OnClickListener {
		
		private Category category;
		
		CategoryCellClickListener(Category category) {
			this.category = category;
		}

		@Override
		public void onClick(View v) {
			// A null category or a null listener turns the tap into a no-op.
			if(category!=null && listener!=null) {
				listener.onCategoryClick(category);
			}
		}
		
	}
	
	/**
	 * The host implements this callback to react to the category that was chosen.
	 */
	public interface OnCategoryClickListener {
		void onCategoryClick(Category category);
	}

}
