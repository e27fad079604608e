/*
 * Event carrying a final title and three mutable string lists: tags, images and attachments.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

import java.util.ArrayList;

/**
 * 用来传递那些有列表对象的event
 *
 */
public class StringListsEvent extends SerializableModel {
	
	public final String title;
	
	/**
	 * The constructor replaces these empty lists with its arguments, so a field is null if null
	 * was passed, and each list is shared with the caller.
	 */
	public ArrayList<String> tags = new ArrayList<String>();
	public ArrayList<String> images = new ArrayList<String>();
	public ArrayList<String> attachments = new ArrayList<String>();
	
	public StringListsEvent(String title, ArrayList<String> tags, ArrayList<String> images,
			ArrayList<String> attachments) {
		this.title = title;
		this.tags = tags;
		this.images = images;
		this.attachments = attachments;
	}

}
