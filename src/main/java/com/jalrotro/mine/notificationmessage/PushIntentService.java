/*
 * Receives Umeng push messages and turns each one into a system notification whose tap broadcasts
 * to NotificationReceiver. onMessage does nothing unless the stored configuration allows
 * notifications. Plain text is shown as-is with the NoDefine type. A JSON text is parsed into a
 * NotificationMsgBean, saved through NotificationDao and shown, after which the unread flag is set
 * and a newMsg broadcast is sent. showNotification builds its pending intent from the pushIntent
 * field, so onMessage must fill that field before calling it.
 */
package com.jalrotro.mine.notificationmessage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.mitenia.util.StringUtils;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import tm.zzt.app.R;
import tm.zzt.app.cache.SystemConfigureStore;
import tm.zzt.app.domain.NotificationMsgBean;
import tm.zzt.app.domain.SystemConfigure;
import tm.zzt.app.notification.NotificationDao;

public class PushIntentService extends UmengBaseIntentService {
	private static final String TAG = "zzt_debug";
	/**
	 * Shared between onMessage and showNotification: onMessage creates and fills it, and
	 * showNotification wraps it in the PendingIntent.
	 */
	private Intent pushIntent;
	private NotificationDao messageStore = null;

	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		SystemConfigure configure = SystemConfigureStore.getInstance()
				.getConfigure();
		if (configure != null && configure.isAcceptNotify()) {
			try {

				pushIntent = new Intent(context, NotificationReceiver.class);
				String message = intent.getStringExtra("body");
				// The body extra is the raw message JSON; its text field carries either plain text
				// or a nested JSON payload.
				UMessage uMessage = new UMessage(new JSONObject(message));

				Log.d(TAG, "message=" + message);
				Log.v("zzt_debug", "text\uff1a" + uMessage.text);
				String text = uMessage.text;
				if (!StringUtils.isEmpty(text)) {
					// A text not starting with '{' counts as plain text: it is not stored and is
					// routed as NoDefine.
					if (!text.startsWith("{")) {
						pushIntent.putExtra("targs", "NoDefine");
						showNotification(context, null, pushIntent,
								uMessage.title, uMessage.text);

					} else {
						// getString throws JSONException if content, params, type or url is
						// missing, and the outer catch then skips storing and showing the message.
						JSONObject object = new JSONObject(text);
						// 创建消息対象
						NotificationMsgBean notificationBean = new NotificationMsgBean();
						notificationBean.setTitle(uMessage.title);
						notificationBean.setContent(object
								.getString("content"));
						notificationBean.setParams(object.getString("params"));
						notificationBean.setRead(false);

						String type = object.getString("type");

						notificationBean.setType(type);
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						notificationBean
								.setMemo(simpleDateFormat.format(new Date()));
						notificationBean.setCreatetime(simpleDateFormat
								.format(new Date(System.currentTimeMillis())));
						notificationBean.setMessageid(new JSONObject(message)
								.getString("msg_id"));
						// For type "0" the url field holds the message type name itself and
						// becomes targs; any other type opens an h5 page at that url.
						if ("0".equals(type)) {
							notificationBean.setUrl(object.getString("url"));
							pushIntent.putExtra("targs", object.getString("url"));
						} else {
							notificationBean.setUrl(object.getString("url"));
							pushIntent.putExtra("targs", "h5");
							pushIntent.putExtra("url", object.getString("url"));
						}
						// params is forwarded only when non-empty, so otherwise the receiver reads
						// null for it.
						if (!StringUtils.isEmpty(object.getString("params"))) {
							pushIntent
									.putExtra("params", object.getString("params"));

						}
						pushIntent
								.putExtra("content", object.getString("content"));
						messageStore = new NotificationDao(context);
						messageStore.insert(notificationBean);
						showNotification(context, notificationBean, pushIntent,
								null, null);

						// 提醒未读消息
						SharedPreferences.Editor editor = context
								.getSharedPreferences("unRead", Context.MODE_PRIVATE).edit();
						// The unread flag and the newMsg broadcast are raised only for stored JSON
						// messages, never for plain-text ones.
						editor.putBoolean("isRead", true);
						editor.commit();
						context.sendBroadcast(new Intent("newMsg"));
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "onMessage", e);
			}
		}
	}

	/**
	 * 手动显示消息
	 * 
	 * @param context
	 * @param messageshow
	 *            消息
	 * @param pushIntent
	 *            广播意图
	 */
	public void showNotification(Context context,
			NotificationMsgBean messageshow, Intent pushIntent, String title,
			String content) {
		Log.v("zzt_debug", "====显示通知====");
		NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// 为了兼容完成
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setAutoCancel(true);// 自动关闭
		// The builder contributes only auto-cancel; the icon, sound, vibration, custom view and
		// tap intent are set directly on the built Notification's fields.
		Notification mnotification = builder.build();

		int icon = R.drawable.ic_launcher;
		mnotification.icon = icon;
		mnotification.defaults |= Notification.DEFAULT_SOUND;
		mnotification.defaults |= Notification.DEFAULT_VIBRATE;

		RemoteViews view_custom = new RemoteViews(getPackageName(),
				R.layout.activity_umeng_push);

		view_custom.setImageViewResource(R.id.Umeng_view, R.drawable.ic_launcher);
		if (messageshow != null) {
			view_custom.setTextViewText(R.id.push_title, messageshow.getTitle());
			view_custom.setTextViewText(R.id.push_content,
					messageshow.getContent());
		} else {
			view_custom.setTextViewText(R.id.push_title, title);
			view_custom.setTextViewText(R.id.push_content, content);
		}

		mnotification.contentView = view_custom;
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent whose extras are
		// replaced by the newest push, and the fixed id 103 makes each notification replace the
		// previous one.
		PendingIntent activity = PendingIntent.getBroadcast(context, 0,
				this.pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mnotification.flags = Notification.FLAG_AUTO_CANCEL;
		mnotification.contentIntent = activity;

		mNM.notify(103, mnotification);

	}

}
