/*
 * Receives the category API reply for GoodsClassifyFragment. Each of onComplete, onSucceed and
 * onFail dismisses the loading dialog if it is still showing. Success parses the business data
 * through CategoryTypeReference and posts a CategoryShowRunnable through the fragment's runOnUi.
 * Failure posts a GoodsClassifyFailRunnable.
 */
package app.main.menu.fragment;

import android.app.Dialog;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.util.JsonUtil;

import java.util.List;

class GoodsClassifyCallback implements ApiInvoker.Callback {
    final GoodsClassifyFragment classifyFragment;
    final Dialog loadingDialog;

    GoodsClassifyCallback(GoodsClassifyFragment classifyFragment,
                          Dialog loadingDialog) {
        this.classifyFragment = classifyFragment;
        this.loadingDialog = loadingDialog;
    }

    public void onComplete(int code) {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * The error runnable is posted only if the dialog was still open when the failure arrived.
     */
    public void onFail(int code, Exception exception) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            classifyFragment.getActivity().runOnUiThread(
                    new GoodsClassifyFailRunnable(this));
        }
    }

    public void onSucceed(int code, ApiResponse resp) {

        List gategories = JsonUtil
                .fromJson(resp.getBizData(),
                        new CategoryTypeReference(this))
                .getItems();

             classifyFragment.runOnUi(new CategoryShowRunnable(this, gategories));
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}
