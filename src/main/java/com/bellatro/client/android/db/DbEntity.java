package com.bellatro.client.android.db;

import android.content.ContentValues;

import com.bellatro.android.util.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class DbEntity {
	/**
	 * Uses getFields(), so inherited public fields are included. bindCursor and createTableSql use
	 * only fields declared on the class itself. Every value is stored as text, except byte arrays,
	 * which are stored as bytes, and null becomes "". Fields of types not listed here are left out.
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		try {
			Field[] fields = getClass().getFields();
			for (Field field : fields) {
				int modifier = field.getModifiers();
				if (Modifier.isFinal(modifier) || Modifier.isStatic(modifier)) {
					continue;
				}
				if (!Modifier.isPublic(modifier)) {
					continue;
				}
				Class<?> type = field.getType();
				Object value = field.get(this);
				if (type == String.class) {
					cv.put(field.getName(), ((value != null) ? value.toString() : ""));
				} else if ((type == Integer.TYPE) || (type == Integer.class)) {
					cv.put(field.getName(), ((value != null) ? value.toString() : ""));
				} else if ((type == Float.TYPE) || (type == Float.class)) {
					cv.put(field.getName(), ((value != null) ? value.toString() : ""));
				} else if ((type == Long.TYPE) || (type == Long.class)) {
					cv.put(field.getName(), ((value != null) ? value.toString() : ""));
				} else if ((type == Double.TYPE) || (type == Double.class)) {
					cv.put(field.getName(), ((value != null) ? value.toString() : ""));
				} else if ((type == Short.TYPE) || (type == Short.class)) {
					cv.put(field.getName(), ((value != null) ? value.toString() : ""));
				} else if (type == new byte[0].getClass()) {
					if (value != null) {
						cv.put(field.getName(), (byte[]) value);
					} else {
						cv.put(field.getName(), "");
					}
				} else if ((type == Boolean.TYPE) || (type == Boolean.class)) {
					cv.put(field.getName(), ((value != null) ? value.toString() : ""));
				}
			}
		} catch (Exception e) {
			LogUtils.printStackTrace(e);
		}
		return cv;
	}
}
