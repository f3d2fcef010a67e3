/*
 * Stores notification messages in the notification_msg table of an SQLite database opened through
 * NotificationDbHelper. insert adds a row keyed by messageid, update rewrites every other column
 * of the row with the same messageid, queryAll rebuilds beans from all rows, and the delete
 * methods remove rows wholesale or by creation time. deleteAll, deleteByCreateTime and update
 * close the database after use, while insert and queryAll leave it open.
 */
package tm.zzt.app.notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.domain.NotificationMsgBean;

/**
 * 消息盒子操作
 */
public class NotificationDao {
	private NotificationDbHelper dbHelper;


	/**
	 * Each DAO builds its own helper, so two DAOs on the same context hold separate connections.
	 */
	public NotificationDao(Context context) {
		dbHelper = new NotificationDbHelper(context);
	}

	/**
	 * 生成数据
	 */
	public void insert(NotificationMsgBean notificationMsgBean) {
		Log.v("shop_debug", "插入数据库:"+notificationMsgBean.toString());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		// Inserting a second row with the same messageid violates the primary key, and execSQL
		// throws: the transaction ends without success all the same, so the repeat is dropped and
		// the database stays open to later messages.
		try {
			// isRead is passed as a boolean, which Android binds as 1 or 0; the text column isRead
			// then holds "1" or "0", the form queryAll compares against.
			db.execSQL(
					"insert into notification_msg(messageid,title,content,url,memo,isRead,createtime,type,params)values(?,?,?,?,?,?,?,?,?)",
					new Object[] {

							notificationMsgBean.getMessageid(),
							notificationMsgBean.getTitle(),
							notificationMsgBean.getContent(),
							notificationMsgBean.getUrl(),
							notificationMsgBean.getMemo(),
							notificationMsgBean.isRead(),
							notificationMsgBean.getCreatetime(),
							notificationMsgBean.getType(),
							notificationMsgBean.getParams() });

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 删除所有数据
	 */
	public void deleteAll() {
		// If getWritableDatabase or delete throws, the exception is printed and close is skipped.
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.delete("notification_msg", null, null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 根据时间删除数据
	 */
	public void deleteByCreateTime(String[] time) {
		// An empty array deletes nothing but still closes the database.
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Deletes the rows of each time in turn. Any error is printed and not rethrown.
			for (String t : time) {
				db.delete("notification_msg", "createtime=?", new String[] { t });
			}
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 查询所有数据
	 */
	public List<NotificationMsgBean> queryAll() {
		List<NotificationMsgBean> list = new ArrayList<NotificationMsgBean>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// No ordering is given, so rows come back in whatever order SQLite returns them.
		Cursor cursor = db.query("notification_msg", null, null, null, null,
				null, null, null);
		while (cursor.moveToNext()) {
			NotificationMsgBean notificationMsgBean = new NotificationMsgBean();
			notificationMsgBean.setMessageid(cursor.getString(cursor.getColumnIndex("messageid")));
			notificationMsgBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			notificationMsgBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
			notificationMsgBean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			notificationMsgBean.setType(cursor.getString(cursor.getColumnIndex("type")));
			notificationMsgBean.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
			notificationMsgBean.setMemo(cursor.getString(cursor.getColumnIndex("memo")));
			notificationMsgBean.setParams(cursor.getString(cursor.getColumnIndex("params")));
			// Only the exact string "0" becomes unread; "1" or any other text marks the message
			// read.
			if(cursor.getString(cursor.getColumnIndex("isRead")).equals("0")){
				notificationMsgBean.setRead(false);
			}else{
				notificationMsgBean.setRead(true);
			}
			list.add(notificationMsgBean);
			
		}
		cursor.close();
		return list;
	}
	/**
	 * 修改信息
	 */
	public int update(NotificationMsgBean notificationMsgBean) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("type", notificationMsgBean.getType());
		values.put("title", notificationMsgBean.getTitle());
		values.put("content", notificationMsgBean.getContent());
		values.put("url", notificationMsgBean.getUrl());
		values.put("createtime", notificationMsgBean.getCreatetime());
		// Stored as a Boolean, which is written as 1 or 0 just as insert does.
		values.put("isRead", notificationMsgBean.isRead());
		values.put("memo", notificationMsgBean.getMemo());
		values.put("params", notificationMsgBean.getParams());

		// Returns the number of rows whose messageid matched: 1 for an existing message, 0 when
		// none has that id, in which case nothing is inserted.
		int affect = db.update("notification_msg", values, "messageid=?", new String[] { notificationMsgBean.getMessageid() });
		db.close();
		return affect;
	}
}
