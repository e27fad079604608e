package com.quadavik;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ArrayAdapter;

import com.bellatro.client.android.app.AbstractListActivity;

/**
 * The phone's contacts. When they can't be read, a button opens the system settings.
 */
public class MyLocalContactsListActivity extends AbstractListActivity {

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_local_contacts);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_local_contacts);
		getNavigationBarHelper().showBackButton();
		findViewById(R.id.open_settings).setOnClickListener(new MyLocalContactsListActivity$3(this));
		adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
		setListAdapter(adapter);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		adapter.clear();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
					null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				adapter.add(cursor.getString(0) + "  " + cursor.getString(1));
			}
			findViewById(R.id.open_settings).setVisibility(View.GONE);
		} catch (SecurityException e) {
			findViewById(R.id.open_settings).setVisibility(View.VISIBLE);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		adapter.notifyDataSetChanged();
		notifyLaunchDataCompleted(refresh, true);
	}
}
