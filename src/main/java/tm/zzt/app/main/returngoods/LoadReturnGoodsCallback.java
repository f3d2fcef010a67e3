/*
 * Handles the detail request for one return, and does nothing once the activity is destroyed. On
 * success it parses the response's business data into a ReturnGoods, stores it on the activity and
 * posts a redraw to the UI thread. On completion it hides the loading view and clears the
 * requesting flag, which lets loadReturnGoods send another request. A network failure switches the
 * loading view to its error state.
 */
package tm.zzt.app.main.returngoods;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.ReturnGoods;

class LoadReturnGoodsCallback extends ApiErrorHandler {

    final ReturnGoodsDetailActivity activity;

    LoadReturnGoodsCallback(ReturnGoodsDetailActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSucceed(int code, ApiResponse response) {
        if (!this.activity.destroyed) {
            this.activity.returnGoods = JsonUtil.fromJson(response.getBizData(), ReturnGoods.class);
            this.activity.runOnUiThread(new RefreshDetailRunnable(this));
        }
    }

    @Override
    public void onComplete(int code) {
        if (!this.activity.destroyed) {
            this.activity.loadingHelper.hideLoading();
            this.activity.requesting = false;
        }
    }

    @Override
    protected void onNetworkFail() {
        if (!this.activity.destroyed) {
            this.activity.loadingHelper.showError();
            super.onNetworkFail();
        }
    }
}
