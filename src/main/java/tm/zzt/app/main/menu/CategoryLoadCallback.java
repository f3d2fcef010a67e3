/*
 * Receives the outcome of MenuFragment's category request. On failure it only clears the
 * fragment's loading flag, and leaves dataLoaded false so that a later onStart or onOpen asks
 * again. On success it parses the business data into an ApiQueryResult of categories. It then
 * posts a CategoryRadioUpdater to the UI thread, which builds the radio buttons and sets both
 * flags. onComplete does nothing, so the flags are only changed by these two paths.
 */
package tm.zzt.app.main.menu;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import java.util.List;

import tm.zzt.app.domain.Category;

class CategoryLoadCallback implements ApiInvoker.Callback {

    final MenuFragment fragment;

    CategoryLoadCallback(MenuFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFail(int requestId, Exception cause) {
        fragment.loading = false;
    }

    @Override
    public void onSucceed(int requestId, ApiResponse response) {

        // 解析json数据
        ApiQueryResult<Category> result = JsonUtil.fromJson(response.getBizData(), new CategoryListTypeRef(this));
        // A successful response with no items gives the updater an empty or null list, and the
        // updater handles that case.
        final List<Category> cates = result.getItems();

        // 更新UI元素
        fragment.runOnUi(new CategoryRadioUpdater(this, cates));
    }

    @Override
    public void onComplete(int requestId) {

    }

}
