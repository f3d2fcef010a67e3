/*
 * Turns a clicked Umeng message into an activity launch: route reads biz_type and biz_param from
 * the message extras, a web type opens WebviewActivity with the param as its url, and a missing or
 * any other type opens MainActivity.
 */
package tm.zzt.app.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitenia.util.LogUtil;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import app.enums.OpenType;
import tm.zzt.app.main.MainActivity;
import tm.zzt.app.main.common.WebviewActivity;

/**
 * 处理 Umeng 推送消息中自定义的业务参数，并路由到对应页面。
 */
public class NotificationRouter {

    public static void route(Context context, UMessage msg) {
        LogUtil.debug("UMessage: " + msg.getRaw().toString());

        OpenType type = null;
        String param = null;

        if (msg.extra != null) {
            for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                if ("biz_type".equals(entry.getKey())) {
                    type = OpenType.fromCode(entry.getValue());
                } else if ("biz_param".equals(entry.getKey())) {
                    param = entry.getValue();
                }
            }
        }

        // type stays null when biz_type is absent or OpenType.fromCode returns null for its value,
        // falling back to home.
        if (type != null) {
            routeByType(context, type, param);
        } else {
            openHome(context);
        }
    }

    private static void routeByType(Context context, OpenType type, String param) {
        switch (type) {
            case web:
                openWebview(context, param);
                break;
            default:
                openHome(context);
                break;
        }
    }

    /**
     * url is null when biz_param was absent.
     */
    private static void openWebview(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), WebviewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the start goes through the application
        // context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.getApplicationContext().startActivity(intent);
    }

    private static void openHome(Context context) {
        Intent intent = new Intent();
        // No push extra is set, so MainActivity.showFragment does not attach push arguments for
        // this launch.
        intent.setClass(context.getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }
}
