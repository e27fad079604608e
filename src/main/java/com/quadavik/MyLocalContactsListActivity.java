package com.quadavik;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.bellatro.client.android.adapter.ContactUserAdapter;
import com.bellatro.client.android.adapterbean.ContactUserAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.quadavik.db.LocalContact2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The phone's contacts, uploaded to be matched with users: a friend shows as added, a user or a
 * plain number gets an add button (a plain number is invited by SMS). When they can't be read, a
 * button opens the system settings.
 */
public class MyLocalContactsListActivity extends AbstractListActivity {

	ContactUserAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_local_contacts);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_local_contacts);
		getNavigationBarHelper().showBackButton();
		findViewById(R.id.open_settings).setOnClickListener(new MyLocalContactsListActivity$3(this));
		adapter = new ContactUserAdapter(this, getListView());
		adapter.itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The add button asks for a card exchange: with the user when the number is one,
				// else by the phone number, which invites it by SMS; the row then says it was sent.
				final ContactUserAdapterBean bean = (ContactUserAdapterBean) v.getTag(R.id.tag_bean);
				final long serverId = bean.mServerId;
				v.setTag(R.id.tag_user_uid, bean.mIsRMTUser ? bean.mUid : -1L);
				v.setTag(R.id.tag_user_serverid, serverId);
				v.setTag(R.id.tag_mobile_phone, bean.mMobile);
				v.setTag(R.id.tag_uname, bean.mName);
				v.setTag(R.id.tag_callback_successful, new Runnable() {
					@Override
					public void run() {
						// A user's row reads its bean's flag, a plain number's row the sent ids.
						bean.mIsRMTUserInviteSent = true;
						adapter.cardSentServerIds.add(serverId);
						adapter.notifyDataSetChanged();
					}
				});
				getActivityHelper().cardExchangeClickListener.onClick(v);
			}
		};
		setListAdapter(adapter);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getPage(refresh);
		boolean readable = checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
		findViewById(R.id.open_settings).setVisibility(readable ? View.GONE : View.VISIBLE);
		if (!readable) {
			// Posted, so that the pull-to-refresh header this load starts finds it still loading.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyLaunchDataCompleted(true, true);
				}
			});
			return;
		}
		getAppService().uploadAllContacts(false, new CallbackProxy<JSONArray>() {
			@Override
			public void onFinish(JSONArray contacts, LoadCallback.CacheOptions options) throws Exception {
				// The matches are kept by LocalContact2: isContacts 1 a friend, 0 a user, -1 neither.
				List<LocalContact2> local = LocalContact2.listByUid(getCurrentUser().uid);
				Map<Long, Long> users = new HashMap<Long, Long>(), friends = new HashMap<Long, Long>();
				for (LocalContact2 contact : local) {
					if (contact.isContacts == 1) {
						friends.put(contact.serverId, contact.serverId);
					} else if (contact.isContacts == 0) {
						users.put(contact.serverId, contact.serverId);
					}
				}
				final Collection<? extends ContactUserAdapterBean> rows = ContactUserAdapter.groupByLetter(
						ContactUserAdapterBean.buildContactBeans(getCurrentUser(), MyLocalContactsListActivity.this,
								local != null ? local : new ArrayList<LocalContact2>(), users, friends));
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						adapter.clearItems();
						adapter.addAllItems(rows);
						adapter.buildLetterIndex();
						adapter.notifyDataSetChanged();
					}
				});
				notifyLaunchDataCompleted(true, true);
			}
		});
	}
}
