/*
 * Applies a special-selling response to the main fragment. It sets the header text, loads special
 * selling for the chosen afCode and stores the items as goodsList. It then rebuilds the category
 * tab bar at the adapter's selected index and refreshes the list.
 */
package app.main.overseas;

import com.mitenia.api.ApiResponse;
import com.mitenia.domain.ApiQueryResult;

import tm.zzt.app.domain.SpecialSelling;
import tm.zzt.app.main.overseas.activities.OverseaSaleAdapter;

class SpecialSellingUpdateTask implements Runnable {
    final SpecialSellingCallback owner;
    final ApiResponse response;
    final ApiQueryResult result;

    SpecialSellingUpdateTask(SpecialSellingCallback owner, ApiResponse response, ApiQueryResult result) {
        this.owner = owner;
        this.response = response;
        this.result = result;
    }

    @Override
    public void run() {
        owner.fragment.saleAdapter.setHeaderText(response.getBizData());

        // The first item's afCode is taken only when no afCode is set yet, so a code chosen
        // earlier, for example by ShareCodeHandler, is kept; both branches then load special
        // selling for the current afCode.
        if (!result.getItems().isEmpty() && result.getItems().get(0) != null && owner.fragment.afCode == null) {
            owner.fragment.afCode = ((SpecialSelling) result.getItems().get(0)).getAfCode();
            owner.fragment.loadSpecialSelling(owner.fragment.afCode);
        } else {
            owner.fragment.loadSpecialSelling(owner.fragment.afCode);
        }
        owner.fragment.goodsList = result.getItems();
        owner.fragment.saleAdapter.buildTabBar(owner.fragment.categoryTabBar,owner.fragment.goodsList, OverseaSaleAdapter.selectedIndex);

        owner.fragment.updateContent();
        owner.fragment.saleAdapter.notifyDataSetChanged();
    }
}
