/*
 * Lets the user pick friends from the local friend table and invite them into one group. onCreate
 * reads the group id, wraps the cached group as GroupMembers and fills a choose-mode friend list.
 * Row taps toggle uids in the adapter's selectedUids, skipping friends already in the group or
 * already invited. The right-hand button sends the whole selection in one request. When the
 * answer's messageCode is 2, the uids move into both invited sets so those rows stay locked, and
 * the selection is cleared.
 */
package com.bellatro.client.android.jmessage.chat.app.group;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.quadavik.db.MyFriendsDatabase;
import com.bellatro.android.util.LogUtils;
import com.bellatro.client.android.adapter.FriendListAdapter;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupBean;
import com.bellatro.client.android.jmessage.chat.db.TempImGroupInfoCache;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 邀请好友加入群：从我的好友中勾选后发送邀请
 */
public class InviteGroupMemberListActivity extends AbstractBaseActivity {

    /**
     * Who is in the group already or was invited from this screen; read by FriendListAdapter to
     * grey out those rows.
     */
    public static class GroupMembers {
        /**
         * Null when the cache does not know the group; containsMember then answers false for every
         * uid.
         */
        private final ImGroupBean group;
        /**
         * Grows only after a successful invite from this screen and lives only as long as the
         * activity, so reopening the screen starts it empty.
         */
        private final HashSet<Long> invitedUids = new HashSet<Long>();

        GroupMembers(ImGroupBean group) {
            this.group = group;
        }

        public boolean containsMember(long uid) {
            return group != null && group.isMember(uid);
        }

        public boolean containsInvited(long uid) {
            return invitedUids.contains(uid);
        }

        /** The group info carries no pending applications, so nobody counts as applying. */
        public boolean containsApplying(long uid) {
            return false;
        }
    }

    /**
     * Built in onCreate before the adapter, so it is set by the time any row is drawn or tapped.
     */
    public GroupMembers groupMembers;

    private long groupId;
    private FriendListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jmessage_chat_invite_group_member_list);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().titleText.setText(R.string.jmessage_chat_text_jmessage_invite_group_member_title);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().showRightText(getString(R.string.text_invite), inviteClickListener);

        // A missing extra gives 0, which is passed on unchanged to the cache lookup and to the
        // invite request.
        groupId = getIntent().getLongExtra("extra_longGroupId", 0L);
        groupMembers = new GroupMembers(TempImGroupInfoCache.getGroup(groupId));

        // The cursor stays null when the query throws, and the adapter is built with it anyway.
        Cursor cursor = null;
        try {
            cursor = MyFriendsDatabase.queryFriendCursor(MyFriendsDatabase.getInstance(this).getDatabase(),
                    MyFriendsDatabase.getFriendTableName(getCurrentUser().getUid()), -1);
        } catch (Exception e) {
            // No friend table until the friends have been synced once.
            LogUtils.printStackTrace(e);
        }
        adapter = new FriendListAdapter(this, cursor, false);
        // Set before the adapter is attached to the list, so the first rows are already drawn in
        // choose mode.
        adapter.isChooseMode = true;
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserAdapterBean user = adapter.getUserBean(position);
                // Members and friends invited from this screen cannot be toggled, and a position
                // with no bean is ignored.
                if (user == null || groupMembers.containsMember(user.mUid) || groupMembers.containsInvited(user.mUid)) {
                    return;
                }
                // remove returns true when the uid was selected, so a tap on a selected row
                // unselects it; otherwise the uid is added. Tapping uid 7 twice adds it, then
                // removes it.
                if (!adapter.selectedUids.remove(user.mUid)) {
                    adapter.selectedUids.add(user.mUid);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private final View.OnClickListener inviteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With nothing selected there is no request and no loading dialog.
            if (adapter.selectedUids.isEmpty()) {
                return;
            }
            // A copy taken now, so taps made while the request runs do not change which uids are
            // marked invited on success.
            final HashSet<Long> uids = new HashSet<Long>(adapter.selectedUids);
            // Re-read only for its name; an unknown group sends an empty name.
            ImGroupBean group = TempImGroupInfoCache.getGroup(groupId);
            getActivityHelper().showLoading();
            // The group id is passed as an int here, and the copied uid set is sent as a JSON
            // array.
            getAppService().inviteGroupMembers((int) groupId, group != null ? group.mGroupName : "", new JSONArray(uids), new CallbackProxy<JSONObject>() {
                @Override
                public void onFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
                    getActivityHelper().dismissLoading();
                    // Read from the "Result" object; a missing object or key gives -1, which is
                    // handled as a failure below.
                    final int messageCode = JSONUtils.getInt(JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT), "messageCode", -1);
                    // List and adapter changes are posted to the main-thread handler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only code 2 counts as success; any other code goes to
                            // handleMessageCode, and the selection is left as it was.
                            if (messageCode != 2) {
                                getActivityHelper().handleMessageCode(messageCode);
                                return;
                            }
                            // Both sets are needed: GroupMembers blocks further taps, while the
                            // adapter keeps its own set for drawing the rows.
                            groupMembers.invitedUids.addAll(uids);
                            adapter.invitedUids.addAll(uids);
                            adapter.selectedUids.clear();
                            adapter.notifyDataSetChanged();
                            getActivityHelper().showToast(R.string.text_operate_successful);
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    // On error the selection stays, so the user can press invite again.
                    getActivityHelper().dismissLoading();
                    getActivityHelper().handleError(e);
                }
            });
        }
    };
}
