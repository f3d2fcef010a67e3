/*
 * Builds a Weibo share from a ShareData and hands it to the Weibo SDK, which opens the Weibo share
 * screen. The constructor registers the app with the Weibo API, and shareToSina then picks a
 * request type from the installed client's API level. Newer clients get an image plus text. Older
 * clients get the image alone. The image comes from a local file path or is downloaded from a URL.
 */
package com.lorvirex.share.domain;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.lorvirex.common.util.SPHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class SinaShare {

    private Activity mActivity;
    private IWeiboShareAPI iWeiboShareAPI;
    private ShareData shareData;

    /**
     * Registers the app with the id from SPHelper, so it is registered before shareToSina can send
     * any request.
     */
    public SinaShare(Activity activity, ShareData shareData) {
        mActivity = activity;
        iWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, SPHelper.create().getShareSinaAppId());
        iWeiboShareAPI.registerApp();
        this.shareData = shareData;
    }

    public void shareToSina() {
        // Clients at API level 10351 or above accept image and text in one message
        if (iWeiboShareAPI.getWeiboAppSupportAPI() >= 10351) {
            sendMultiMessage();
        } else {
            // This path sends only the image object, so the title, text and link are not sent; if
            // no image loads, the media object is null.
            sendSingleMessage();
        }
    }

    private boolean sendSingleMessage() {
        WeiboMessage weiboMessage = new WeiboMessage();

        weiboMessage.mediaObject = getImageObj(shareData);

        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        return iWeiboShareAPI.sendRequest(mActivity, request);
    }

    private void sendMultiMessage() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        weiboMessage.imageObject = getImageObj(shareData); // 设置图片对象。
        weiboMessage.textObject = getTextObject(shareData); // 设置文本对象。

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        iWeiboShareAPI.sendRequest(mActivity, request); // 发送请求消息到微博，唤起微博分享界面
    }

    private TextObject getTextObject(ShareData data) {
        TextObject textObject = new TextObject();
        textObject.title = data.getTitle();
        textObject.description = data.getText();
        String text = data.getText();
        // Longer texts are cut to 109 characters plus "...", so a 150-character text becomes 112
        // characters before any link is added.
        if (text.length() > 110) {
            text = text.substring(0, 109) + "...";
        }
        if(!TextUtils.isEmpty(data.getTarget_url())){
            // The link is appended with no separator, and it also becomes the action URL below.
            text += data.getTarget_url();
        }
        textObject.text = text;
        textObject.actionUrl = data.getTarget_url();
        return textObject;
    }

    /**
     * Returns null when data is null, when neither an image path nor an image URL is set, or when
     * no bitmap could be decoded.
     */
    private ImageObject getImageObj(ShareData data){
        Bitmap bitmap = null;
        ImageObject imageObject = new ImageObject();
        if ((data == null)) {
            return null;
        } else {
            // A set image path takes precedence, and if that file fails to decode the image URL is
            // not tried.
            if (data.getImagePath() != null) {
                bitmap = BitmapFactory.decodeFile(data.getImagePath());
            } else if (data.getImageUrl() != null) {
                try {
                    URL url = new URL(data.getImageUrl());
                    // The download runs on the calling thread and blocks until the stream has been
                    // read.
                    InputStream in = url.openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // The finally block closes the stream even when decoding throws.
                        in.close();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap != null) {
            imageObject.setImageObject(bitmap);
            imageObject.actionUrl = data.getTarget_url();
            imageObject.description = data.getText();
        } else {
            imageObject = null;
        }
        return imageObject;
    }
}
