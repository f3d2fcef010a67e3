/*
 * Handles the brand-list API reply for BrandSortFragment. On success it parses the business data
 * through BrandTypeReference into Brand items and hands them to a BrandSortRunnable on the UI
 * thread. On failure it switches the fragment to its error view. The loading dialog is dismissed
 * if it is still showing.
 */
package app.main.menu.fragment;

import android.app.Dialog;
import android.view.View;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.util.JsonUtil;

import java.util.List;

class BrandSortCallback implements ApiInvoker.Callback {
    final BrandSortFragment sortFragment;
    final Dialog loadingDialog;

    BrandSortCallback(BrandSortFragment sortFragment, Dialog loadingDialog) {
        this.sortFragment = sortFragment;
        this.loadingDialog = loadingDialog;
    }

    public void onComplete(int code) {
    }

    public void onSucceed(int code, ApiResponse resp) {
        List itemVos = JsonUtil
                .fromJson(resp.getBizData(), new BrandTypeReference(this))
                .getItems();
        sortFragment.getActivity().runOnUiThread(new BrandSortRunnable(this, itemVos));
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * The error view is switched on only while the dialog is still showing, so a failure that
     * arrives after the dialog has closed leaves the views untouched.
     */
    public void onFail(int code, Exception exception) {
        if (loadingDialog.isShowing()) {
            sortFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sortFragment.errDataView.setVisibility(View.VISIBLE);
                    sortFragment.dataView.setVisibility(View.GONE);
                }
            });
            loadingDialog.dismiss();
        }
    }
}
