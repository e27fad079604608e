package com.quadavik;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import stubs.server.StubApiServer;

/**
 * Stand-in for the phone's SMS provider (content://sms), which the host lacks: an inbox kept in
 * memory that answers its messages newest first, as the phone's does. The host registers it and
 * puts into it each SMS that the stand-in server sends.
 */
public class SmsInbox extends ContentProvider {

	private final List<String> bodies = new ArrayList<String>();

	/** Registers the inbox and has the server's SMS delivered into it on the main thread. */
	static void host(StubApiServer server) {
		final SmsInbox inbox = Robolectric.setupContentProvider(SmsInbox.class, "sms");
		final Handler main = new Handler(Looper.getMainLooper());
		server.sms = (phone, text) -> main.post(new Runnable() {
			@Override
			public void run() {
				ContentValues values = new ContentValues();
				values.put("address", phone);
				values.put("body", text);
				inbox.insert(Uri.parse("content://sms/inbox"), values);
			}
		});
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] {"body"});
		for (String body : bodies) {
			cursor.addRow(new Object[] {body});
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		bodies.add(0, values.getAsString("body"));
		getContext().getContentResolver().notifyChange(uri, null);
		return uri;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
