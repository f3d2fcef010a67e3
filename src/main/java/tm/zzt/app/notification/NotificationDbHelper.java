/*
 * Opens the local database named by DB_NAME at version 1 and creates the notification_msg table in
 * it on first open.
 */
package tm.zzt.app.notification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 消息盒子数据库
 */
public class NotificationDbHelper extends SQLiteOpenHelper {
	private static String DB_NAME = "zyj";
	private static int DB_VERSION = 1;


	public NotificationDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public NotificationDbHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(NotificationTable.CREATE_NOTIFICATION_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The drop names a table called person; notification_msg is not dropped, and onCreate's IF
		// NOT EXISTS keeps it and its rows.
		db.execSQL("DROP TABLE IF EXISTS person");
		onCreate(db);
	}
}
