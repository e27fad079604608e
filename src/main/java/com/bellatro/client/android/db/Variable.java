package com.bellatro.client.android.db;

/**
 * 
 * sqlite storage
 * 
 */
public class Variable extends DbEntity {

	public Variable() {
	}

	public Variable(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String name;

	public String value;

	/**
	 * Reads at most one row from the table "Variable" in bellatro.db; null when there is no row or
	 * the query fails.
	 */
	public static Variable findByName(String name) {
		return (Variable) DatabaseHelper.queryOne("bellatro.db", Variable.class, null, "name = ?", new String[] { name }, null, null,
				null);
	}

	/**
	 * The default is used only when no row exists; a stored empty value is returned as is.
	 */
	public static String getValue(String name, String defaultValue) {
		Variable data = findByName(name);
		if (data != null) {
			return data.value;
		}
		return defaultValue;
	}

	public static void createTable() {
		DatabaseHelper.createTable("bellatro.db", Variable.class);
	}

	/**
	 * Like the other stores' deleteAll, this only makes sure the table exists.
	 */
	public static void deleteAll() {
		createTable();
	}

	/**
	 * Inserts or updates by name and returns the previous value, or null when the row is new.
	 */
	public static String setValue(String name, String value) {
		String oldValue = null;
		Variable data = (Variable) DatabaseHelper.queryOne("bellatro.db", Variable.class, null, "name = ?", new String[] { name },
				null, null, null);
		if (data != null) {
			oldValue = data.value;
		}
		if (data != null) {
			data.value = value;
			DatabaseHelper.update("bellatro.db", Variable.class, data.toContentValues(), "name = ?",
					new String[] { data.name });
		} else {
			data = new Variable(name, value);
			DatabaseHelper.insert("bellatro.db", Variable.class, data.toContentValues());
		}
		return oldValue;
	}

}
