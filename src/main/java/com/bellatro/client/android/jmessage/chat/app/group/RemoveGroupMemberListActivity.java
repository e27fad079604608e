/*
 * Shows a group's members in a sectioned, editable list and removes the ticked ones. loadData asks
 * for the first page of up to 500 members. MembersCallback turns the "userList" under the answer's
 * data into beans, sections them and posts the refill to the main thread. The right-hand button
 * sends the selected ids in one kick request and closes the screen once the answer's code is 0.
 */
package com.bellatro.client.android.jmessage.chat.app.group;

import android.os.Bundle;
import android.view.View;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.UserListAdapter3;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.widget.PinyinSideBar;

import java.util.Collection;

/**
 * 移除群成员：勾选成员后移出群
 */
public class RemoveGroupMemberListActivity extends AbstractListActivity {

    UserListAdapter3 membersAdapter;
    private long groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jmessage_chat_letter_list);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().titleText.setText(R.string.jmessage_chat_text_remove_group_members);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().showRightText(getString(R.string.jmessage_chat_text_kick), removeClickListener);
        // A missing extra gives 0, which is used unchanged for both the member list and the kick
        // request.
        groupId = getIntent().getLongExtra("extra_longGroupId", 0L);

        membersAdapter = new UserListAdapter3(this, getListView());
        membersAdapter.isEditable = true;
        setListAdapter(membersAdapter);
        ((PinyinSideBar) findViewById(R.id.side_bar)).setOnTouchingLetterChangedListener(new RemoveGroupMemberListActivity$3(this));
        postRefresh();
    }

    @Override
    public void loadData(boolean refresh) {
        prepareForLaunchData(refresh);
        // Only page 1 with 500 rows is asked for, so members after the 500th are not listed and
        // cannot be removed here.
        getAppService().getGroupUserList(groupId, 1, 500, new MembersCallback());
    }

    private final class MembersCallback extends CallbackProxy<ApiResponse> {
        @Override
        public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
            // A non-zero code fails the load with the server's message and leaves the current list
            // as it was.
            if (!response.isSuccess()) {
                notifyLaunchDataFail(new Exception(response.message));
                return;
            }
            // A missing "userList" falls back to an empty array, so the refill then empties the
            // list.
            final Collection<? extends UserAdapterBean> members = UserListAdapter3.buildSectionedList(UserAdapterBean.fromJsonArray(
                    RemoveGroupMemberListActivity.this, JSONUtils.getJSONArray(response.data, "userList", JSONUtils.EMPTY_JSONARRAY), false));
            // Only the adapter changes are posted to the main thread; parsing and sectioning
            // happen in the callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Clearing before adding makes a reload replace the rows instead of appending
                    // to them.
                    membersAdapter.clearItems();
                    membersAdapter.addAllItems(members);
                    membersAdapter.notifyDataSetChanged();
                }
            });
            notifyLaunchDataCompleted(true, true);
        }

        @Override
        public void onError(Exception e) {
            notifyLaunchDataFail(e);
        }
    }

    private final View.OnClickListener removeClickListener = new RemoveClickListener();

    private final class RemoveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // With nothing ticked there is no request and no loading dialog.
            if (membersAdapter.getSelectedUsers().isEmpty()) {
                return;
            }
            getActivityHelper().showLoading();
            // Every ticked member goes in this one request.
            getAppService().kickGroupMembers(groupId, membersAdapter.getSelectedUserIds(), new CallbackProxy<ApiResponse>() {
                @Override
                public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
                    getActivityHelper().dismissLoading();
                    if (response.isSuccess()) {
                        // On success the screen closes at once; the list is not reloaded here.
                        finish();
                    } else {
                        // On failure the screen stays open with the ticks kept, so the user can
                        // try again.
                        getActivityHelper().showToast(response.message);
                    }
                }

                @Override
                public void onError(Exception e) {
                    getActivityHelper().dismissLoading();
                    getActivityHelper().handleError(e);
                }
            });
        }
    }
}
