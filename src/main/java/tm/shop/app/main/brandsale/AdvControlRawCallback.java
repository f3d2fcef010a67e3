/*
 * Raw variant of the advertising-control callback: parses bizData only to check that it holds
 * items, then passes the unparsed string to the adapter on the UI thread.
 */
package tm.shop.app.main.brandsale;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import java.util.List;

import tm.zzt.app.domain.AdvControl;

class AdvControlRawCallback implements ApiInvoker.Callback {

    final HomeFragment fragment;

    AdvControlRawCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(int statusCode) {

    }

    @Override
    public void onSucceed(int statusCode, ApiResponse response) {
        String bizData = response.getBizData();
        ApiQueryResult<AdvControl> advControls = JsonUtil.fromJson(bizData, new AdvControlRawTypeReference(this));
        List<AdvControl> data = advControls.getItems();
        // Empty or missing items skip the UI update, yet indexLoaded is still set so the
        // empty-state check can finish.
        if (data != null && data.size() > 0) {
            fragment.getActivity().runOnUiThread(new AdvControlRawUpdater(this, bizData));
        }
        fragment.indexLoaded = true;
        fragment.updateEmptyState();
    }

    @Override
    public void onFail(int statusCode, Exception throwable) {
    }
}
