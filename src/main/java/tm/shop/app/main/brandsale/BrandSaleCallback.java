/*
 * Loads the sale classes for the tabbed page: on success it builds the pager only when the list
 * has items, and each of the three callbacks hides the loading indicator through the fragment's
 * runOnUi.
 */
package tm.shop.app.main.brandsale;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import java.util.List;

import tm.zzt.app.domain.ActionFclass;

class BrandSaleCallback implements ApiInvoker.Callback {

    final BrandSaleFragment fragment;

    BrandSaleCallback(BrandSaleFragment f) {
        fragment = f;
    }

    @Override
    public void onSucceed(int statusCode, ApiResponse response) {
        ApiQueryResult<ActionFclass> actionClasses = JsonUtil.fromJson(response.getBizData(), new ActionClassTypeReference(this));
        List<ActionFclass> list = actionClasses.getItems();
        // With no classes the pager is left unset, so only the loading indicator is hidden.
        if (list != null && list.size() > 0) {
            fragment.runOnUi(new BrandSalePagerSetup(this, list));
        }
        // hideLoading is also reached from onComplete and onFail, so repeated calls must be
        // harmless. Like theirs, it runs on the UI thread.
        fragment.runOnUi(new BrandSaleCompleteUpdater(this));
    }

    @Override
    public void onComplete(int statusCode) {
        fragment.runOnUi(new BrandSaleCompleteUpdater(this));
    }

    @Override
    public void onFail(int statusCode, Exception throwable) {
        // Failure shows no error view here; it only hides the loading indicator.
        fragment.runOnUi(new BrandSaleFailUpdater(this));
    }
}
