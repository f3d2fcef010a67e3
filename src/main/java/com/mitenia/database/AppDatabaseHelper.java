/*
 * Opens the app's SQLite database through one lazily created helper whose schema version is the
 * app's version code. Installing a build with a higher version code therefore makes
 * SQLiteOpenHelper call onUpgrade. Neither onCreate nor onUpgrade changes the schema; onUpgrade
 * only logs the two versions. runScript runs an asset file of semicolon-terminated SQL statements
 * against a given database.
 */
package com.mitenia.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mitenia.framework.IDLApplication;
import com.mitenia.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppDatabaseHelper extends SQLiteOpenHelper {

	final static String DB_NAME = "zzt.db";

	private static AppDatabaseHelper instance = null;

	/**
	 * Synchronized so that concurrent first calls create only one helper.
	 */
	public static synchronized AppDatabaseHelper getInstance() {

		if (instance == null) {

			int versionCode = IDLApplication.getInstance().getVersionCode();
			instance = new AppDatabaseHelper(IDLApplication.getInstance().getApplicationContext(), DB_NAME, null,
					versionCode);
		}
		return instance;
	}

	public AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {

		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	private void runScript(SQLiteDatabase db, String resName) {

		InputStream inputStream = null;
		InputStreamReader isr = null;
		BufferedReader reader = null;
		try {
			inputStream = IDLApplication.getInstance().getApplicationContext().getAssets().open(resName);
			isr = new InputStreamReader(inputStream);
			reader = new BufferedReader(isr);
			String line;
			StringBuffer buffer = new StringBuffer();
			// Lines are joined with no separator, so "CREATE TABLE t(a INT," followed by "b INT);"
			// runs as "CREATE TABLE t(a INT,b INT)". Text after the last semicolon is never
			// executed.
			while (null != (line = reader.readLine())) {
				buffer.append(line);
				if (line.endsWith(";")) {
					buffer.deleteCharAt(buffer.length() - 1);
					String sql = buffer.toString();
					if (sql.length() >= 0) {
						LogUtil.debug("execute sql: " + sql);
						// A failing statement is logged and skipped, and later statements still
						// run.
						try {
							db.execSQL(sql);
						} catch (SQLException e) {
							LogUtil.debug(e.getMessage(), e);
						}
					}
					buffer = new StringBuffer();
				}
			}
		} catch (IOException e) {
			LogUtil.debug(e.getMessage(), e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					LogUtil.debug(e.getMessage(), e);
				}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					LogUtil.debug(e.getMessage(), e);
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					LogUtil.debug(e.getMessage(), e);
				}
			}
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		LogUtil.debug("oldVersion:" + oldVersion + ",newVersion:" + newVersion);

	}
}
