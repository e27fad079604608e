/*
 * Button handler that only closes the helper's contact-limit dialog, reached through
 * AddFriendResultRunnable's callback chain; it sends no tracking event.
 */
package com.bellatro.client.android.cache;

import android.content.DialogInterface;

class VipOpenClickListener implements DialogInterface.OnClickListener{
	final AddFriendResultRunnable outer;
	VipOpenClickListener(AddFriendResultRunnable out){
		outer = out;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		outer.callback.clickListener.helper.closeContactLimitDialog();
		
	}

}
