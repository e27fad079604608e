/*
 * Handles a tap on a topic's share control: it reads the topic bean tagged on the tapped view,
 * builds the activity's share dialog with six items on the first tap, shows the dialog and logs an
 * analytics event. The dialog's item listener reads topicBean from this listener's field when an
 * item is picked, so a reused dialog always shares the topic tapped last. Item positions 0 to 5
 * follow the order passed to addItems, and each position calls a share helper obtained from the
 * activity.
 */
package com.quadavik;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import com.bellatro.client.android.adapterbean.GroupTopicAdapterBean;
import com.bellatro.client.android.dialog.ShareGridDialog;
import com.bellatro.client.android.entity.constant.GroupConstant;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupInnerTopicListActivity$6 implements View.OnClickListener {
	/**
	 * Overwritten on every tap before the dialog is shown; the dialog's item listener reads it
	 * only when an item is picked.
	 */
	GroupTopicAdapterBean topicBean;

	final GroupInnerTopicListActivity activity;

	GroupInnerTopicListActivity$6(GroupInnerTopicListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		this.topicBean = ((GroupTopicAdapterBean) v.getTag(R.id.tag_bean));
		// The dialog is kept on the activity, so the items and the listener are attached only when
		// it is first built; without this check, every tap would add the six items again.
		if (this.activity.shareDialog == null) {
			ShareGridDialog.ShareItem weiboItem = new ShareGridDialog.ShareItem(R.drawable.snspanelweibo, R.string.text_sinaweibo);
			ShareGridDialog.ShareItem qqItem = new ShareGridDialog.ShareItem(R.drawable.snspanelqq, R.string.text_tencent_qq);
			ShareGridDialog.ShareItem wechatItem = new ShareGridDialog.ShareItem(R.drawable.snspanelwechatsession, R.string.text_wechat_friend);
			ShareGridDialog.ShareItem wechatTimelineItem = new ShareGridDialog.ShareItem(R.drawable.snspanelwechattimeline, R.string.text_wechat_ground);
			ShareGridDialog.ShareItem emailItem = new ShareGridDialog.ShareItem(R.drawable.snspanelemail, R.string.text_email);
			ShareGridDialog.ShareItem linkedinItem = new ShareGridDialog.ShareItem(R.drawable.snspanellinkedin, R.string.text_linkedin);
			this.activity.shareDialog = new ShareGridDialog(this.activity.getMainActivity());
			this.activity.shareDialog.addItems(weiboItem, qqItem, wechatItem, wechatTimelineItem, emailItem, linkedinItem);
			activity.shareDialog.setItemClickListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// These values are read when an item is picked, not when the dialog is built,
					// so they come from the latest topicBean; groupId is taken from the topic's id
					// and topicId from its uid.
					int groupType = activity.groupType;
					int groupId = topicBean.id;
					String groupLabel = GroupConstant.getGroupName(groupType);
					String topicTitle = topicBean.subject;
					String ext = topicBean.uName;
					long topicId = topicBean.uid;
					int iconResId = GroupConstant.getGroupIconDrawableResouce(activity.groupType);
					// which is the item's index in the addItems order, for example 2 for the third
					// item; any value outside 0 to 5 matches no case and does nothing.
					switch (which) {
					case 0:
						activity.getThirdPartShareTools()
								.shareToSinaWeibo("grouptopiclist", groupLabel, topicTitle, ext, topicId, iconResId, new Runnable() {

									@Override
									public void run() {
										// This callback, given to the first share call, shares the
										// helper's share bitmap with the same label and topic id.
										Bitmap bitmap = activity.getThirdPartShareTools().getShareBitmap();
										activity.getThirdPartShareTools().shareBitmapToSinaWeibo("grouptopiclist", groupLabel, bitmap, topicId, null);
									}
								});
						break;
					case 1:
						activity.getThirdPartShareTools().shareToQQ("grouptopiclist", groupLabel, topicTitle, ext, topicId, null);
						break;
					case 2:
						// Positions 2 and 3 make the same call and differ only in the final
						// boolean; nothing is shared when the availability check fails.
						if (activity.getThirdPartShareTools().isWeChatAvailable()) {
							activity.getThirdPartShareTools().shareToWeChat("grouptopiclist", groupLabel, topicTitle, ext, groupType, groupId, iconResId, topicId,
									true);
						}
						break;
					case 3:
						if (activity.getThirdPartShareTools().isWeChatAvailable()) {
							activity.getThirdPartShareTools().shareToWeChat("grouptopiclist", groupLabel, topicTitle, ext, groupType, groupId, iconResId, topicId,
									false);
						}
						break;
					case 4:
						activity.getThirdPartShareTools().shareByEmail("grouptopiclist", groupLabel, topicTitle, ext, topicId);
						break;
					case 5:
						// Only this branch copies the topic fields onto the activity, and it does
						// so before the availability check, so they stay set even when nothing is
						// shared.
						activity.shareSubject = topicBean.subject;
						activity.shareUserName = topicBean.uName;
						activity.shareUid = topicBean.uid;
						if (activity.getThirdPartShareTools().isLinkedInAvailable()) {
							activity.getThirdPartShareTools().shareToLinkedIn("grouptopiclist", activity.shareSubject, activity.shareUserName, activity.shareUid);
						}
						break;
					}
				}
			});
		}
		// Runs on every tap, whether the dialog was just built or reused.
		activity.shareDialog.show();
		AnalyticsHelper.onEventWithLabel(activity.getMainActivity(), "SC_GroupDynamic_Share_v1635", "搜人脉_群动态_点击分享群动态");
		NBSEventTraceEngine.onClickEventExit();  
	}
}
