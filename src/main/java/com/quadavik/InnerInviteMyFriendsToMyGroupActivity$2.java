/*
 * Sends a group invite on click for the friends checked in the adapter. Each selected uid is
 * copied into a JSON array for the request and into a list handed to the callback, which saves it
 * as the invited ids. A sending dialog is shown, then inviteGroupMembers is called with the
 * group's id and name.
 */
package com.quadavik;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

@NBSInstrumented
class InnerInviteMyFriendsToMyGroupActivity$2 implements android.view.View.OnClickListener {
    InnerInviteMyFriendsToMyGroupActivity$2(InnerInviteMyFriendsToMyGroupActivity innerinvitemyfriendstomygroupactivity) {
        activity = innerinvitemyfriendstomygroupactivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // With nothing selected, the click does nothing beyond the trace calls, so no dialog or
        // request is made.
        if (!activity.adapter.selectedUids.isEmpty()) {
            JSONArray jsonarray = new JSONArray();
            ArrayList arraylist = new ArrayList();
            for (Iterator<Long> iterator = activity.adapter.selectedUids.iterator(); iterator.hasNext(); ) {
                long l = ((Long) iterator.next()).longValue();
                jsonarray.put(l);
                arraylist.add(Long.valueOf(l));
            }

            activity.getActivityHelper().showProgressDialog(R.string.text_sending);
            // The callback keeps a reference to this listener and reaches the activity through it.
            activity.getAppService().inviteGroupMembers(activity.groupId, activity.groupName, jsonarray, new InnerInviteMyFriendsToMyGroupActivity$2$1(this, arraylist));
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    final InnerInviteMyFriendsToMyGroupActivity activity;
}
