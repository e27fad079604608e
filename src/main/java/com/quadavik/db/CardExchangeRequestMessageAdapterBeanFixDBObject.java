/*
 * Stores a card exchange request as a per-user row holding its id, request time and the full JSON
 * text. Rows go into a table whose name DatabaseHelper derives from this class and a uid, so every
 * static method takes the uid to pick the table. updateTypeOf reads the stored JSON and sets its
 * typeOf field. Then save writes the row back, updating it when a row with the same mId exists and
 * inserting it otherwise.
 */
package com.quadavik.db;

import com.bellatro.client.android.adapterbean.CardExchangeRequestMessageAdapterBean;
import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.db.DbEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CardExchangeRequestMessageAdapterBeanFixDBObject extends DbEntity {
	
	/**
	 * Every lookup, update and delete uses this key, and save relies on it to choose between
	 * update and insert.
	 */
	public int mId;

	public long mRequestTime;

	public String mJsonText;

	/**
	 * 默认构造函数
	 */
	public CardExchangeRequestMessageAdapterBeanFixDBObject() {
	}

	public CardExchangeRequestMessageAdapterBeanFixDBObject(CardExchangeRequestMessageAdapterBean adapterBean, JSONObject json) {
		this.mId = adapterBean.mId;
		this.mRequestTime = adapterBean.mRequestTime;
		// The instanceof test sends a JSONObject through the instrumentation helper to serialise
		// it. json is dereferenced either way, so a non-null value is required.
		this.mJsonText = json instanceof JSONObject?NBSJSONObjectInstrumentation.toString(json):json.toString();
	}
	
	public static CardExchangeRequestMessageAdapterBeanFixDBObject findByUidAndId(long uid, long messageId) {
		return DatabaseHelper.queryOne("bellatro.db", getTableName(uid), CardExchangeRequestMessageAdapterBeanFixDBObject.class, null, "mId = ?", new String[] { String.valueOf(messageId) }, null, null, null);
	}
	
	public static ArrayList<CardExchangeRequestMessageAdapterBeanFixDBObject> listByTimeRange(long uid, long begin, long end) {
		// Both bounds are inclusive and rows come newest first. With begin 100 and end 200, rows
		// stamped 100 and 200 are both returned.
		return DatabaseHelper.queryList("bellatro.db", getTableName(uid), CardExchangeRequestMessageAdapterBeanFixDBObject.class, null, "mRequestTime >= ? AND mRequestTime <= ?", new String[] { String.valueOf(begin), String.valueOf(end)}, null, null, "mRequestTime DESC");
	}
	
	public static void deleteByUid(long uid) {
		// This calls DatabaseHelper.createTable for this uid's table and issues no delete
		// statement.
		DatabaseHelper.createTable("bellatro.db", CardExchangeRequestMessageAdapterBeanFixDBObject.class, uid);
	}
	
	public static int deleteByUidAndId(long uid, long messageId) {
		return DatabaseHelper.delete("bellatro.db", getTableName(uid),  "mId = ?", new String[] { String.valueOf(messageId) });
	}
	
	private static String getTableName(long uid) {
		return DatabaseHelper.tableName(CardExchangeRequestMessageAdapterBeanFixDBObject.class, uid);
	}
	
	private void save(long uid) {
		// The lookup comes first so that the write below matches an existing row by mId and does
		// not add a second one.
		CardExchangeRequestMessageAdapterBeanFixDBObject localEntity = findByUidAndId(uid, this.mId);
		
		String tableName = getTableName(uid);
		if (localEntity != null) {
			DatabaseHelper.update("bellatro.db", tableName, this.toContentValues(), "mId = ?", new String[] { String.valueOf(this.mId) });
		} else {
			DatabaseHelper.insert("bellatro.db", tableName, this.toContentValues());
		}
	}
	
	public void updateTypeOf(long uid, int typeOf) throws JSONException {
		// A JSONException from parsing or from put propagates before save runs, so the stored row
		// stays as it was.
		JSONObject json = NBSJSONObjectInstrumentation.init(mJsonText);
		json.put("typeOf", typeOf);
		mJsonText = json instanceof JSONObject?NBSJSONObjectInstrumentation.toString(json):json.toString();
		save(uid);
	}
	
}
