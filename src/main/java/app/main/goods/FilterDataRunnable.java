/*
 * Fills the filter fragment's three option grids (category, price range and brand) from one filter
 * response. Each section follows the same rule: an absent or empty list hides its label, divider
 * and grid. A filled list appends one map per entry to the fragment's data list, shows the section
 * and notifies its adapter. Entries are appended to whatever the lists already hold, so running
 * this twice on the same fragment would list every option twice. A null response leaves all three
 * sections untouched.
 */
package app.main.goods;

import android.view.View;

import java.math.BigDecimal;
import java.util.HashMap;

import tm.zzt.app.domain.AppFilterRespones;
import tm.zzt.app.domain.Category;
import tm.zzt.app.domain.ConditionBrand;
import tm.zzt.app.domain.PriceRange;

class FilterDataRunnable implements Runnable {
    final FilterRequestCallback controller;
    final AppFilterRespones filterResponse;
    FilterDataRunnable(FilterRequestCallback filterRequestCallback, AppFilterRespones appFilterRespones) {
        this.controller = filterRequestCallback;
        this.filterResponse = appFilterRespones;
    }

    @Override
    public void run() {
        if (this.filterResponse != null) {
            if (this.filterResponse.getCategories() == null || this.filterResponse.getCategories().size() <= 0) {
                controller.fragment.categateText.setVisibility(View.GONE);
                controller.fragment.firstSectionView.setVisibility(View.GONE);
                controller.fragment.categoryGrid.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < this.filterResponse.getCategories().size(); i++) {
                    // Each category map holds its display name under "goods", its id under
                    // "cataid", and state as the string "false".
                    HashMap hashMap = new HashMap();
                    hashMap.put("goods", ((Category) this.filterResponse.getCategories().get(i)).getName());
                    hashMap.put("state", "false");
                    hashMap.put("cataid", ((Category) this.filterResponse.getCategories().get(i)).getId());
                    this.controller.fragment.categoryData.add(hashMap);
                }
                controller.fragment.categateText.setVisibility(View.VISIBLE);
                controller.fragment.firstSectionView.setVisibility(View.VISIBLE);
                controller.fragment.categoryGrid.setVisibility(View.VISIBLE);
                this.controller.fragment.category_adapter.notifyDataSetChanged();
            }
            // An absent or empty price list hides the price label, divider and grid. A filled list
            // shows them and refreshes the adapter.
            if (this.filterResponse.getPriceRanges() == null || this.filterResponse.getPriceRanges().size() <= 0) {
                controller.fragment.priceText.setVisibility(View.GONE);
                controller.fragment.secondSectionView.setVisibility(View.GONE);
                controller.fragment.priceGrid.setVisibility(View.GONE);
            } else {
                for (int i2 = 0; i2 < this.filterResponse.getPriceRanges().size(); i2++) {
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("state", "false");
                    BigDecimal startPrice = ((PriceRange) this.filterResponse.getPriceRanges().get(i2)).getStartPrice();
                    BigDecimal endPrice = ((PriceRange) this.filterResponse.getPriceRanges().get(i2)).getEndPrice();
                    // A negative end price marks an open-ended range. For example, start 200 and
                    // end -1 give "200以上", while start 100 and end 200 give "100-200". The text
                    // uses BigDecimal.toString, so a scale such as 100.00 prints as written.
                    if (endPrice.signum() != -1) {
                        hashMap2.put("price", startPrice + "-" + endPrice);
                    } else {
                        hashMap2.put("price", startPrice + "以上");
                    }
                    // Each price map keeps the range id under "priceid" next to its display text.
                    hashMap2.put("priceid", ((PriceRange) this.filterResponse.getPriceRanges().get(i2)).getPrId());
                    this.controller.fragment.priceData.add(hashMap2);
                }
                controller.fragment.priceText.setVisibility(View.VISIBLE);
                controller.fragment.secondSectionView.setVisibility(View.VISIBLE);
                controller.fragment.priceGrid.setVisibility(View.VISIBLE);
                this.controller.fragment.price_adapter.notifyDataSetChanged();
            }
            // Brands are the last section, so the early return on an empty list skips nothing
            // else.
            if (this.filterResponse.getBrands() == null || this.filterResponse.getBrands().size() <= 0) {
                controller.fragment.brandText.setVisibility(View.GONE);
                controller.fragment.thirdSectionView.setVisibility(View.GONE);
                controller.fragment.brandGrid.setVisibility(View.GONE);
                return;
            }
            for (int i3 = 0; i3 < this.filterResponse.getBrands().size(); i3++) {
                HashMap hashMap3 = new HashMap();
                hashMap3.put("state", "false");
                // Each brand map holds its display name under "brand" and its brand code under
                // "brandid".
                hashMap3.put("brand", ((ConditionBrand) this.filterResponse.getBrands().get(i3)).getBrandName());
                hashMap3.put("brandid", ((ConditionBrand) this.filterResponse.getBrands().get(i3)).getBrandCode());
                this.controller.fragment.brandData.add(hashMap3);
            }
            controller.fragment.brandText.setVisibility(View.VISIBLE);
            controller.fragment.thirdSectionView.setVisibility(View.VISIBLE);
            controller.fragment.brandGrid.setVisibility(View.VISIBLE);
            this.controller.fragment.brand_adapter.notifyDataSetChanged();
        }
    }
}
