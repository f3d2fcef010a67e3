/*
 * Base for data-access code built on the shared AppDatabaseHelper. It offers write helpers, a list
 * query that maps each cursor row through a RowMapper, and a transaction wrapper that joins a
 * transaction already open on the database.
 */
package com.mitenia.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DataAccess {

	public final static int DEFAULT_LIMIT = 20;

	public interface RowMapper<T> {

		T mapRow(Row row);
	}

	public interface TransactionBody {

		void run();
	}

	public static class Row {

		private Cursor cursor;

		public Row(Cursor cursor) {

			this.cursor = cursor;
		}

		/**
		 * Positions are 1-based: getString(1) reads cursor column 0.
		 */
		public String getString(int idx) {

			return cursor.getString(idx - 1);
		}

		public int getInt(int idx) {

			return cursor.getInt(idx - 1);
		}

		/**
		 * A missing column gives null here and 0 in getIntByName, so a 0 cannot tell an absent
		 * column from a stored zero.
		 */
		public String getStringByName(String columnName) {

			int idx = cursor.getColumnIndex(columnName);
			if (idx != -1) {
				return cursor.getString(idx);
			}
			return null;
		}

		public int getIntByName(String columnName) {

			int idx = cursor.getColumnIndex(columnName);
			if (idx != -1) {
				return cursor.getInt(idx);
			}
			return 0;
		}
	}

	public AppDatabaseHelper getDatabaseHelper() {

		return AppDatabaseHelper.getInstance();
	}

	/**
	 * 事务执行
	 */
	public void runInTransaction(TransactionBody transactionBody) {

		SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();

		// A nested call finds a transaction already open and only runs its body, leaving the
		// commit or rollback to the outer call.
		boolean began = !db.inTransaction();
		if (began) {
			db.beginTransaction();
		}

		try {

			transactionBody.run();
			// Reached only if the body returns normally; an exception skips it, and endTransaction
			// then rolls the work back (a joined transaction is left to its owner).
			if (began) {
				db.setTransactionSuccessful();
			}

		} finally {
			if (began) {
				db.endTransaction();
			}
		}
	}

	protected void execSql(String sql, Object[] params) {

		getDatabaseHelper().getWritableDatabase().execSQL(sql, params);
	}

	protected void execSql(String sql) {

		getDatabaseHelper().getWritableDatabase().execSQL(sql);
	}

	/**
	 * Each Row wraps the live cursor and is valid only inside mapRow. The cursor is closed here
	 * even when the mapper throws.
	 */
	protected <T> List<T> queryList(String sql, String[] params, RowMapper<T> rowMapper) {

		Cursor cursor = getDatabaseHelper().getReadableDatabase().rawQuery(sql, params);

		try {
			List<T> results = new ArrayList<T>();
			while (cursor.moveToNext()) {

				results.add(rowMapper.mapRow(new Row(cursor)));
			}
			return results;
		} finally {
			cursor.close();
		}
	}
}
