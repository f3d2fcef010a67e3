/*
 * Handles the activity-list request sent by OverseaActivityFragment.requestData. Success parses
 * the business data into a query result and posts a ListRefreshTask to the UI thread. Failure
 * dismisses the loading dialog, runs the base error handling and posts a ShowEmptyStateTask.
 * Completion clears the fragment's loading flag. Each callback does nothing once the fragment's
 * destroyed flag is set.
 */
package app.main.overseas;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.SpecialSellingActivity;

class ActivityCallback extends ApiErrorHandler {
    final OverseaActivityFragment fragment;

    ActivityCallback(OverseaActivityFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int requestId, ApiResponse response) {
        if (!fragment.destroyed) {
            // The TypeReference subclass keeps the generic element type, so Jackson builds
            // SpecialSellingActivity items instead of plain maps.
            ApiQueryResult<SpecialSellingActivity> queryResult = JsonUtil.fromJson(response.getBizData(),
                    new ActivityTypeReference(this));
            fragment.runOnUi(new ListRefreshTask(this, queryResult));
        }
    }

    @Override
    public void onFail(int requestId, Exception e) {
        if (!fragment.destroyed) {
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
            // Base error handling runs after the dialog is dismissed.
            super.onFail(requestId, e);
            fragment.runOnUi(new ShowEmptyStateTask(this));
        }
    }

    @Override
    public void onComplete(int requestId) {
        if (!fragment.destroyed) {
            // Clearing this flag lets requestData send again; it stays true while destroyed is
            // set.
            fragment.loading = false;
        }
    }
}
