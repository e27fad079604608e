/*
 * Handles the server reply to a group invite. onFinish casts the result to JSONObject and passes
 * it to handleInviteResponse. On messageCode 2 that method saves the invited ids locally and
 * rebuilds the adapter's selected and invited sets, then posts a Runnable for the toast. Errors go
 * to the activity helper instead.
 */
package com.quadavik;

import com.quadavik.db.TempInviteMyFriendsToMyGroupStore;
import com.quadavik.db.TempInviteMyLocalContactsToMyGroupStore;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.ArrayList;

import org.json.JSONObject;

class InnerInviteMyFriendsToMyGroupActivity$2$1 extends CallbackProxy {
    InnerInviteMyFriendsToMyGroupActivity$2$1(InnerInviteMyFriendsToMyGroupActivity$2 innerinvitemyfriendstomygroupactivity_2, ArrayList arraylist) {
        clickListener = innerinvitemyfriendstomygroupactivity_2;
        invitedIds = arraylist;
    }

    /**
     * A missing Result falls back to an empty object and a missing messageCode to -1, so malformed
     * replies take the failure path.
     */
    public void handleInviteResponse(JSONObject jsonobject, LoadCallback.CacheOptions cacheoptions) throws Exception {
        JSONObject jsonobject1 = JSONUtils.getJSONObject(jsonobject, "Result", JSONUtils.EMPTY_JSONOBJECT);
        messageCode = JSONUtils.getInt(jsonobject1, "messageCode", -1);
        int i = 0;
        if (messageCode == 2) {
            TempInviteMyFriendsToMyGroupStore.saveInvites(clickListener.activity.getCurrentUser().uid, clickListener.activity.groupId, invitedIds);
            clickListener.activity.adapter.selectedUids.clear();
            clickListener.activity.adapter.invitedUids.clear();
            clickListener.activity.adapter.invitedUids.addAll(TempInviteMyFriendsToMyGroupStore.listInvitedUids(clickListener.activity.getCurrentUser().uid, clickListener.activity.groupId));
            // i counts stored friend uids plus local contact ids; for example, 3 and 2 give 5 for
            // the message, and i stays 0 on failure.
            i += TempInviteMyFriendsToMyGroupStore.listInvitedUids(clickListener.activity.getCurrentUser().uid, clickListener.activity.groupId).size();
            i += TempInviteMyLocalContactsToMyGroupStore.listInvitedIds(clickListener.activity.getCurrentUser().uid, clickListener.activity.groupId).size();
        }
        // The dialog closes on both outcomes, while the UI reply goes through mHandler.
        clickListener.activity.getActivityHelper().dismissProgressDialog();
        clickListener.activity.mHandler.post(new InnerInviteMyFriendsToMyGroupActivity$2$1$1(this, i));
    }

    @Override
    public void onError(Exception exception) {
        clickListener.activity.getActivityHelper().handleError(exception);
    }

    @Override
    public void onFinish(Object obj, LoadCallback.CacheOptions cacheoptions) throws Exception {
        handleInviteResponse((JSONObject) obj, cacheoptions);
    }

    /**
     * Written here and read later by the posted Runnable, so it must be set before the post.
     */
    int messageCode;
    final InnerInviteMyFriendsToMyGroupActivity$2 clickListener;
    final ArrayList invitedIds;
}
