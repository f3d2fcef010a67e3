/*
 * Routes the chooser dialog opened by the resource-image share to a platform post. On each choice
 * it writes this share's callback and activity into the SnsListener held by ShareManager, then
 * posts through the shared social service. On dismiss it calls reset, which keeps the state while
 * a post is still running.
 */
package com.mitenia.util;

import android.app.Activity;

import com.mitenia.widgets.ShareChooserDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

final class SharePickerResId implements ShareChooserDialog.ShareChooserListener {
    final ShareManager shareManager;
    final ShareManager.ShareCallback callback;
    final Activity activity;

    SharePickerResId(ShareManager shareManager, ShareManager.ShareCallback callback, Activity activity) {
        this.shareManager = shareManager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWeixinSelected() {
        // 分享到微信好友
        shareManager.snsListener.callback = callback;
        shareManager.snsListener.context = activity;
        // Setting the listener fields first matters because this post reports back through them.
        shareManager.socialService.a(activity, SHARE_MEDIA.WEIXIN, shareManager.snsListener);
    }

    @Override
    public void onWeixinCircleSelected() {
        // 分享到微信朋友圈
        shareManager.snsListener.callback = callback;
        shareManager.snsListener.context = activity;
        shareManager.socialService.a(activity, SHARE_MEDIA.WEIXIN_CIRCLE,
                shareManager.snsListener);
    }

    @Override
    public void onSinaSelected() {
        // 分享到新浪微博
        shareManager.snsListener.callback = callback;
        shareManager.snsListener.context = activity;
        shareManager.socialService.a(activity, SHARE_MEDIA.SINA, shareManager.snsListener);
    }

    @Override
    public void onDismiss() {
        shareManager.snsListener.reset();
    }
}
