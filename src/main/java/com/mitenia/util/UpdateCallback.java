/*
 * Handles the reply to the latest-version request started by UpdateChecker. On success, it parses
 * the update info and refreshes the cached area version in the system configuration when the
 * server's version is newer or none is cached. It then posts the update prompt to the UI thread.
 * On completion it closes the checker's loading dialog, and on failure it may show a version hint
 * unless the check is silent.
 */
package com.mitenia.util;

import com.mitenia.api.ApiBizException;
import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.domain.CacheVersion;
import com.mitenia.domain.UpdatingInfo;
import com.mitenia.framework.IDLApplication;

import tm.zzt.app.cache.SystemConfigureStore;
import tm.zzt.app.domain.SystemConfigure;

class UpdateCallback implements ApiInvoker.Callback {

    final UpdateChecker checker;
    /**
     * True for background checks: no loading dialog was shown and failures show no hint.
     */
    final boolean silent;

    UpdateCallback(UpdateChecker checker, boolean silent) {
        this.checker = checker;
        this.silent = silent;
    }

    @Override
    public void onSucceed(int statusCode, ApiResponse response) {
        // A response that is not a success is ignored here.
        if (response.isSuccess()) {
            final UpdatingInfo updateInfo = JsonUtil.fromJson(
                    response.getBizData(), UpdatingInfo.class);
            // Unparsable biz data ends handling here, so neither the cache nor the prompt is
            // touched.
            if (updateInfo == null) {
                return;
            }

            if (updateInfo.getItems() != null) {
                SystemConfigure configure = SystemConfigureStore.getInstance()
                        .getConfigure();
                for (CacheVersion item : updateInfo.getItems()) {
                    // Only the item named "area" is compared; items with other names are skipped.
                    if ("area".equals(item.getName())) {
                        CacheVersion localArea = configure.getArea();
                        if (localArea != null) {
                            // Only a strictly newer version counts. Local 3 with server 4
                            // refreshes the cache, while equal versions keep it.
                            if (item.getVersion() > localArea.getVersion()) { // area有更新
                                // 清除旧版本的省市区数据
                                IDLApplication.getInstance().removeParam("ZZT_REGION");
                                // The configuration is saved after setArea so that the stored copy
                                // carries the new version for the next check.
                                configure.setArea(item);
                                SystemConfigureStore.getInstance()
                                        .saveConfigure(configure);
                            }
                        } else { // area没有cache
                            // A missing cached area is handled like a new version: region data is
                            // cleared and the item is stored.
                            IDLApplication.getInstance().removeParam("ZZT_REGION");
                            configure.setArea(item);
                            SystemConfigureStore.getInstance()
                                    .saveConfigure(configure);
                        }
                    }
                }
            }

            //版本更新提示
            if (checker.activity != null) {
                // The prompt is posted whether or not the area cache changed.
                checker.activity.runOnUiThread(new UpdatePromptRunnable(this, updateInfo));
            }
        }
    }

    @Override
    public void onComplete(int statusCode) {
        if (checker.progressDialog != null) {
            if (checker.progressDialog.isShowing()) {
                checker.progressDialog.dismiss();
            }
            // Nulled so a later checkUpdate starts without the dismissed dialog.
            checker.progressDialog = null;
        }
    }

    @Override
    public void onFail(int statusCode, Exception exception) {
        if (!silent) {
            if (checker.activity != null && exception instanceof ApiBizException) {
                // Only code C2001 leads to the hint; other business codes and non-business
                // exceptions stay silent.
                if ("C2001".equals(((ApiBizException) exception).getCode())) {
                    checker.activity.runOnUiThread(new VersionHintRunnable(this));
                }
            }
        }
    }

}
