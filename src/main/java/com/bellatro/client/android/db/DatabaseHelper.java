/*
 * Maps plain Java classes onto SQLite tables by reflection: each public, non-static, non-final
 * field declared on a class becomes a TEXT column of a table named after the class, and query rows
 * are copied back into new instances by matching column names to field names. The static API works
 * through one shared instance created by init, pointing it at a database file with setDbName
 * before each call. Each write, exec and query helper closes the cursor and the database
 * afterwards, so the next call reopens whichever file dbPath names at that time. Static methods
 * synchronize on the class; apart from rawQuery and getDatabase, instance methods take a private
 * lock.
 */
package com.bellatro.client.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 
 * database tool<br>
 * 
 */
@NBSInstrumented
@SuppressWarnings("rawtypes")
public class DatabaseHelper {

	/**
	 * Opened lazily by getDatabase and set back to null by closeResources, so it holds a handle
	 * only between those two calls.
	 */
	private SQLiteDatabase database;

	/**
	 * The last cursor opened by rawQuery, rawQueryOne or rawQueryList, kept so closeResources can
	 * close it.
	 */
	private Cursor cursor;

	/**
	 * Leaves dbPath unset, so setDbName has to run before getDatabase is used.
	 */
	public DatabaseHelper() {

	}

	/**
	 * Monitor for the instance methods; the static methods synchronize on the class instead, so
	 * the two do not exclude each other.
	 */
	private Object lock = new Object();

	public DatabaseHelper(String dbName) {
		dbPath = dbFilePath(dbName);
	}

	/**
	 * Directory of the app's databases, set by init; dbFilePath puts it in front of every file
	 * name.
	 */
	private static String cacheDir = null;

	/**
	 * Opens dbPath, creating the file when absent, on the first call after construction or after
	 * closeResources; later calls reuse the open handle until it is closed again.
	 */
	public final SQLiteDatabase getDatabase() {
		if (database == null) {
			database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		}
		return database;
	}

	/**
	 * null selects bellatro.db. The new path only takes effect on the next open.
	 */
	public DatabaseHelper setDbName(String dbName) {
		if (dbName == null) {
			dbName = "bellatro.db";
		}
		dbPath = dbFilePath(dbName);
		return this;
	}

	/**
	 * Full file path, read only when getDatabase opens a new handle.
	 */
	private String dbPath;

	/**
	 * Shared helper behind every static method; null until init runs.
	 */
	private static DatabaseHelper instance;

	/**
	 * The table name is the class's simple name, so a class Variable maps to table Variable;
	 * returns the number of rows changed, or -1 when the update throws.
	 */
	public final static synchronized int update(String dbName, Class<?> clazz, ContentValues cv, String where,
			String[] args) {
		String tableName = tableName(clazz);
		return instance.setDbName(dbName).update(tableName, cv, where, args);
	}

	/**
	 * Uses the same table naming as update; returns the number of rows removed, or -1 on failure.
	 */
	public final static synchronized int delete(String dbName, Class<?> clazz, String where, String[] args) {
		String tableName = tableName(clazz);
		return instance.setDbName(dbName).delete(tableName, where, args);
	}

	public final static synchronized int update(String dbName, String tableName, ContentValues cv, String where,
			String[] args) {
		return instance.setDbName(dbName).update(tableName, cv, where, args);
	}

	public final static synchronized int delete(String dbName, String tableName, String where, String[] args) {
		return instance.setDbName(dbName).delete(tableName, where, args);
	}

	/**
	 * Returns the new row id, or -1 when the insert fails.
	 */
	public final static synchronized long insert(String dbName, Class<?> clazz, ContentValues cv) {
		String tableName = tableName(clazz);
		return instance.setDbName(dbName).insert(tableName, cv);
	}

	public final static synchronized long insert(String dbName, String tableName, ContentValues cv) {
		return instance.setDbName(dbName).insert(tableName, cv);
	}

	/**
	 * newInstance needs an accessible no-argument constructor; otherwise it throws, and that
	 * exception reaches the caller.
	 */
	public final static Object bindCursor(Class<?> clazz, Cursor cursor) throws InstantiationException,
			IllegalAccessException {
		return bindCursor(clazz.newInstance(), cursor);
	}

	/**
	 * Copies the cursor's current row into entity and returns that same object. Only public,
	 * non-static, non-final fields declared on entity's own class are filled, each from the column
	 * with the same name; fields without such a column, or of a type not listed below, keep their
	 * values.
	 */
	public final static Object bindCursor(Object entity, Cursor cursor) throws InstantiationException,
			IllegalAccessException {
		Class<?> clazz = entity.getClass();
		Object instance = entity;
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			// Each field is handled in its own try, so a failing column read or set skips only
			// that field and the rest are still filled.
			try {
				int modifier = field.getModifiers();
				if (Modifier.isFinal(modifier) || Modifier.isStatic(modifier)) {
					continue;
				}
				if (Modifier.isPublic(modifier)) {
					int columnIndex = cursor.getColumnIndex(field.getName());
					if (columnIndex != -1) {
						Class<?> type = field.getType();
						if (type == String.class) {
							field.set(instance, cursor.getString(columnIndex));
						} else if ((type == int.class) || (type == Integer.class)) {
							field.set(instance, cursor.getInt(columnIndex));
						} else if ((type == float.class) || (type == Float.class)) {
							field.set(instance, cursor.getFloat(columnIndex));
						} else if ((type == long.class) || (type == Long.class)) {
							field.set(instance, cursor.getLong(columnIndex));
						} else if ((type == double.class) || (type == Double.class)) {
							field.set(instance, cursor.getDouble(columnIndex));
						} else if ((type == short.class) || (type == Short.class)) {
							field.set(instance, cursor.getShort(columnIndex));
						} else if (type == new byte[0].getClass()) {
							field.set(instance, cursor.getBlob(columnIndex));
						} else if ((type == boolean.class) || (type == Boolean.class)) {
							// Booleans are read back from text: Boolean.valueOf gives true only
							// for "true" in any letter case, so "1" or an empty string becomes
							// false. This matches DbEntity storing booleans as value.toString().
							field.set(instance, Boolean.valueOf(cursor.getString(columnIndex)));
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return instance;
	}

	/**
	 * Reads from the table named after clazz; returns null when no row matches or the query fails.
	 */
	public final static synchronized <T> T queryOne(String dbName, Class<?> clazz, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		String tableName = tableName(clazz);
		return queryOne(dbName, tableName, clazz, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	@SuppressWarnings("unchecked")
	public final static synchronized <T> T queryOne(String dbName, String tableName, Class<?> clazz, String[] columns,
			String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		// The limit "1" makes SQLite return at most one row, e.g. SELECT * FROM Variable WHERE
		// name = ? LIMIT 1 when columns is null.
		String sql = SQLiteQueryBuilder.buildQueryString(false, tableName, columns, selection, groupBy, having,
				orderBy, "1");
		return (T) queryFirst(dbName, clazz, sql, selectionArgs);
	}

	public final static String tableName(Class<?> clazz) {
		return clazz.getSimpleName();
	}

	/**
	 * Appends the timestamp only when it is positive: 42 gives Variable_42, while 0 or -1 gives
	 * Variable.
	 */
	public final static String tableName(Class<?> clazz, long timestamp) {
		return tableName(clazz) + ((timestamp > 0) ? ("_" + timestamp) : "");
	}

	/**
	 * A non-empty tableName takes precedence over the class-derived name. Every column is TEXT
	 * with default '' whatever the field's type, and _id is appended last as the autoincrement
	 * key; e.g. Variable yields CREATE TABLE IF NOT EXISTS Variable(name TEXT default '', value
	 * TEXT default '', _id INTEGER PRIMARY KEY autoincrement ).
	 */
	public final static String createTableSql(Class<?> clazz, long timestamp, String tableName) {
		StringBuffer SQL = new StringBuffer();
		SQL.append("CREATE TABLE IF NOT EXISTS ");
		if (StringUtils.isNotEmpty(tableName)) {
			SQL.append(tableName);
		} else {
			SQL.append(tableName(clazz, timestamp));
		}
		SQL.append("(");
		Field[] declaredFields = clazz.getDeclaredFields();
		for (Field f : declaredFields) {
			int modifier = f.getModifiers();
			if (Modifier.isFinal(modifier) || Modifier.isStatic(modifier)) {
				continue;
			}
			if (!Modifier.isPublic(modifier)) {
				continue;
			}

			SQL.append(f.getName());
			SQL.append(" TEXT default '', ");
		}
		SQL.append("_id INTEGER PRIMARY KEY autoincrement");
		SQL.append(" )");
		return SQL.toString();
	}

	/**
	 * Builds one ALTER TABLE ... ADD COLUMN statement, ending in ';', for each eligible field
	 * missing from the table, so a table made from an older class gains the new fields. An empty
	 * string means no column is missing.
	 */
	public final static synchronized String alterTableSql(String dbName, Class<?> clazz, long timestamp,
			String tableName) {
		StringBuffer sql = new StringBuffer();
		if (StringUtils.isEmpty(tableName)) {
			tableName = tableName(clazz, timestamp);
		}

		HashSet<String> columnList = new HashSet<String>();

		// If the table does not exist, the exception is swallowed and columnList stays empty, so a
		// statement is produced for every field.
		try {
			// WHERE 1=0 returns no rows, but the cursor still carries the column names.
			String checkSql = "SELECT * FROM " + tableName + " WHERE 1=0";
			Cursor cursor = instance.setDbName(dbName).rawQuery(checkSql);

			String[] names = cursor.getColumnNames();
			for (String name : names) {
				columnList.add(name);
			}

		} catch (Exception e) {

		} finally {
			// Closes the cursor and database opened by rawQuery, since rawQuery leaves them open.
			instance.closeResources();
		}

		Field[] declaredFields = clazz.getDeclaredFields();
		for (Field f : declaredFields) {
			int modifiers = f.getModifiers();
			if (Modifier.isFinal(modifiers) || Modifier.isStatic(modifiers)) {
				continue;
			}
			if (!Modifier.isPublic(modifiers)) {
				continue;
			}

			String columnName = f.getName();
			if (!columnList.contains(columnName)) {
				sql.append("ALTER TABLE " + tableName);
				// For example, table Variable holding only name and _id gives "ALTER TABLE
				// Variable ADD COLUMN value TEXT default '';" followed by spaces and a newline;
				// recreateTable splits the result on ';'.
				sql.append(" ADD COLUMN " + columnName + " TEXT default "
						+ "'';" + "  \n");
			}
		}
		return sql.toString();
	}

	/**
	 * A null limit leaves out the LIMIT clause; returns an empty list, not null, when nothing
	 * matches or the query fails.
	 */
	public final static synchronized ArrayList query(String dbName, Class<?> clazz, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		String tableName = tableName(clazz);
		return query(dbName, tableName, clazz, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	public final static synchronized ArrayList query(String dbName, String tableName, Class<?> clazz, String[] columns,
			String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		String sql = SQLiteQueryBuilder.buildQueryString(false, tableName, columns, selection, groupBy, having,
				orderBy, limit);
		return queryListRaw(dbName, clazz, sql, selectionArgs);
	}

	/**
	 * -1 keeps the plain class name as the table name.
	 */
	public final static synchronized void createTable(String dbName, Class<?> clazz) {
		createTable(dbName, clazz, -1l);
	}

	public final static synchronized void createTable(String dbName, Class<?> clazz, long timestamp) {
		// Runs through recreateTable, so an existing table is kept and only gains missing columns.
		recreateTable(dbName, clazz, timestamp, null);
	}

	public final static synchronized void dropTable(String dbName, String table) {
		String dropSql = "DROP TABLE IF EXISTS " + table;
		instance.setDbName(dbName).execSql(dropSql);
	}

	/**
	 * Counts rows by _id, the key createTableSql adds; returns -1 when the query throws, and
	 * otherwise the count, which is 0 for an empty table.
	 */
	public final static synchronized int count(String dbName, String tableName, String where, String[] args) {
		StringBuilder sql = new StringBuilder(120);
		// Index of the single result column, not a length.
		final int initialSelectionLength = 0;
		sql.append("SELECT COUNT(_id) FROM ").append(tableName);
		if (StringUtils.isNotEmpty(where)) {
			sql.append(" WHERE ").append(where);
		}
		String query = sql.toString();
		int result = -1;
		try {
			Cursor cursor = instance.setDbName(dbName).rawQuery(query, args);
			if (cursor.moveToFirst()) {
				result = cursor.getInt(initialSelectionLength);
			}
		} catch (Exception e) {
			LogUtils.printStackTrace(e);
		} finally {
			instance.closeResources();
		}
		return result;
	}

	/**
	 * Runs caller-built SQL and binds only the first row; returns null when there are no rows or
	 * the query fails.
	 */
	public final static synchronized Object queryFirst(String dbName, Class<?> clazz, String sql, String[] selectionArgs) {
		Object instance = null;
		try {
			// The class field is named explicitly because the local variable instance shadows it.
			Cursor cursor = DatabaseHelper.instance.setDbName(dbName).rawQuery(sql, selectionArgs);
			if (cursor.moveToFirst()) {
				instance = bindCursor(clazz, cursor);
			}
		} catch (Exception e) {
			LogUtils.printStackTrace(e);
		} finally {
			DatabaseHelper.instance.closeResources();
		}
		return instance;
	}

	public final static synchronized ArrayList queryList(String dbName, Class<?> clazz, String[] columns,
			String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		String tableName = tableName(clazz);
		return queryList(dbName, tableName, clazz, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	/**
	 * Same as query with a null limit, so every matching row is returned.
	 */
	public final static synchronized ArrayList queryList(String dbName, String tableName, Class<?> clazz,
			String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		String sql = SQLiteQueryBuilder.buildQueryString(false, tableName, columns, selection, groupBy, having,
				orderBy, null);

		return queryListRaw(dbName, clazz, sql, selectionArgs);
	}

	/**
	 * Advances from the cursor's current position, so a fresh cursor positioned before the first
	 * row yields all rows, one new object each.
	 */
	public final static List bindCursorList(Class<?> clazz, Cursor cursor) throws InstantiationException,
			IllegalAccessException {
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			list.add(bindCursor(clazz, cursor));
		}
		return list;
	}

	/**
	 * Must run before any static method: it sets the databases directory and creates the shared
	 * instance on bellatro.db. The name "temp" only serves to locate the directory, and mkdirs
	 * creates it when absent.
	 */
	public final static void init(Context context) {
		File file = context.getDatabasePath("temp");
		file.getParentFile().mkdirs();
		cacheDir = file.getParent();
		instance = new DatabaseHelper("bellatro.db");
	}

	/**
	 * Creates the table when absent, then adds any columns the class has gained. Each execSql
	 * closes the database, so setDbName is called again before each statement to reopen the same
	 * file.
	 */
	public final static synchronized void recreateTable(String dbName, Class<?> clazz, long timestamp, String tableName) {
		String sql = createTableSql(clazz, timestamp, tableName);
		instance.setDbName(dbName).execSql(sql);
		String sql2 = alterTableSql(dbName, clazz, timestamp, tableName);
		// Splitting on ';' leaves a trailing piece of whitespace after the last statement; the
		// trim check drops it along with any empty piece.
		for (String stmt : sql2.split(";")) {
			if (StringUtils.isNotEmpty(stmt.trim())) {
				instance.setDbName(dbName).execSql(stmt);
			}
		}
	}

	/**
	 * Relies on init having set cacheDir; the name is joined to it with a '/' separator.
	 */
	public final static String dbFilePath(String dbName) {
		return cacheDir + "/" + dbName;
	}

	/**
	 * Binds every result row into a new clazz instance; on an error the message is logged and the
	 * rows bound before the failure are returned, or an empty list.
	 */
	public static final synchronized ArrayList queryListRaw(String dbName, Class<?> clazz, String sql,
			String[] selectionArgs) {
		ArrayList dataList = new ArrayList();
		try {
			Cursor cursor = instance.setDbName(dbName).rawQuery(sql, selectionArgs);
			while (cursor.moveToNext()) {
				Object data = bindCursor(clazz, cursor);
				dataList.add(data);
			}

		} catch (Exception e) {
			LogUtils.printStackTrace(e);
		} finally {
			instance.closeResources();
		}
		return dataList;
	}

	/*****************************************/
	/* ----------以下是工具类的实现-------------*/
	/**
	 * 注意，调用rawQuery的时候，需要自行在finally中调用closeResources()
	 * 
	 * @see DatabaseHelper#closeResources()
	 */
	/*****************************************/

	public int update(String tableName, ContentValues cv, String where, String[] args) {
		// The lock is held for the whole call, including closeResources, so no other locked
		// instance method can reopen or close the database in between.
		synchronized (lock) {
			try {
				int ret = -1;
				SQLiteDatabase db = getDatabase();
				// Any non-null handle is a SQLiteDatabase, so the call goes through
				// NBSSQLiteInstrumentation.update with the same arguments.
				if (!(db instanceof SQLiteDatabase)) {
					ret = db.update(tableName, cv, where, args);
				} else {
					ret = NBSSQLiteInstrumentation.update((SQLiteDatabase) db, tableName, cv, where, args);
				}
				return ret;
			} catch (Exception e) {
				LogUtils.printStackTrace(e);
			} finally {
				// Runs after the return value is computed, closing the database after every update
				// whether it succeeds or throws.
				closeResources();
			}
			return -1;
		}
	}

	public int delete(String tableName, String where, String[] args) {
		synchronized (lock) {
			try {
				int ret = -1;
				SQLiteDatabase db = getDatabase();
				if (!(db instanceof SQLiteDatabase)) {
					ret = db.delete(tableName, where, args);
				} else {
					ret = NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, tableName, where, args);
				}
				return ret;
			} catch (Exception e) {
				LogUtils.printStackTrace(e);
			} finally {
				closeResources();
			}
			return -1;
		}
	}

	/**
	 * Passes "" as the null-column argument; returns the new row id, or -1 when the insert throws.
	 */
	public long insert(String tableName, ContentValues cv) {
		synchronized (lock) {
			try {
				long id = -1l;
				SQLiteDatabase db = getDatabase();
				if (!(db instanceof SQLiteDatabase)) {
					id = db.insert(tableName, "", cv);
				} else {
					id = NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, tableName, "", cv);
				}
				return id;
			} catch (Exception e) {
				LogUtils.printStackTrace(e);
			} finally {
				closeResources();
			}
			return -1l;
		}
	}

	public Cursor rawQuery(String sql) {
		return rawQuery(sql, (String[]) null);
	}

	/**
	 * Neither locked nor closed here: the cursor is also stored in the cursor field, and the
	 * caller must call closeResources when done.
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		SQLiteDatabase db = getDatabase();
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(sql, selectionArgs);
		} else {
			cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, selectionArgs);
		}
		return cursor;
	}

	/**
	 * Binds the first row, or returns null when there is none or an error occurs; the database is
	 * closed before returning.
	 */
	protected Object rawQueryOne(Class<?> clazz, String sql, String[] selectionArgs) {
		synchronized (lock) {
			try {
				SQLiteDatabase db = getDatabase();
				if (!(db instanceof SQLiteDatabase)) {
					cursor = db.rawQuery(sql, selectionArgs);
				} else {
					cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, selectionArgs);
				}
				if (cursor.moveToFirst()) {
					return bindCursor(clazz, cursor);
				}
			} catch (Exception e) {
				LogUtils.printStackTrace(e);
			} finally {
				closeResources();
			}
			return null;
		}
	}

	/**
	 * Unlike queryListRaw, returns null rather than an empty list when the query or binding
	 * throws.
	 */
	protected List rawQueryList(Class<?> clazz, String sql, String[] selectionArgs) {
		synchronized (lock) {
			try {
				SQLiteDatabase db = getDatabase();
				if (!(db instanceof SQLiteDatabase)) {
					cursor = db.rawQuery(sql, selectionArgs);
				} else {
					cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, selectionArgs);
				}
				return bindCursorList(clazz, cursor);
			} catch (Exception e) {
				LogUtils.printStackTrace(e);
			} finally {
				closeResources();
			}
			return null;
		}
	}

	/**
	 * Also closes the database, so each call ends the connection and the next getDatabase reopens
	 * the file named by the current dbPath; this is what lets setDbName switch files between
	 * calls.
	 */
	public final void closeResources() {
		if (cursor != null) {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			cursor = null;
		}
		if (database != null) {
			if (database.isOpen()) {
				database.close();
			}
			database = null;
		}
	}

	/**
	 * Errors are logged, not thrown, so callers such as recreateTable cannot tell whether a
	 * statement ran.
	 */
	public void execSql(String sql) {
		synchronized (lock) {
			try {
				SQLiteDatabase db = getDatabase();
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL(sql);
				} else {
					NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
				}
			} catch (Exception e) {
				LogUtils.printStackTrace(e);
			} finally {
				closeResources();
			}
		}
	}

}
