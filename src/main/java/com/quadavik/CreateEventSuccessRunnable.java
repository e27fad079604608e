/*
 * Runs on the UI thread after a successful create and toggles the listener's edit mode off.
 */
package com.quadavik;

class CreateEventSuccessRunnable implements Runnable {
	final CreateEventCallback callback;

	CreateEventSuccessRunnable(CreateEventCallback callback) {
		this.callback = callback;
	}
	@Override
	public void run() {
		callback.listener.toggleEditMode();
	}
}
