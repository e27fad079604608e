/*
 * Lists the phone's contacts for a letter-indexed list and sends a group invitation to one phone
 * number per tap. loadData reads the contacts provider on a new thread, groups the rows with
 * LocalContactAdapter.groupContacts and posts the refill to the main thread. Each row's invite
 * button reaches InviteClickListener through the adapter, which finds its contact in the view's
 * tag. A successful invite marks that bean as invited and redraws the list. The mark lives only on
 * the in-memory bean, so a reload rebuilds the beans unmarked.
 */
package com.bellatro.client.android.jmessage.chat.app.group;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.jmessage.chat.adapter.LocalContactAdapter;
import com.bellatro.client.android.jmessage.chat.adapter.bean.LocalContactAdapterBean;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.widget.PinyinSideBar;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 邀请通讯录联系人加入群：发送邀请短信
 */
public class InviteLocalContactsListActivity extends AbstractListActivity {

    LocalContactAdapter contactsAdapter;
    private long groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jmessage_chat_letter_list);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().titleText.setText(R.string.jmessage_chat_text_invite_local_contacts);
        getNavigationBarHelper().showBackButton();
        // A missing extra gives 0, which is sent unchanged in every invite.
        groupId = getIntent().getLongExtra("extra_longGroupId", 0L);

        contactsAdapter = new LocalContactAdapter(this, getListView());
        // Handed to the adapter before it is attached, so every row it binds can carry the
        // listener.
        contactsAdapter.inviteClickListener = inviteClickListener;
        setListAdapter(contactsAdapter);
        ((PinyinSideBar) findViewById(R.id.side_bar)).setOnTouchingLetterChangedListener(new InviteLocalContactsListActivity$2(this));
        postRefresh();
    }

    @Override
    public void loadData(boolean refresh) {
        // Called before the thread starts; the contact read then runs off the main thread.
        prepareForLaunchData(refresh);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Provider reading and grouping run on the worker thread; only the adapter changes
                // are posted back.
                final Collection<? extends LocalContactAdapterBean> contacts = LocalContactAdapter.groupContacts(readContacts());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before adding makes a refresh replace the list instead of
                        // appending to it, and the letter index is built after the items so that
                        // it matches them.
                        contactsAdapter.clearItems();
                        contactsAdapter.addAllItems(contacts);
                        contactsAdapter.buildLetterIndex();
                        contactsAdapter.notifyDataSetChanged();
                    }
                });
                // Runs right after the post, so completion can be reported before the posted
                // refill has run on the main thread.
                notifyLaunchDataCompleted(true, true);
            }
        }).start();
    }

    /** The phone numbers of the device's contacts, one row each. */
    private ArrayList<LocalContactAdapterBean> readContacts() {
        // One bean per phone row, so a contact with two numbers gives two beans.
        ArrayList<LocalContactAdapterBean> contacts = new ArrayList<LocalContactAdapterBean>();
        Cursor cursor = null;
        try {
            // No selection and no sort order, so every phone row comes back in the provider's
            // order.
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
                    null, null, null);
            // A null cursor leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                contacts.add(new LocalContactAdapterBean(cursor.getString(0), cursor.getString(1)));
            }
        } catch (SecurityException e) {
            // Without contacts permission the query throws SecurityException; the helper handles
            // it and the list stays empty.
            getActivityHelper().handleException(e);
        } finally {
            // Closed in finally, so the cursor is released on the exception path too.
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    /**
     * One listener instance shared by every row.
     */
    private final View.OnClickListener inviteClickListener = new InviteClickListener();

    private final class InviteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The contact comes from the clicked view's tag_bean tag; a view without it is
            // ignored.
            final LocalContactAdapterBean bean = (LocalContactAdapterBean) v.getTag(R.id.tag_bean);
            if (bean == null) {
                return;
            }
            getActivityHelper().showLoading();
            // One request per tap, sent to the bean's mobile number.
            getAppService().sendGroupInvite(groupId, bean.mMobile, new CallbackProxy<ApiResponse>() {
                @Override
                public void onFinish(final ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
                    getActivityHelper().dismissLoading();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccess()) {
                                // Marked on the main thread before the redraw, so the row shows
                                // the invited state at once.
                                bean.mIsInvited = true;
                                contactsAdapter.notifyDataSetChanged();
                            } else {
                                // A non-zero code shows the server's message, and the bean stays
                                // unmarked so it can be invited again.
                                getActivityHelper().showToast(response.message);
                            }
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    // Errors go to the helper; the bean stays unmarked.
                    getActivityHelper().dismissLoading();
                    getActivityHelper().handleError(e);
                }
            });
        }
    }
}
