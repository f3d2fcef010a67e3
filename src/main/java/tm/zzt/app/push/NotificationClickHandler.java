/*
 * Routes Umeng notification clicks that carry a custom action to NotificationRouter.route, passing
 * the click context and message unchanged.
 */
package tm.zzt.app.push;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 友盟推送自定义通知点击处理。
 */
public class NotificationClickHandler extends UmengNotificationClickHandler {
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        NotificationRouter.route(context, msg);
    }
}
