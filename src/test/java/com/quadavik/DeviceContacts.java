/*
 * A read-only Robolectric content provider answers contact queries from the fixed ENTRIES table.
 * register() installs it under the contacts authority and gives the shadow telephony manager a
 * device id, so both must be set up before the app under test reads the address book. A contacts
 * query returns every entry; a phone query returns only the entry picked by its selection.
 */
package com.quadavik;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the device's contacts provider, the host's part that Robolectric lacks: a few
 * address-book entries (contacts, and their phone numbers), read-only, and a device id to key them.
 */
public class DeviceContacts extends ContentProvider {

	/** name, mobile number: the seed's users 10101 and 10001, and one number of no user. */
	static final String[][] ENTRIES = { { "赵强", "13900000001" }, { "张伟", "13800000000" }, { "周敏", "13700000009" } };

	static void register() {
		// Registration is what routes the app's contacts queries to this class; until it runs,
		// those queries are not answered by this provider.
		Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Each entry's _id is its index plus one, so the three entries get ids 1, 2 and 3, and
		// has_phone_number is 1 on all of them.
		if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "display_name", "has_phone_number" });
			for (int i = 0; i < ENTRIES.length; i++) {
				c.addRow(new Object[] { i + 1, ENTRIES[i][0], 1 });
			}
			return c;
		}
		MatrixCursor c = new MatrixCursor(new String[] { "data1", "data2", "data4", "data6", "display_name" });
		// Only a phone query whose selection is exactly "contact_id = N" gets a row: "contact_id =
		// 2" gives index 1 and the row for 13800000000. Any other URI, or an id outside 1..3, gets
		// an empty cursor with the phone columns, and a non-numeric N makes parseInt throw.
		if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) && selection != null && selection.startsWith("contact_id = ")) {
			int i = Integer.parseInt(selection.substring("contact_id = ".length()).trim()) - 1;
			if (i >= 0 && i < ENTRIES.length) {
				// The data2 value 2 is the phone type for a mobile number in ContactsContract.
				c.addRow(new Object[] { ENTRIES[i][1], 2, null, null, ENTRIES[i][0] });
			}
		}
		return c;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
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
