/*
 * Handles a long press on a friend-list row by offering delete or cancel in a dialog. The row's
 * item, either a Cursor or a UserAdapterBean, becomes selectedUser. DeleteConfirmListener and
 * DeleteUserCallback read selectedUser later, so it must stay set until the delete reply is
 * handled.
 */
package com.bellatro.client.android.cache;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.quadavik.R;
import com.bellatro.client.android.adapter.FriendListAdapter;
import com.bellatro.client.android.adapterbean.UserAdapterBean;

import org.json.JSONArray;

class UserLongClickListener implements AdapterView.OnItemLongClickListener {

    final ActivityHelper helper;
    /**
     * Overwritten on every long press, even when the result is null. A second long press before a
     * delete reply arrives changes which user DeleteUserCallback reports on.
     */
    UserAdapterBean selectedUser;

    UserLongClickListener(ActivityHelper helper) {
        this.helper = helper;
        selectedUser = null;
    }

    /**
     * Requires selectedUser to be non-null. onItemLongClick shows the dialog that leads here only
     * in that case.
     */
    void deleteSelectedUser() {
        final JSONArray uidToDelete = new JSONArray().put(selectedUser.mUid);

        helper.showLoading(R.string.text_deleting);
        helper.getFriendService().deleteContacts(
                selectedUser.mUid, selectedUser.mServerId, new DeleteUserCallback(this));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Object item = parent.getItemAtPosition(position);

        // Cursor-backed adapters yield a Cursor row, which FriendListAdapter converts into a bean.
        // Any other item type leaves no selection.
        if (item instanceof Cursor) {
            selectedUser = FriendListAdapter.beanFromCursor((Cursor) item);
        } else if (item instanceof UserAdapterBean) {
            selectedUser = (UserAdapterBean) item;
        } else {
            selectedUser = null;
        }

        boolean hasTriggered = false;

        if (selectedUser != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(helper.getActivity());
            builder.setTitle(selectedUser.mUserName);
            builder.setItems(new String[]{
                    helper.hostActivity.getString(R.string.text_delete),    // 0
                    helper.hostActivity.getString(R.string.text_cancel)     // 1
            }, new DeleteConfirmListener(this));
            builder.show();

            hasTriggered = true;
        }

        // Returns true, consuming the long press, only when the dialog was shown. An unknown item
        // type returns false, so normal handling continues.
        return hasTriggered;
    }

}
