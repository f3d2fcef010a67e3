/*
 * Turns API callback results into UI feedback on the given activity. Success messages become an
 * alert dialog. Failures become toasts chosen by status, and a 403 also logs the user out. Every
 * path first checks that the activity is set, then hands a runnable to runOnUiThread. Each
 * runnable reads the activity and the pixel sizes back from this handler.
 */
package com.mitenia.apierror;

import android.app.Activity;

import com.mitenia.api.ApiBizException;
import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.framework.IDLApplication;

import tm.zzt.app.R;

public class ApiErrorHandler implements ApiInvoker.Callback {
    Activity context;
    /**
     * These defaults are replaced in the constructor by dimension resources in pixels, which
     * NetworkErrorToastRunnable uses to size and space the wifi icon.
     */
    int wifiMargin = 10;
    int wifiWidth = 60;
    int wifiHeight = 60;

    public ApiErrorHandler(Activity context) {
        this.context = context;
        wifiMargin = context.getResources().getDimensionPixelSize(R.dimen.wifi_margin);
        wifiWidth = context.getResources().getDimensionPixelSize(R.dimen.wifi_width);
        wifiHeight = context.getResources().getDimensionPixelSize(R.dimen.wifi_height);
    }

    @Override
    public void onSucceed(int status, ApiResponse response) {
        if (context != null) {
            String msg = response.getMsg();
            context.runOnUiThread(new AlertDialogRunnable(this, msg));
        }
    }

    /*
     * 1、status=0 时提示网络错误。
     * 2、业务处理失败（status 为 2xx）时提示错误信息，部分错误码不提示。
     * 3、鉴权失败返回403时提示并注销登录。
     */
    @Override
    public void onFail(int status, Exception e) {
        if (context != null) {
            // The checks below are separate ifs rather than else branches, but a status of 0
            // matches neither the 2xx range nor 403.
            if (status == 0) {
                onNetworkFail();
            }

            if (status < 300 && status >= 200) {
                // The event is posted before the code check, so listeners also receive the codes
                // whose toast is silenced.
                IDLApplication.getInstance().getEventCenter().postEvent("KVOApiBizException", e);
                if (e instanceof ApiBizException) {
                    ApiBizException exception = (ApiBizException) e;
                    if ("T1001".equals(exception.getCode()) || "T1002".equals(exception.getCode())
                            || "4080".equals(exception.getCode()))
                        return;
                }

                context.runOnUiThread(new ErrorToastRunnable(this, e));
            }
            if (status == 403)
                context.runOnUiThread(new AuthErrorRunnable(this));
        }
    }

    @Override
    public void onComplete(int status) {

    }

    /**
     * Empty hook called when the success alert's close button is pressed; a subclass can override
     * it to react.
     */
    public void onCloseAfterAlert() {

    }

    protected void onNetworkFail() {
        if (context != null) {
            context.runOnUiThread(new NetworkErrorToastRunnable(this));
        }
    }

}
