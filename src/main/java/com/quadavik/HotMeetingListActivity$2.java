/*
 * Opens the check-in user list for a meeting when a row of the hot meeting list is tapped. It
 * passes the meeting's id and asks the next screen to hide its right navigation control. The work
 * sits between NBS trace enter and exit calls, so the agent records the tap.
 */
package com.quadavik;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellatro.client.android.adapterbean.MeetingAdapterBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotMeetingListActivity$2 implements AdapterView.OnItemClickListener {
    HotMeetingListActivity$2(HotMeetingListActivity hotmeetinglistactivity) {
        activity = hotmeetinglistactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> aadapterview, View view, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        // The item at the tapped position is cast to MeetingAdapterBean, so any other item type in
        // the adapter would throw ClassCastException here.
        MeetingAdapterBean meetingadapterbean = (MeetingAdapterBean) aadapterview.getItemAtPosition(i);
        Intent intent = new Intent(activity.getMainActivity(), MeetingCheckinUserListActivity.class);
        intent.putExtra("extra_meetingId", meetingadapterbean.mMeetingId);
        intent.putExtra("extra_hideNavRightControl", true);
        activity.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    final HotMeetingListActivity activity;
}
