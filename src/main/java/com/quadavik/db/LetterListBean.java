/*
 * A plain database row for a message list entry, made of public fields that DbEntity maps to
 * columns.
 */
package com.quadavik.db;

import com.bellatro.client.android.db.DbEntity;

/**
 * 信息列表代码映射
 * 
 */
public class LetterListBean extends DbEntity {

	public int id;

	public long myUid;

	public int typeOf;

	/** 最小是0:为已读消息，1为未读消息 **/
	public int count;

	/** 最后发送信息者的Uid **/
	public long sendUid;

	public long sendTime;

	/** 内容json对象 **/
	public String json;

	public LetterListBean() {
		super();
	}

}
