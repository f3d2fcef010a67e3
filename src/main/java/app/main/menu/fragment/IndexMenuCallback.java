/*
 * Handles the system-parameters reply for IndexMenuFragment. Success posts a SwitchFlagRunnable
 * and failure posts an IndexMenuFailRunnable, both on the UI thread and both skipped when the
 * fragment has no activity. Either runnable ends up adding the tabs. The loading dialog is
 * dismissed if it is still showing.
 */
package app.main.menu.fragment;

import android.app.Dialog;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;

class IndexMenuCallback implements ApiInvoker.Callback {
    final IndexMenuFragment menuFragment;
    final Dialog loadingDialog;

    IndexMenuCallback(IndexMenuFragment menuFragment, Dialog loadingDialog) {
        this.menuFragment = menuFragment;
        this.loadingDialog = loadingDialog;
    }

    public void onComplete(int code) {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public void onSucceed(int code, ApiResponse resp) {
        if (menuFragment.getActivity() != null)
            menuFragment.getActivity().runOnUiThread(new SwitchFlagRunnable(this, resp));
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public void onFail(int code, Exception exception) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (menuFragment.getActivity() != null)
            menuFragment.getActivity().runOnUiThread(new IndexMenuFailRunnable(this));
    }
}
