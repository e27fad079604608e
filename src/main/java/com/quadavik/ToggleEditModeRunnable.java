/*
 * Runs on the UI thread after a successful event update and toggles edit mode off through the
 * click listener.
 */
package com.quadavik;

class ToggleEditModeRunnable implements Runnable {
		final UpdateEventCallback callback;

		ToggleEditModeRunnable(UpdateEventCallback callback) {
			this.callback = callback;
		}
		@Override
		public void run() {
			callback.listener.toggleEditMode();
		}
	}
