/*
 * Loads the home banners: success parses bizData with IndexBanner.formJson and posts
 * BannerUpdater, failure runs the inherited error handling and posts BannerFailure, both on the UI
 * thread.
 */
package tm.shop.app.main.brandsale;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;

import tm.zzt.app.domain.IndexBanner;

class BannerLoadCallback extends ApiErrorHandler {

    final HomeFragment fragment;

    final Dialog dialog;

    BannerLoadCallback(HomeFragment fragment, Activity activity, Dialog d) {
        super(activity);
        this.fragment = fragment;
        this.dialog = d;
    }

    @Override
    public void onSucceed(int statusCode, ApiResponse response) {
        IndexBanner banner = IndexBanner.formJson(response.getBizData());
        fragment.getActivity().runOnUiThread(new BannerUpdater(this, banner));
    }

    @Override
    public void onFail(int statusCode, Exception throwable) {
        super.onFail(statusCode, throwable);
        fragment.getActivity().runOnUiThread(new BannerFailure(this));
    }

    @Override
    public void onComplete(int statusCode) {
        // Clears the fragment's requesting flag; the dialog is optional, so it is checked for null
        // and dismissed only while it is still showing.
        fragment.requesting = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
