/*
 * Drives a share flow from an Activity. show() opens a GridDialog when some platforms are open,
 * and doListShare takes a chosen platform and uses that platform's own data in place of the data
 * it is given when such data exists. share() then shows a progress dialog, notifies the platform's
 * listener through onPreShare, and asks EventManager for the final share data asynchronously. On
 * success doShare either calls ShareSDKUtil when the ShareSDK flag in SPHelper is on, or launches
 * a share activity after filling its static fields with the listener and data. Listeners and data
 * are looked up when a platform is chosen, so register them before the dialog is used.
 */
package com.lorvirex.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.lorvirex.EventManager;
import com.lorvirex.common.util.DebugLog;
import com.lorvirex.common.util.SPHelper;
import com.lorvirex.common.util.Util;
import com.lorvirex.share.activity.ActivityFactory;
import com.lorvirex.share.activity.MWWXEntryActivity;
import com.lorvirex.share.activity.MWWXHandlerActivity;
import com.lorvirex.share.activity.ShareActivity;
import com.lorvirex.share.activity.ShareWeiboActivity;
import com.lorvirex.share.domain.BMPlatform;
import com.lorvirex.share.domain.ShareData;
import com.lorvirex.share.listener.BMShareListener;
import com.lorvirex.share.listener.DataListener;
import com.lorvirex.share.util.PlatformAppHelper;
import com.lorvirex.share.util.ShareSDKUtil;
import com.lorvirex.share.view.GridDialog;

import java.util.HashMap;

public class BMShare {

    /**
     * Passed unchanged to each GridDialog that show() builds.
     */
    private String mWindowKey;
    /**
     * Handed to the dialog in show(); it stays null until setShareData is called, so set it before
     * showing.
     */
    private ShareData shareData;
    /**
     * Holds one listener per platform: calling addListener again for the same platform replaces
     * the earlier listener, and a platform with no entry yields null, which share() skips.
     */
    private HashMap<BMPlatform, BMShareListener> listenerMap = new HashMap<BMPlatform, BMShareListener>();
    /**
     * Per-platform data checked by doListShare; when a platform has no entry, getData returns null
     * and the data passed to doListShare is used instead.
     */
    private HashMap<BMPlatform, ShareData> shareDataMap = new HashMap<BMPlatform, ShareData>();

    private Activity act;
    /**
     * Current dialog; null before the first show() and after dismiss().
     */
    private GridDialog dialog;

    /**
     * Both values are stored as given; with a null activity show() does nothing, and doListShare
     * passes this activity to share().
     */
    public BMShare(Activity act, String key) {
        this.act = act;
        this.mWindowKey = key;
    }


    public ShareData getData(BMPlatform platform) {
        return shareDataMap.get(platform);
    }


    public void addListener(BMPlatform platform, BMShareListener listener) {
        DebugLog.d("**1*** " + platform + " --- " + listener);
        listenerMap.put(platform, listener);
    }


    public BMShareListener getListener(BMPlatform platform) {
        return listenerMap.get(platform);
    }


    /**
     * Opens the dialog only when an activity is present and BMPlatform.getOpenedShare() is
     * non-null and non-empty; otherwise it shows a toast saying every share platform has been
     * turned off. An exception while building or showing the dialog ends the call without any
     * message.
     */
    public void show() {
        if (act != null) {
            if (BMPlatform.getOpenedShare() != null
                    && BMPlatform.getOpenedShare().size() > 0) {
                try {
                    dialog = new GridDialog(act, this, shareData, mWindowKey);
                    dialog.show();
                } catch (Exception e) {
                    return;
                }
            } else {
                Toast.makeText(act, "此活动后台分享平台已全部关闭。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Setting the field to null makes a second dismiss() do nothing and makes the next show()
     * build a new dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    public void setShareData(ShareData data) {
        shareData = data;
    }


    /**
     * Every case has the same shape: an entry in shareDataMap for the platform wins over data, and
     * the platform's registered listener goes along with it. For example, choosing PLATFORM_QQ
     * with no QQ entry shares data, while with an entry data is ignored. A platform without a case
     * does nothing, and a null platform throws NullPointerException from the switch.
     */
    public void doListShare(BMPlatform platform, ShareData data) {
        switch (platform) {
            case PLATFORM_WXSESSION:
                if (getData(BMPlatform.PLATFORM_WXSESSION) != null) {
                    share(act, BMPlatform.PLATFORM_WXSESSION, getListener(BMPlatform.PLATFORM_WXSESSION), getData(BMPlatform.PLATFORM_WXSESSION));
                } else {
                    share(act, BMPlatform.PLATFORM_WXSESSION, getListener(BMPlatform.PLATFORM_WXSESSION), data);
                }
                break;
            case PLATFORM_WXTIMELINE:
                DebugLog.d("***** " + "" + listenerMap.size());
                DebugLog.d("***** " + getListener(BMPlatform.PLATFORM_WXTIMELINE));
                if (getData(BMPlatform.PLATFORM_WXTIMELINE) != null) {
                    share(act, BMPlatform.PLATFORM_WXTIMELINE, getListener(BMPlatform.PLATFORM_WXTIMELINE), getData(BMPlatform.PLATFORM_WXTIMELINE));
                } else {
                    share(act, BMPlatform.PLATFORM_WXTIMELINE, getListener(BMPlatform.PLATFORM_WXTIMELINE), data);
                }
                break;
            case PLATFORM_QQ:
                if (getData(BMPlatform.PLATFORM_QQ) != null) {
                    share(act, BMPlatform.PLATFORM_QQ, getListener(BMPlatform.PLATFORM_QQ), getData(BMPlatform.PLATFORM_QQ));
                } else {
                    share(act, BMPlatform.PLATFORM_QQ, getListener(BMPlatform.PLATFORM_QQ), data);
                }
                break;
            case PLATFORM_QZONE:
                if (getData(BMPlatform.PLATFORM_QZONE) != null) {
                    share(act, BMPlatform.PLATFORM_QZONE, getListener(BMPlatform.PLATFORM_QZONE), getData(BMPlatform.PLATFORM_QZONE));
                } else {
                    share(act, BMPlatform.PLATFORM_QZONE, getListener(BMPlatform.PLATFORM_QZONE), data);
                }
                break;
            case PLATFORM_TENCENTWEIBO:
                if (getData(BMPlatform.PLATFORM_TENCENTWEIBO) != null) {
                    share(act, BMPlatform.PLATFORM_TENCENTWEIBO, getListener(BMPlatform.PLATFORM_TENCENTWEIBO), getData(BMPlatform.PLATFORM_TENCENTWEIBO));
                } else {
                    share(act, BMPlatform.PLATFORM_TENCENTWEIBO, getListener(BMPlatform.PLATFORM_TENCENTWEIBO), data);
                }
                break;
            case PLATFORM_SINAWEIBO:
                if (getData(BMPlatform.PLATFORM_SINAWEIBO) != null) {
                    share(act, BMPlatform.PLATFORM_SINAWEIBO, getListener(BMPlatform.PLATFORM_SINAWEIBO), getData(BMPlatform.PLATFORM_SINAWEIBO));
                } else {
                    share(act, BMPlatform.PLATFORM_SINAWEIBO, getListener(BMPlatform.PLATFORM_SINAWEIBO), data);
                }
                break;
            case PLATFORM_RENN:
                if (getData(BMPlatform.PLATFORM_RENN) != null) {
                    share(act, BMPlatform.PLATFORM_RENN, getListener(BMPlatform.PLATFORM_RENN), getData(BMPlatform.PLATFORM_RENN));
                } else {
                    share(act, BMPlatform.PLATFORM_RENN, getListener(BMPlatform.PLATFORM_RENN), data);
                }
                break;
            case PLATFORM_EMAIL:
                if (getData(BMPlatform.PLATFORM_EMAIL) != null) {
                    share(act, BMPlatform.PLATFORM_EMAIL, getListener(BMPlatform.PLATFORM_EMAIL), getData(BMPlatform.PLATFORM_EMAIL));
                } else {
                    share(act, BMPlatform.PLATFORM_EMAIL, getListener(BMPlatform.PLATFORM_EMAIL), data);
                }
                break;
            case PLATFORM_MESSAGE:
                if (getData(BMPlatform.PLATFORM_MESSAGE) != null) {
                    share(act, BMPlatform.PLATFORM_MESSAGE, getListener(BMPlatform.PLATFORM_MESSAGE), getData(BMPlatform.PLATFORM_MESSAGE));
                } else {
                    share(act, BMPlatform.PLATFORM_MESSAGE, getListener(BMPlatform.PLATFORM_MESSAGE), data);
                }
                break;
            case PLATFORM_COPYLINK:
                if (getData(BMPlatform.PLATFORM_COPYLINK) != null) {
                    share(act, BMPlatform.PLATFORM_COPYLINK, getListener(BMPlatform.PLATFORM_COPYLINK), getData(BMPlatform.PLATFORM_COPYLINK));
                } else {
                    share(act, BMPlatform.PLATFORM_COPYLINK, getListener(BMPlatform.PLATFORM_COPYLINK), data);
                }
                break;
            case PLATFORM_MORE_SHARE:
                if (getData(BMPlatform.PLATFORM_MORE_SHARE) != null) {
                    share(act, BMPlatform.PLATFORM_MORE_SHARE, getListener(BMPlatform.PLATFORM_MORE_SHARE), getData(BMPlatform.PLATFORM_MORE_SHARE));
                } else {
                    share(act, BMPlatform.PLATFORM_MORE_SHARE, getListener(BMPlatform.PLATFORM_MORE_SHARE), data);
                }
                break;
        }
    }


    /**
     * Runs the fetch before sharing: the progress dialog covers the wait, onPreShare receives the
     * ID from BMPlatform.getIDByPlatform before the request starts, and the given data is the
     * input to EventManager's request.
     */
    private void share(final Activity activity, final BMPlatform platform, final BMShareListener listener, ShareData data) {
        Util.showProgressDialog(activity, "获取分享数据中...", false);
        if (listener != null) {
            listener.onPreShare(BMPlatform.getIDByPlatform(platform));
        }
        EventManager.create().getShareData(new DataListener() {

            @Override
            public void onSuccess(ShareData data) {
                Util.dismissDialog();
                doShare(activity, platform, listener, data);
            }

            @Override
            public void onError(String error) {
                Util.dismissDialog();
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            }
        }, data);
    }

    /**
     * Routes by the ShareSDK switch in SPHelper. shareData must be non-null, because its target
     * URL is read before any branch runs.
     */
    final void doShare(Context context, BMPlatform platform, BMShareListener listener, ShareData shareData) {
        String target_url = shareData.getTarget_url();
        // Flag on: ShareSDK is initialised on every call. Only the two WX platforms, QQ, QZONE and
        // SINAWEIBO are handled, each after PlatformAppHelper confirms the matching app is
        // present. Any other platform does nothing on this path, and the listener is never used
        // here.
        if (SPHelper.create().getShareSDKOpen()) {
            ShareSDK.initSDK(context);
            /**
             * share sdk
             */
            if (platform == BMPlatform.PLATFORM_WXSESSION) {
                //存在返回true
                if (PlatformAppHelper.isWeixinExisted(context)) {
                    ShareSDKUtil.shareSDKWXSession(context, shareData);
                } else {
                    Toast.makeText(context, "未安装微信或者微信版本过低。。。",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (platform == BMPlatform.PLATFORM_WXTIMELINE) {
                // Timeline uses the same installed-app check as session and differs only in the
                // ShareSDKUtil call.
                if (PlatformAppHelper.isWeixinExisted(context)) {
                    ShareSDKUtil.shareSDKWXTimeline(context, shareData);
                } else {
                    Toast.makeText(context, "未安装微信或者微信版本过低。。。",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (platform == BMPlatform.PLATFORM_QQ) {
                if (PlatformAppHelper.isTencentQQExisted(context)) {
                    ShareSDKUtil.shareSDKQQ(shareData);
                } else {
                    Toast.makeText(context, "未安装QQ或者QQ版本过低。。。",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (platform == BMPlatform.PLATFORM_QZONE) {
                // QZONE reuses the QQ check, so it fails with the QQ toast when QQ is absent.
                if (PlatformAppHelper.isTencentQQExisted(context)) {
                    ShareSDKUtil.shareSDKQQZone(shareData);
                } else {
                    Toast.makeText(context, "未安装QQ或者QQ版本过低。。。",
                            Toast.LENGTH_SHORT).show();
                }

            } else if (platform == BMPlatform.PLATFORM_SINAWEIBO) {
                if (PlatformAppHelper.isSinaWeiboExisted(context)) {
                    ShareSDKUtil.shareSDKSina(context, shareData);
                } else {
                    Toast.makeText(context, "未安装新浪微博或者微博版本过低。。。",
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            /**
             * self
             */
            if (platform == BMPlatform.PLATFORM_WXSESSION
                    || platform == BMPlatform.PLATFORM_WXTIMELINE) {

                // Flag off: both WX platforms start the same entry activity and differ only in the
                // platform extra.
                ActivityFactory activityFactory = new ActivityFactory(context, "MWWXEntryActivity");
                Intent intent = activityFactory.getIntent();

                // The listener goes to MWWXHandlerActivity and the data to MWWXEntryActivity. Both
                // static fields are set before startActivity, so they are already in place at
                // launch, and a later share overwrites them.
                MWWXHandlerActivity.setListener(listener);
                // BMPlatform is an enum and therefore Serializable, so it travels through the
                // Serializable overload of putExtra.
                intent.putExtra("platform", platform);
                intent.putExtra("fromShare", true);
                // The cast selects the String overload of putExtra; a bare null would match
                // several overloads and would not compile.
                intent.putExtra("shortUrl", (String) null);
                // realUrl carries the target URL read at the top of this method.
                intent.putExtra("realUrl", target_url);
                MWWXEntryActivity.shareData = shareData;

                activityFactory.startActivity();
            } else if (platform == BMPlatform.PLATFORM_EMAIL
                    || platform == BMPlatform.PLATFORM_MESSAGE
                    || platform == BMPlatform.PLATFORM_MORE_SHARE
                    || platform == BMPlatform.PLATFORM_TENCENTWEIBO) {
            } else if (platform == BMPlatform.PLATFORM_QQ
                    || platform == BMPlatform.PLATFORM_QZONE) {
                // On this path only the QQ family is checked for an installed app; SINAWEIBO below
                // launches without a check.
                if (PlatformAppHelper.isTencentQQExisted(context)) {
                    ActivityFactory activityFactory = new ActivityFactory(context, "ShareActivity");
                    Intent intent = activityFactory.getIntent();

                    // As with the WX branch, the static listener and data are set before the
                    // launch and are shared by QQ and QZONE.
                    ShareActivity.listener = listener;
                    intent.putExtra("platform", platform);
                    intent.putExtra("fromShare", true);
                    intent.putExtra("shortUrl", (String) null);
                    intent.putExtra("realUrl", target_url);
                    ShareActivity.shareData = shareData;

                    activityFactory.startActivity();
                } else {
                    Toast.makeText(context, "未安装QQ。。。",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (platform == BMPlatform.PLATFORM_SINAWEIBO) {
                // Starts the weibo activity directly; its static listener and data follow the same
                // set-before-launch order as the other branches.
                ActivityFactory activityFactory = new ActivityFactory(context, "ShareWeiboActivity");
                Intent intent = activityFactory.getIntent();

                ShareWeiboActivity.listener = listener;
                intent.putExtra("platform", platform);
                intent.putExtra("fromShare", true);
                intent.putExtra("shortUrl", (String) null);
                intent.putExtra("realUrl", target_url);
                ShareWeiboActivity.shareData = shareData;

                activityFactory.startActivity();
            } else if (platform == BMPlatform.PLATFORM_RENN) {

            } else if (platform == BMPlatform.PLATFORM_COPYLINK) {
            }
        }
    }
}
