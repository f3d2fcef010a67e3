/*
 * Handles the brand-list response for BrandFragment. It parses the items out of the business data
 * and passes the UI work to the activity's UI thread through BrandListUpdater on success or
 * BrandListFailure on failure. onComplete clears the fragment's loading flag so the next refresh
 * can start, and it dismisses the dialog if one was passed.
 */
package tm.shop.app.main.brandsale;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;

import java.util.List;

class BrandLoadCallback extends ApiErrorHandler {

	final BrandFragment fragment;
	
	//保证返回或失败后能够关闭Dialog
	final Dialog dialog;
	
	BrandLoadCallback(BrandFragment fragment, Activity activity, Dialog dialog) {
		super(activity);
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onSucceed(int code, ApiResponse response) {
		final List brands = JsonUtil.fromJson(response.getBizData(), new BrandTypeReference(this)).getItems();

		fragment.getActivity().runOnUiThread(new BrandListUpdater(this, brands));
	}
	
	@Override
	public void onFail(int code, Exception ex) {
		super.onFail(code, ex);

		fragment.getActivity().runOnUiThread(new BrandListFailure(this));
	}
	
	@Override
	public void onComplete(int code) {
		fragment.loading = false;
		// The dialog is null for pull-to-refresh loads.
		if(dialog != null) {
			if(dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
}
