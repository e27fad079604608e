/*
 * Base for contact-list screens built on UserListAdapter. loadUsers has the subclass's parseUsers
 * read a JSON result, holds the users in a private list, and posts a runnable to the UI thread.
 * The runnable replaces the adapter rows on refresh or appends them otherwise, trimming old rows
 * once the list grows large. onCreate builds the adapter through createAdapter, copies the
 * helpers' click listeners into it, lets initAdapterExtras add more settings, and then attaches it
 * to the list.
 */
package com.bellatro.client.android.app;

import android.os.Bundle;

import com.quadavik.R;
import com.bellatro.client.android.adapter.UserListAdapter;
import com.bellatro.client.android.adapterbean.UserAdapterBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脉列表的实现类的基类
 * 
 */
public abstract class AbstractNewUserListActivity extends AbstractListActivity {

    protected UserListAdapter userAdapter;
    private final List<UserAdapterBean> users = new ArrayList<UserAdapterBean>();
    private boolean refresh;
    private final Runnable updateUiRunnable = new Runnable() {

        @Override
        public void run() {
            if (refresh) {
                userAdapter.clearItems();
                userAdapter.addAllItems(users);
                userAdapter.notifyDataSetChanged();
            } else {
                // When appending to a list of more than 800 rows, the oldest 400 are dropped
                // first. removedCount is then the number of rows left, which after appending is
                // the index of the first new row. Example: 850 rows, 400 removed, 450 left, 20
                // appended, selection 450. A value of -1 means nothing was trimmed and the list
                // does not scroll.
                int removedCount = 0;
                if (userAdapter.getCount() > 800) {
                    for (int i = 0; i < 400; i++) {
                        userAdapter.removeItemAt(0);
                    }
                    removedCount = userAdapter.getCount();
                } else {
                    removedCount = -1;
                }
                userAdapter.addAllItems(users);
                userAdapter.notifyDataSetChanged();
                if (removedCount != -1) {
                    getListView().setSelection(removedCount);
                }
            }

            users.clear();
        }
    };

    /**
     * A null or empty parse result counts as zero users, but the runnable is still posted, so a
     * refresh with no users empties the list. The size is read before posting because on the UI
     * thread the runnable runs at once and clears the list.
     */
    protected int loadUsers(boolean refresh, JSONObject jsonResult) throws JSONException {
        this.refresh = refresh;
        users.clear();
        Collection<? extends UserAdapterBean> userList = parseUsers(jsonResult);
        if (userList != null && !userList.isEmpty()) {
            users.addAll(userList);
        }

        int usersCount = users.size();
        runOnUiThread(updateUiRunnable);
        return usersCount;
    }

    public abstract Collection<? extends UserAdapterBean> parseUsers(JSONObject jsonResult) throws JSONException;

    /**
     * An override must still assign userAdapter, because onCreate uses that field right after this
     * call.
     */
    protected UserListAdapter createAdapter() {
        return userAdapter = new UserListAdapter(this, getListView());
    }

    void initAdapterExtras() {
    }

    /**
     * 无数据时的文本提示，子类可重写此方法
     */
    @Override
    protected String getStringOfEmptyViewIfAdapterDataIsEmpty() {
        return getString(R.string.text_user_list_empty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before its listener fields are set. initAdapterExtras runs after
        // the listeners are set and before setListAdapter, so subclasses can replace them.
        createAdapter();

        userAdapter.onUserClickListener = getActivityHelper().userClickListener;
        userAdapter.onChatClickListener = getJMessageChatActivityHelper().chatClickListener;
        userAdapter.onInviteClickListener = getActivityHelper().inviteClickListener;
        userAdapter.onCardClickListener = getActivityHelper().cardClickListener;

        // 初始化userAdapter的其他配置
        initAdapterExtras();

        setListAdapter(userAdapter);
        getListView().setOnItemClickListener(getActivityHelper().itemClickListener);
    }
}
