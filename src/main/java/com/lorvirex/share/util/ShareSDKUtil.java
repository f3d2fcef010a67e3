/*
 * Static helpers that each copy a ShareData's fields into ShareSDK share parameters for one
 * platform (QQ, QZone, Sina Weibo, WeChat session or WeChat Moments) and call share on the
 * platform that ShareSDK returns for that name. The methods share no state of their own beyond
 * ShareSDK's platform registry, and any of them can be called on its own. The Weibo helper
 * rewrites that platform's dev info before sharing, and both WeChat helpers build a 150x150
 * thumbnail from a local image path, using a blank bitmap when there is no usable image.
 */
package com.lorvirex.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lorvirex.share.domain.ShareData;

import java.util.HashMap;

public class ShareSDKUtil {

	public static void shareSDKQQ(ShareData shareData) {
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setTitle(shareData.getTitle());
		sp.setTitleUrl(shareData.getTarget_url()); // 标题的超链接
		sp.setText(shareData.getText());
		sp.setImageUrl(shareData.getImageUrl());
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.share(sp);
	}

	public static void shareSDKQQZone(ShareData shareData) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareData.getTitle());
		sp.setTitleUrl(shareData.getTarget_url()); // 标题的超链接
		sp.setText(shareData.getText());
		sp.setImageUrl(shareData.getImageUrl());
		// QZone gets the target URL as both the title link and the site URL.
		sp.setSiteUrl(shareData.getTarget_url());
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		qzone.share(sp);
	}

	// 新浪微博
	public static void shareSDKSina(Context context, ShareData shareData) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareData.getTitle());
		// Weibo is given no separate link field here, so the target URL is appended straight to
		// the text with no separator; a null URL adds nothing, so text "Hi" stays "Hi".
		sp.setText(shareData.getText() + (shareData.getTarget_url() == null ? "" : shareData.getTarget_url()));
		sp.setImageUrl(shareData.getImageUrl());
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);

		// Re-registers the platform's existing AppKey, AppSecret and RedirectUrl unchanged, adding
		// ShareByAppClient and Enable set to true.
		map.put("AppKey", weibo.getDevinfo("AppKey"));
		map.put("AppSecret", weibo.getDevinfo("AppSecret"));
		map.put("RedirectUrl", weibo.getDevinfo("RedirectUrl"));
		map.put("ShareByAppClient", true);
		map.put("Enable", true);
		ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, map);

		// The platform is looked up again so that it is taken after the new dev info has been
		// registered.
		Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
		platform.share(sp);
	}

	public static void shareSDKWXSession(Context context, ShareData shareData) {
		Platform.ShareParams session = new Platform.ShareParams();
		// Webpage type sends the URL, title, text and thumbnail together as one link share.
		session.setShareType(Platform.SHARE_WEBPAGE);

		Bitmap shareBitmap = null;

		// A null or empty path skips decoding, and decodeFile returns null for an unreadable file,
		// so both cases fall through to the blank bitmap.
		if (!TextUtils.isEmpty(shareData.getImagePath())) {
			shareBitmap = BitmapFactory.decodeFile(shareData.getImagePath());
		} 

		if (shareBitmap != null) {
			// Any decoded size is forced to 150x150 without keeping the aspect ratio, so a 300x150
			// image is squeezed horizontally.
			shareBitmap = Bitmap.createScaledBitmap(shareBitmap, 150, 150, true);
		} else {
			// A blank, fully transparent 150x150 ARGB bitmap stands in as the thumbnail when no
			// image could be decoded.
			shareBitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
			shareBitmap = Bitmap.createScaledBitmap(shareBitmap, 150, 150, true);
		}
		session.setImageData(shareBitmap);
		session.setTitle(shareData.getTitle());
		session.setText(shareData.getText());
		session.setUrl(shareData.getTarget_url());
		Platform shareSession = ShareSDK.getPlatform(Wechat.NAME);
		shareSession.share(session);
	}

	/**
	 * Same steps as the session share; only the target platform, WechatMoments, differs.
	 */
	public static void shareSDKWXTimeline(Context context, ShareData shareData) {
		Platform.ShareParams moments = new Platform.ShareParams();
		moments.setShareType(Platform.SHARE_WEBPAGE);
		Bitmap shareBitmap = null;

		if (!TextUtils.isEmpty(shareData.getImagePath())) {
			shareBitmap = BitmapFactory.decodeFile(shareData.getImagePath());
		} 

		if (shareBitmap != null) {
			shareBitmap = Bitmap.createScaledBitmap(shareBitmap, 150, 150, true);
		} else {
			shareBitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
			shareBitmap = Bitmap.createScaledBitmap(shareBitmap, 150, 150, true);
		}

		moments.setImageData(shareBitmap);
		moments.setTitle(shareData.getTitle());
		moments.setText(shareData.getText());
		moments.setUrl(shareData.getTarget_url());

		Platform shareMoments = ShareSDK.getPlatform(WechatMoments.NAME);
		shareMoments.share(moments);
	}

}
