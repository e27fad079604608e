/*
 * Button handler for the contact-limit dialog, reached through AddFriendResultRunnable's callback
 * chain. It closes that dialog, then sends a tracking event through the app service for the tap.
 */
package com.bellatro.client.android.cache;

import android.content.DialogInterface;

class VipJoinClickListener implements DialogInterface.OnClickListener{
	final AddFriendResultRunnable outer;
	VipJoinClickListener(AddFriendResultRunnable out){
		outer = out;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		outer.callback.clickListener.helper.closeContactLimitDialog();
		outer.callback.clickListener.helper.getAppService().pushTrackEvent("click_bugvip_after_addcontactlimit","加人脉超过限制数量的弹窗下，点击成为VIP",0,0L,0,null,null);
		
	}

}
