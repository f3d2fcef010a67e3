/*
 * Parses the logistics reply into a PackageLogistics and, when that works, hands it to a runnable
 * on the UI thread that shows the latest entry; completion does nothing.
 */
package app.main.order;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.PackageLogistics;

class LogisticsCallback2  extends ApiErrorHandler {
    final OrderDetailActivity activity;

    LogisticsCallback2(OrderDetailActivity activity, Activity ctxActivity) {
        super(ctxActivity);
        this.activity = activity;
    }

    @Override
    public void onSucceed(int i, ApiResponse apiResponse) {
        final PackageLogistics logistics = JsonUtil.fromJson(apiResponse.getBizData(), PackageLogistics.class);
        // A null parse result leaves the logistics row as it was.
        if (logistics != null) {
            this.activity.runOnUiThread(new LogisticsUpdater2(this, logistics));
        }
    }

    @Override
    public void onComplete(int i) {
    }
}
