/*
 * Lays out brand logos two per row. The paged base adapter asks for the row layout and calls
 * refreshItemView once per row; that method maps row n to brands 2n and 2n+1 and binds each one
 * through bindLogo. The list comes in through setBrands and goes back out through loadData. Logo
 * taps reach the OnBrandClickListener supplied at construction.
 */
package app.main.brandsale.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.mitenia.framework.PagedAdapter;
import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.DensityUtils;
import com.mitenia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.Brand;

/**
 * 品牌小图标，排列为每行2个
 * 
 */
public class BrandGridAdapter extends PagedAdapter implements PagedAdapter.PagedDataSource {

	private List<Brand> brands = new ArrayList<Brand>();
	
	/** 单个品牌LOGO的宽度 **/
	private int itemWidth;
	
	private OnBrandClickListener listener;
	
	public BrandGridAdapter(Activity activity, OnBrandClickListener listener) {
		super(activity, 2);
		setDataSource(this);
		this.listener = listener;
		// Each logo's load width is half of the screen width minus dipToPx(60). For example, a
		// 1080 px screen with a 180 px margin gives (1080 - 180) / 2 = 450.
		itemWidth = (DensityUtils.getDisplayMetrics(activity).widthPixels - DensityUtils.dipToPx(activity, 60.0F)) / 2;
	}
	
	@Override
	public int getLayoutResId(int page) {
		return R.layout.brand_cell_item;
	}

	@Override
	public void refreshItemView(int page, View convertView) {
		int size = brands.size();
		int leftPosition = page * 2;   // 每行2个，所以当前操作的数据索引是page*2
		int rightPosition = leftPosition + 1;
		
		ImageView leftView = (ImageView) convertView.findViewById(R.id.brandLogoLeft);
		// With 7 brands, row 3 maps to positions 6 and 7. Position 7 is out of range, so the right
		// cell becomes INVISIBLE. That cell still takes up its space, which keeps the left logo in
		// its half.
		if (leftPosition < size) {
			leftView.setVisibility(View.VISIBLE);
			bindLogo(leftView, brands.get(leftPosition), page);
		}else {
			leftView.setVisibility(View.INVISIBLE);
		}
		
		ImageView rightView = (ImageView) convertView.findViewById(R.id.brandLogoRight);
		if (rightPosition < size) {
			rightView.setVisibility(View.VISIBLE);
			bindLogo(rightView, brands.get(rightPosition), page);
		} else {
			rightView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getDataIndex(int page) {
		// The data index is the row number, not a brand index. refreshItemView does the doubling
		// itself.
		return page;
	}

	private void bindLogo(ImageView brandLogoView, Object data, int page) {
		// A null element returns here, so a recycled cell keeps its old image and click listener.
		if (data == null) {
			return;
		}
		
		Brand brand = (Brand) data;
		
		// Both logos in a row are tagged with the same row number.
		BitmapHelper.bindImagePosition(brandLogoView, page);
		String logoUrl = brand.getLogoUrl();
		if (!StringUtils.isEmpty(logoUrl)) {
			ImageLoadTask task = new ImageLoadTask(logoUrl, brandLogoView, null);
			task.setFixedWidth(itemWidth);
			task.execute(new String[] { logoUrl });
		} else {
			BitmapHelper.recycleImage(brandLogoView);
		}
		// A new listener on every bind ties the tap to this brand. It replaces the listener a
		// reused view had for an earlier brand.
		brandLogoView.setOnClickListener(new BrandClickListener(brand));
	}
	
	/** 
	 * 给品牌LOGO加监听器 
	 */
	class BrandClickListener implements View.OnClickListener {
		
		private Brand brand;
		
		BrandClickListener(Brand brand) {
			this.brand = brand;
		}
		
		@Override
		public void onClick(View view) {
			if (brand != null && listener != null) {
				listener.onBrandClick(brand);
			}
		}
	}
	
	public interface OnBrandClickListener {
		/**
		 * 品牌LOGO点击事件
		 * 
		 * @param brand
		 */
		void onBrandClick(Brand brand);
	}

	/** 
	 * 设置数据源
	 * 
	 * @param brands
	 */
	public void setBrands(List<Brand> brands) {
		// This clears the list held from the previous call, unless the same list is passed again.
		// A null argument leaves the grid empty, and a non-null list is kept by reference.
		if (brands != this.brands) {
			this.brands.clear();
		}
		if (brands != null) {
			this.brands = brands;
		}
	}

	@Override
	public List<?> loadData(PagedAdapter adapter) {
		// The live list is returned, not a copy, so a list swapped in by setBrands is what the
		// next load sees.
		return this.brands;
	}
	
}
