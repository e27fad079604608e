/*
 * Runs the AddFriendCallback's failureCallback, so that failure step can be passed around as its
 * own Runnable.
 */
package com.bellatro.client.android.cache;

class AddFriendErrorRunnable implements Runnable{
	final AddFriendCallback outer;
	
	AddFriendErrorRunnable(AddFriendCallback cb){
		this.outer = cb;
	}
	
	@Override
	public void run() {
		outer.failureCallback.run();
	}

}
