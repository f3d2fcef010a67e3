/*
 * Plain holder for the three filter lists; each setter keeps the list reference it is given, so
 * later changes by the caller show through the getter, and a list never set reads as null.
 */
package tm.zzt.app.domain;

import java.util.List;

/**
 * Filter conditions of a goods list: sub-categories, price ranges and brands.
 */
public class AppFilterRespones {
	private List<Category> categories; // 分类
	private List<PriceRange> priceRanges; // 价格区间
	private List<ConditionBrand> brands; // 品牌

	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public List<PriceRange> getPriceRanges() {
		return priceRanges;
	}

	public void setPriceRanges(List<PriceRange> priceRanges) {
		this.priceRanges = priceRanges;
	}

	public List<ConditionBrand> getBrands() {
		return brands;
	}

	public void setBrands(List<ConditionBrand> brands) {
		this.brands = brands;
	}
}
