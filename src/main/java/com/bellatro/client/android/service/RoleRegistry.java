package com.bellatro.client.android.service;

/**
 * Roles per group, keyed by event id. isMember accepts any number of user ids, including none.
 */
public interface RoleRegistry {

	public void setRole(int eventId, int role);
	
	public void leaveEvent(int eventId);
	
	public boolean isEmpty();
	
	/**
	 * @param eventId	The group id.
	 * @param uid		A list of user ID.
	 * @return
	 */
	public boolean isMember(int eventId, long... uid);
	
	/**
	 * Get current user role in given group. 
	 * @param eventId	The group id of the specified group.
	 * @return	The group role of current user.
	 */
	public int getRole(int eventId);
	

}
