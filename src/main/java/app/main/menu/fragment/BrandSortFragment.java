/*
 * Shows brands as a letter-indexed list with a side bar for jumping between letters. initViews
 * finds the views, wires the tap listener and calls loadBrands, which shows a loading dialog and
 * requests brands with a BrandSortCallback. The reply comes back through BrandSortRunnable, which
 * calls toSortModels, sorts the result with pinyinComparator and assigns sortAdapter, so
 * sortAdapter stays null until then. The package-private fields are the state those helper classes
 * read and write.
 */
package app.main.menu.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenia.domain.SortModel;
import com.mitenia.framework.IDLFragment;
import com.mitenia.sortlistview.PinyinConverter;
import com.mitenia.sortlistview.SideBar;
import com.mitenia.sortlistview.SortModelAdapter;
import com.mitenia.sortlistview.SortModelComparator;
import com.mitenia.util.LoadingDialogs;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.Brand;
import app.request.ApiManager;

public class BrandSortFragment extends IDLFragment{
	
	private PinyinConverter pinyinHelper;
	
	ListView brandList;
	SortModelAdapter sortAdapter;

	SideBar sideBar;
	private TextView letterDialog;
	
	SortModelComparator pinyinComparator;
	
	View dataView;
	View noDataView;
	View errDataView;
	
	@Override
	protected int getLayoutId() {
		return R.layout.index_brand_sort_fragment;
	}

	@Override
	protected void initViews(View rootView) {
		
		pinyinHelper = PinyinConverter.getInstance();
		pinyinComparator = new SortModelComparator();
	
		dataView=rootView.findViewById(R.id.dataView);
		noDataView=rootView.findViewById(R.id.noData);
		errDataView=rootView.findViewById(R.id.errData);
		
		sideBar = (SideBar)rootView.findViewById(R.id.sidebar);
		letterDialog = (TextView) rootView.findViewById(R.id.dialog);
		
		sideBar.setTextView(letterDialog);
		
		brandList = (ListView) rootView.findViewById(R.id.country_lvcountry);
		brandList.setOnItemClickListener(new BrandItemClickListener(this));

		loadBrands();
	}

	private void loadBrands() {
		Dialog loadingDialog = LoadingDialogs.showDefaultLoading(getActivity(),true);
		ApiManager.getInstance().getActivityBrands(new BrandSortCallback(this,loadingDialog));
	}
	
	/**
	 * Builds one SortModel for each brand whose name is non-null and non-empty, and drops the
	 * others. The sort letter is the upper-cased first character of the converter's pinyin string,
	 * or "#" when that character is not A–Z; for example, "apple" gives "A" and "3m" gives "#".
	 */
	List<SortModel> toSortModels(List<Brand> brands) {
		List sortModels = new ArrayList();
		
		for(int i=0; i<brands.size(); i++){
			SortModel sortModel = new Brand();
			
			if(((Brand) brands.get(i)).getName() != null && !((Brand) brands.get(i)).getName().isEmpty()) {
				sortModel.setName(((Brand) brands.get(i)).getName());
				sortModel.setId(((Brand) brands.get(i)).getId());

				String pinyin = this.pinyinHelper.toPinyin(sortModel.getName());
				//汉字转换成拼音
				sortModel.setPinyinName(pinyin);
				String sortString = pinyin.substring(0,1).toUpperCase();
				//正则表达式，判断首字母是否是英文字母
				if(sortString.matches("[A-Z]")){
					sortModel.setSortLetters(sortString.toUpperCase());
				}else{
					sortModel.setSortLetters("#");
				}
				sortModels.add(sortModel);
			}
		}
		
		return sortModels;
	}

	@Override
	protected void bindViews(View rootView) {

	}

	@Override
	protected String getPageName() {
		return "在售品牌";
	}
	
}
