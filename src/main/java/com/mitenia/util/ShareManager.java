/*
 * Builds share content for WeChat friends, WeChat Moments and Sina Weibo, then opens a chooser
 * dialog so the user picks a platform. Each share overload registers WeChat handlers and sets one
 * content object per platform on the single UMSocialService. It then gives the dialog a picker
 * listener. The picker copies the caller's callback and activity into the shared SnsListener
 * before posting. That listener reports the result by toast and callback. Because one ShareManager
 * and one SnsListener serve every share, they hold only the callback and context of the share
 * picked last.
 */
package com.mitenia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.mitenia.widgets.ShareChooserDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.UnsupportedEncodingException;

public class ShareManager {

    /**
     * Created eagerly when the class loads, so the constructor's setup runs once per process and
     * getInstance never returns null.
     */
    private final static ShareManager instance = new ShareManager();
    /**
     * One listener shared by every share; the picker classes write its callback and context fields
     * just before each post.
     */
    SnsListener snsListener = new SnsListener();
    UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Set after the first success toast and cleared at the start of each share call. One share
     * therefore shows at most one success toast, even if several success completions arrive.
     */
    private boolean toastShown = false;

    private ShareManager() {
        socialService.c().a(new com.umeng.socialize.sso.j());
        socialService.c().p();
    }

    public static synchronized ShareManager getInstance() {
        return instance;
    }

    public UMSocialService getSocialService() {
        return socialService;
    }

    //拼接 微博分享的文本内容，按 GBK 字节数不超过280
    private String buildShareText(String linkUrl, String shareText) {
        // Stays empty if GBK is unsupported, so the method then returns an empty string rather
        // than null.
        String share = "";
        try {
            // Link and text are joined with one space. For example, a 30-byte link and a 100-byte
            // text give 131 bytes, under 280, so both are kept whole.
            if ((linkUrl + " " + shareText).getBytes("GBK").length <= 280) {
                share = linkUrl + " " + shareText;
            } else {
                // When too long, the link is shortened first; the text is cut only if it alone
                // exceeds the limit. E.g. a 200-byte text makes tmp 204 bytes, so the link is cut
                // to 76 bytes.
                String tmp = "... " + shareText;
                int room = 280 - tmp.getBytes("GBK").length;
                // A negative room means the prefixed text alone exceeds 280 bytes, so the link is
                // dropped and tmp itself is cut to 280.
                share = room >= 0 ? StringUtils.truncateToGbkBytes(linkUrl, room) + tmp
                        : StringUtils.truncateToGbkBytes(tmp, 280);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtil.debug(e.getMessage());
        }
        return share;
    }

    private String joinWithHash(String title, String text) {
        // No escaping is done, so "Sale" and "to#day" give "Sale#to#day".
        return title + "#" + text;
    }

    /**
     * 分享图片到微信好友、微信朋友圈或新浪微博<br>
     *
     * @param defaultActivity 当前页面<br>
     * @param shareText       分享的文字内容<br>
     * @param shareImg        分享的图片<br>
     * @param callback        分享成功后的回调
     */
    public void share(Activity defaultActivity, String shareText, Bitmap shareImg, ShareCallback callback) {

        // Cleared per call so this share can show its own success toast.
        toastShown = false;

        String appId = "YOUR_WEIXIN_APP_ID";
        UMWXHandler wxHandler = new UMWXHandler(defaultActivity, appId,
                "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();

        UMWXHandler wxCircleHandler = new UMWXHandler(defaultActivity, appId,
                "YOUR_WEIXIN_APP_SECRET");
        // Both handlers use the same app id and secret; only this second one is switched to
        // Moments, while the first serves WeChat friends.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        // One UMImage built from the bitmap is shared by all three platform contents.
        UMImage image = new UMImage(defaultActivity, shareImg);

        //新浪
        SinaShareContent sinaContent = new SinaShareContent(image);
        // In this overload, Sina's content is built from the image alone, with no text or link.
        socialService.setShareMedia(sinaContent);

        //微信
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.b(shareText);
        weixinContent.a(image);
        socialService.setShareMedia(weixinContent);

        //微信朋友圈
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.a(image);
        circleMedia.b(shareText);
        socialService.setShareMedia(circleMedia);

        // This overload passes 1 to the chooser while the link overloads pass 0. The bitmap picker
        // posts the content prepared above once a platform is chosen.
        ShareChooserDialog shareDialog = new ShareChooserDialog(defaultActivity, 1);
        shareDialog.setShareChooserListener(new SharePickerBitmap(this, callback, defaultActivity));
        shareDialog.showChooser();

    }

    /**
     * 分享链接到微信好友、微信朋友圈或新浪微博<br>
     *
     * @param defaultActivity 当前页面<br>
     * @param shareTitle      分享的标题<br>
     * @param shareText       分享的文字内容<br>
     * @param targetUrl       分享的目标链接，完整的http格式的地址<br>
     * @param shareImg        imgUrl 为空时使用的图片<br>
     * @param imgUrl          分享的图片的地址<br>
     * @param callback        分享成功后的回调
     */
    public void share(Activity defaultActivity, String shareTitle, String shareText,
                      String targetUrl, Bitmap shareImg, String imgUrl, ShareCallback callback) {

        toastShown = false;
        String appId = "YOUR_WEIXIN_APP_ID";
        UMWXHandler wxHandler = new UMWXHandler(defaultActivity, appId,
                "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();

        UMWXHandler wxCircleHandler = new UMWXHandler(defaultActivity, appId,
                "YOUR_WEIXIN_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        UMImage image = null;
        // imgUrl is used whenever StringUtils.isBlank says it is not blank; otherwise the bitmap
        // becomes the image.
        if (!StringUtils.isBlank(imgUrl)) {
            image = new UMImage(defaultActivity, imgUrl);
        } else {
            image = new UMImage(defaultActivity, shareImg);
        }

        //新浪
        SinaShareContent sinaContent = new SinaShareContent(image);
        // Sina gets the link and text merged by buildShareText within 280 GBK bytes, while the
        // WeChat contents below get them separately.
        sinaContent.d(buildShareText(targetUrl, shareText));
        socialService.setShareMedia(sinaContent);

        //微信
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.d(targetUrl);
        weixinContent.a(shareTitle);
        weixinContent.b(shareText);
        weixinContent.a(image);
        socialService.setShareMedia(weixinContent);

        //微信朋友圈
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.a(image);
        circleMedia.b(shareText);
        circleMedia.a(shareTitle);
        circleMedia.d(targetUrl);
        socialService.setShareMedia(circleMedia);


        ShareChooserDialog shareDialog = new ShareChooserDialog(defaultActivity, 0);
        // The three overloads differ here only in the picker class; each picker sets the same
        // listener fields before posting.
        shareDialog.setShareChooserListener(new SharePickerUrl(this, callback, defaultActivity));
        shareDialog.showChooser();

    }

    /**
     * 分享链接到微信好友、微信朋友圈或新浪微博<br>
     *
     * @param defaultActivity 当前页面<br>
     * @param shareTitle      分享的标题<br>
     * @param shareText       分享的文字内容<br>
     * @param targetUrl       分享的目标链接，完整的http格式的地址<br>
     * @param shareImg        imgResId 不大于0时使用的图片<br>
     * @param imgResId        本地图片资源id<br>
     * @param callback        分享成功后的回调
     */
    public void share(Activity defaultActivity, String shareTitle, String shareText,
                      String targetUrl, Bitmap shareImg, int imgResId, ShareCallback callback) {

        toastShown = false;

        String appId = "YOUR_WEIXIN_APP_ID";
        UMWXHandler wxHandler = new UMWXHandler(defaultActivity, appId,
                "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();

        UMWXHandler wxCircleHandler = new UMWXHandler(defaultActivity, appId,
                "YOUR_WEIXIN_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        UMImage image = null;
        // A resource id above 0 selects the local image; 0 or a negative id falls back to
        // shareImg.
        if (imgResId > 0) {
            image = new UMImage(defaultActivity, imgResId);
        } else {
            image = new UMImage(defaultActivity, shareImg);
        }

        //新浪
        SinaShareContent sinaContent = new SinaShareContent(image);
        sinaContent.d(buildShareText(targetUrl, shareText));
        socialService.setShareMedia(sinaContent);

        //微信
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.d(targetUrl);
        weixinContent.a(shareTitle);
        weixinContent.b(shareText);
        weixinContent.a(image);
        socialService.setShareMedia(weixinContent);

        //微信朋友圈
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.a(image);
        circleMedia.b(shareText);
        circleMedia.a(shareTitle);
        circleMedia.d(targetUrl);
        socialService.setShareMedia(circleMedia);


        ShareChooserDialog shareDialog = new ShareChooserDialog(defaultActivity, 0);
        shareDialog.setShareChooserListener(new SharePickerResId(this, callback, defaultActivity));
        shareDialog.showChooser();

    }

    /**
     * Called only when a share completes with code 200.
     */
    public interface ShareCallback {
        void onSuccess();
    }

    /**
     * Receives post results for whichever share was picked last. The picker classes set callback
     * and context, and reset clears them once no post is running.
     */
    class SnsListener implements SocializeListeners.SnsPostListener {
        ShareCallback callback;
        Context context;
        /**
         * True between onStart and onComplete. It keeps reset from clearing state while a post is
         * running, for example when the chooser is dismissed right after a platform is picked.
         */
        private boolean started;

        private SnsListener() {
        }

        /** 开始分享 **/
        @Override
        public void onStart() {
            LogUtil.debug("share onStart ");
            started = true;
        }

        /** 分享完成 **/
        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode,
                               SocializeEntity entity) {
            /** 分享成功 **/
            if (eCode == 200) {
                // The toast shows once per share call, and only while a context is still held.
                if (!toastShown && context != null) {
                    Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    toastShown = true;
                }
                // The callback fires on every success code, even when the toast is suppressed.
                if (callback != null) {
                    callback.onSuccess();
                }
            }
            /** 分享取消 **/
            else if (eCode == 40000) {
                // A cancel shows its own toast but never calls the callback.
                if (context != null) {
                    Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
                }
            }
            /** 分享失败 **/
            else {
                if (context != null) {
                    Toast.makeText(context, "分享出错", Toast.LENGTH_SHORT).show();
                }
            }
            LogUtil.debug("share onComplete code = " + eCode);

            // started is cleared first so that reset below does release the callback and context.
            started = false;
            reset();
        }

        // 未在分享中时释放回调和 Context
        final void reset() {
            // Skipped while a post is running, so a dismiss during the post still lets that post
            // report to its caller.
            if (!started) {
                callback = null;
                context = null;
            }
        }
    }	
    
}
