/*
 * Holds the list of return records that the list adapter reads through loadData.
 */
package tm.zzt.app.main.returngoods.model;

import com.mitenia.framework.DataSourceAdapter;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.domain.ReturnGoods;

/**
 * 退货退款数据管理器
 */
public class ReturnGoodsDataHolder implements DataSourceAdapter.DataSource{
	
	private List<ReturnGoods> goodsList = new ArrayList<ReturnGoods>();
	
	public List<ReturnGoods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<ReturnGoods> goodsList) {
		// The old list is cleared and then replaced by the caller's own list object, not a copy. A
		// null argument therefore leaves an empty list rather than the previous records.
		this.goodsList.clear();
		if (goodsList != null)
			this.goodsList = goodsList;
	}
	
	public void addGoods(ReturnGoods goods){
		// releaseGoods sets the list to null, so addGoods recreates it first.
		if(this.goodsList == null) this.goodsList = new ArrayList<ReturnGoods>();
		this.goodsList.add(goods);
	}
	
	/**
	 * 提取数据源
	 */
	@Override
	public List<?> loadData(DataSourceAdapter adapter){
		return goodsList;
	}
	
	/**
	 * 释放数据
	 */
	public void releaseGoods() {
		if (goodsList != null) goodsList.clear();
		goodsList = null;
	}
	
}
