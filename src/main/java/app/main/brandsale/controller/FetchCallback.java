/*
 * Handles the reply to the B-class request that FirstClassifyFragment.loadBrands starts. On
 * success it deserializes the ActionBclass items and posts UpdateListRunnable to toggle the empty
 * view; on failure it posts ShowNoDataRunnable. Unlike FclassRequestCallback, it implements the
 * plain ApiInvoker callback, so failures get no shared error handling.
 */
package app.main.brandsale.controller;

import android.app.Dialog;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import java.util.List;

import tm.zzt.app.domain.ActionBclass;

class FetchCallback implements ApiInvoker.Callback {
    final FirstClassifyFragment fragment;
    final Dialog loadingDialog;

    FetchCallback(FirstClassifyFragment owner, Dialog loadingDialog) {
        this.fragment = owner;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSucceed(int code, ApiResponse result) {

        ApiQueryResult<ActionBclass> queryResult = JsonUtil.fromJson(
                result.getBizData(), new BclassResultType(this));

        // A null items list is passed on as is; UpdateListRunnable treats null the same as empty.
        List<ActionBclass> actionBclasses = queryResult.getItems();
        fragment.getActivity().runOnUiThread(new UpdateListRunnable(this, actionBclasses));

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onFail(int code, Exception e) {

        // The failure view is posted only while the dialog is still showing. If onComplete has
        // already dismissed it, a later failure changes no views.
        if (loadingDialog.isShowing()) {
            fragment.getActivity().runOnUiThread(new ShowNoDataRunnable(this));
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onComplete(int code) {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}
