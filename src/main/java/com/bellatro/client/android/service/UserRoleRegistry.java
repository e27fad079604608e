/*
 * Keeps the current user's role for each event id in a SparseIntArray and answers role and
 * membership questions for that user. Events with no stored role report the stranger role, and
 * membership falls back to the MyJoinedEvents store when the given ids do not settle it.
 */
package com.bellatro.client.android.service;

import android.util.SparseIntArray;

import com.quadavik.db.MyJoinedEvents;
import com.bellatro.client.android.pojos.GroupRoleType;

public final class UserRoleRegistry implements RoleRegistry {

	/**
	 * Copied from the user once at construction; later changes to the User object are not seen
	 * here.
	 */
	public long uid;
	
	// Used to backup user group list.
	private final SparseIntArray roles = new SparseIntArray();
	
	public UserRoleRegistry(User user) {
		this.uid = user.uid;
		roles.clear();
	}
	
	public int getRole(int eventId) {
		// An event never passed to setRole yields GroupRoleType.STRANGER.value rather than the
		// array's zero default.
		return this.roles.get(eventId, GroupRoleType.STRANGER.value);
	}
	
	public void setRole(int eventId, int role) {
		this.roles.put(eventId, role);
	}
	
	public void leaveEvent(int eventId) {
		MyJoinedEvents.addJoinedEvent(uid, eventId);
	}
	
	
	/**
	 * The ids only decide membership by matching this registry's uid, whatever the event; for
	 * example uid 7 with arguments (3, 7) returns true without a lookup, while a null or
	 * non-matching list falls through to the stored joined-event record.
	 */
	public boolean isMember(int eventId, long ... uid) {
		boolean isMember = false;
		
		if(uid != null) {
			long user = 0;
			for(int i = 0, j = uid.length; i < j; i++) {
				user = uid[i];
				if(this.uid == user) {
					isMember = true;
					break;
				}
			}
		}
		
		if(!isMember) {
			isMember = MyJoinedEvents.findByUidAndEventId(this.uid, eventId) != null;
		}
		
		return isMember;
	}
	
	public boolean isEmpty() {
		// Reflects only roles stored through setRole, not the joined-event records used by
		// isMember.
		return this.roles.size() <= 0;
	}

}
