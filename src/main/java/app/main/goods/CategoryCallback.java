/*
 * Parses a category query response and hands its items to UpdateGoodsRunnable through the
 * fragment's runOnUi; a failed request shows the fragment's error data view instead.
 */
package app.main.goods;

import android.view.View;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import java.util.List;

import tm.zzt.app.domain.Category;

class CategoryCallback implements ApiInvoker.Callback {
    CategoryCallback(final NormalGoodsSecondFragment fragment) { this.fragment = fragment; }

    @Override
    public void onComplete(int tag) {

    }

    @Override
    public void onSucceed(int tag, ApiResponse response) {
        // CategoryResultType keeps the generic ApiQueryResult<Category> type for Jackson during
        // parsing.
        ApiQueryResult<Category> result = JsonUtil.fromJson(response.getBizData(), new CategoryResultType(this));
        List<Category> items = result.getItems();
        fragment.runOnUi(new UpdateGoodsRunnable(this, items));
    }

    @Override
    public void onFail(int tag, Exception e) {
        // Posted through runOnUi, the same way as the success path.
        fragment.runOnUi(new Runnable() {
            @Override
            public void run() {
                fragment.errDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    final NormalGoodsSecondFragment fragment;
}
