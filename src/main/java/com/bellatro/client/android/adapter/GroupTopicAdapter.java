/*
 * Binds group-topic beans to list rows that show the author, the subject with a five-line collapse
 * toggle, praise, comment, delete and share actions, and the latest reply. setRole sets the
 * canPraise and canDelete flags: the praise handler reads canPraise when clicked, and bind reads
 * canDelete when a row is bound. Each click handler finds its topic through the R.id.tag_bean tag
 * that bind puts on the clicked view. Praise and delete first change the local list and redraw it,
 * then call the user service with a null callback. The user, share and comment listeners are
 * public fields set by the owner, and bind attaches whatever value they hold at that moment.
 */
package com.bellatro.client.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadavik.R;
import com.quadavik.db.PraiseOrSpreadStore;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.GroupTopicAdapterBean;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.pojos.GroupRoleType;
import com.bellatro.client.android.service.User;
import com.bellatro.client.android.image.AvatarUrls;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.json.JSONArray;

/**
 * 群组会话Adapter
 * 
 */
public class GroupTopicAdapter extends AbstractBaseAdapter {
	/**
	 * Kept for invalidateViews after a praise and for keeping the scroll position when a subject
	 * collapses.
	 */
	private ListView listView;
	/**
	 * True for MEMBER, MANAGER and FOUNDER; read when a praise is clicked, so a later setRole
	 * applies right away.
	 */
	private boolean canPraise;
	/**
	 * True only for MANAGER and FOUNDER; read in bind, so rows show a changed value only once they
	 * are bound again.
	 */
	private boolean canDelete;
	private int role;
	/**
	 * Assign these before rows are bound, because bind copies the current reference onto each
	 * view.
	 */
	public View.OnClickListener onUserClickListener;
	public View.OnClickListener onShareClickListener;
	public View.OnClickListener onCommentClickListener;

	/**
	 * For example, MANAGER gives both flags true, while MEMBER allows praising but hides delete.
	 */
	public void setRole(int role) {
		this.role = role;
        canPraise = GroupRoleType.in(this.role, GroupRoleType.MEMBER, GroupRoleType.MANAGER, GroupRoleType.FOUNDER);
		canDelete = GroupRoleType.in(this.role, GroupRoleType.MANAGER, GroupRoleType.FOUNDER);
	}

	public GroupTopicAdapter(Context context, ListView listView) {
		super(context, listView);
		this.listView = listView;
	}

	@Override
	public AdapterBean getItemAt(int position) {
		return getTopicBean(position);
	}

	/**
	 * Casts the base class's item; any item that is not a GroupTopicAdapterBean throws
	 * ClassCastException here.
	 */
	public GroupTopicAdapterBean getTopicBean(int position) {
		return (GroupTopicAdapterBean)super.getItemAt(position);
	}

	@Override
	public Object getItem(int position) {
		return getTopicBean(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new TopicViewHolder();

			// A single row layout is used for all topics, so a recycled view always fits this
			// holder.
			convertView = inflater.inflate(R.layout.item_group_topic, parent, false);

			viewHolder.avatarView = (SimpleDraweeView)convertView.findViewById(R.id.user_icon);
			viewHolder.vipIcon = (ImageView)convertView.findViewById(R.id.ic_vip);
			viewHolder.vipIcon2 = (ImageView)convertView.findViewById(R.id.ic_vip_2);
			
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.text_name);
			viewHolder.vipBadge = (ImageView)convertView.findViewById(R.id.ic_member_vip);
			viewHolder.companyView = (TextView)convertView.findViewById(R.id.text_company);
			viewHolder.jobView = (TextView)convertView.findViewById(R.id.text_job);
			viewHolder.subjectView = (TextView)convertView.findViewById(R.id.text_subject);
			viewHolder.pickUpButton = (Button)convertView.findViewById(R.id.button_pick_up);
			viewHolder.timeView = (TextView)convertView.findViewById(R.id.text_time);

			viewHolder.praiseLayout = convertView.findViewById(R.id.praise_layout);
			viewHolder.commentLayout = convertView.findViewById(R.id.comment_layout);
			viewHolder.deleteLayout = convertView.findViewById(R.id.delete_layout);
			viewHolder.shareLayout = convertView.findViewById(R.id.share_layout);
			viewHolder.praiseCountView = (TextView)convertView.findViewById(R.id.text_praise_count);
			viewHolder.commentCountView = (TextView)convertView.findViewById(R.id.text_comment_count);
						
			viewHolder.latestReplyLayout = (ViewGroup)convertView.findViewById(R.id.latest_reply_layout);
			
			viewHolder.replyAvatarView = (SimpleDraweeView)convertView.findViewById(R.id.user_icon_reply);
			viewHolder.replyNameView = (TextView)convertView.findViewById(R.id.text_reply_name);
			viewHolder.replyVipBadge = (ImageView)convertView.findViewById(R.id.ic_member_vip_2);
			viewHolder.replyView = (TextView)convertView.findViewById(R.id.text_reply);
			viewHolder.replyTimeView = (TextView)convertView.findViewById(R.id.text_reply_time);
			
			viewHolder.jingIcon = (ImageView) convertView.findViewById(R.id.ic_marrow);
			viewHolder.topIcon = (ImageView) convertView.findViewById(R.id.ic_top);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TopicViewHolder) convertView.getTag();
		}

		viewHolder.bind(position);

		return convertView;
	}

	// 点赞单击事件回调
	private final View.OnClickListener onPraiseClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			NBSEventTraceEngine.onClickEventEnter(view, this);
			// The bean comes from the tag bind set on praiseLayout, so the handler needs no
			// position.
			GroupTopicAdapterBean topicAdapterBean = (GroupTopicAdapterBean)view.getTag(R.id.tag_bean);
			// Users whose role is outside canPraise get a toast and nothing is sent.
			if(canPraise){
				// A topic already recorded in PraiseOrSpreadStore for the current user is skipped
				// with no message.
				if(topicAdapterBean != null && 
						!PraiseOrSpreadStore.isPraiseOrSpread(getUser().uid, topicAdapterBean.id, 2)) {
					// The count goes up locally and invalidateViews redraws the rows before the
					// request is sent; with a null callback nothing here revisits the count
					// afterwards.
					topicAdapterBean.praiseCount++;
					listView.invalidateViews();
					getUserService().praiseTopic(topicAdapterBean.id, null);
					
					AnalyticsHelper.onEventWithLabel(context,"SC_GroupDynamic_Praise_v1635",
							"搜人脉_群动态_赞了群动态");
				}
			} else {
				Toast.makeText(context, R.string.error_non_group_members_non_actions, Toast.LENGTH_SHORT).show();
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	// 删除单击事件回调
	private final View.OnClickListener onDeleteClickListener = new View.OnClickListener() {
		
		// This one listener instance serves every row, so the field holds the bean from the latest
		// click and the dialog buttons read it when pressed.
		GroupTopicAdapterBean topic;
		
		void deleteTopic() {
			// The item is removed from the adapter and the list refreshed before the server is
			// asked to delete it.
			removeItem(topic);
			notifyDataSetChanged();
			getUserService().deleteTopic(topic.groupId, topic.id, null);
		}

		@Override
		public void onClick(View view) {
			NBSEventTraceEngine.onClickEventEnter(view, this);
			topic = (GroupTopicAdapterBean)view.getTag(R.id.tag_bean);
			if(topic != null){
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
		        builder.setMessage(R.string.confirm_delete);
		        builder.setNegativeButton(R.string.text_cancel, ActivityHelper.CANCEL_LISTENER);
		        builder.setPositiveButton(R.string.text_delete_group_topic, new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	deleteTopic();
		                dialog.dismiss();
		            }
		        });
		        // The delete-and-remove option is offered only for topics by another user, so
		        // users are never offered to remove themselves.
		        if(topic.uid != getUser().uid) {
	                // 删除且移除用户
	                builder.setNeutralButton(R.string.text_delete_group_topic_and_remove_user, new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                    	deleteTopic();
	                        // The member list is a one-element JSONArray holding the topic
	                        // author's uid.
	                        getUserService().removeGroupMembers(topic.groupId, new JSONArray().put(topic.uid), null);
	                        dialog.dismiss();
	                    }
	                });
		        }
		        AlertDialog dialog = builder.show();
		        // With cancel and outside touch both disabled, the dialog closes only through one
		        // of its buttons.
		        dialog.setCancelable(false);
		        dialog.setCanceledOnTouchOutside(false);
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	private class TopicViewHolder {
		SimpleDraweeView avatarView;
		ImageView vipBadge;
		TextView nameView;
		TextView companyView;
		TextView jobView;
		ImageView vipIcon;
		ImageView vipIcon2;
		TextView subjectView;
		Button pickUpButton;
		TextView timeView;
		
		View praiseLayout;
		View commentLayout;
		View deleteLayout;
		View shareLayout;
		TextView praiseCountView;
		TextView commentCountView;
		
		ViewGroup latestReplyLayout;
		
		SimpleDraweeView replyAvatarView;
		TextView replyNameView;
		ImageView replyVipBadge;
		TextView replyView;
		TextView replyTimeView;
		
		ImageView jingIcon;
		ImageView topIcon;
		
		/**
		 * Saved by bind so checkLinesRunnable, which may run later through post, knows which bean
		 * to update.
		 */
		private int position;
		
		final View.OnClickListener expandClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				// A row whose button has no bean tag yet ignores the click.
				GroupTopicAdapterBean bean = (GroupTopicAdapterBean) view.getTag(R.id.tag_bean);
				if (bean != null) {
					// Read before collapsing; setSelection puts the list back on that first
					// visible row once the expanded row shrinks.
					int firstVisiblePosition = listView.getFirstVisiblePosition();
					if (bean.mIsShowAllAtIsOver5Lines) {
						// 从展开到收缩
						subjectView.setMaxLines(5);
						pickUpButton.setText(R.string.text_show_more);
						listView.setSelection(firstVisiblePosition);
					} else {
						// 从收缩到展开
						subjectView.setMaxLines(Integer.MAX_VALUE);
						pickUpButton.setText(R.string.text_pack_up);
					}
					// The flag flips only after the views are changed, and bind reads it later to
					// restore the same max-lines state.
					bean.mIsShowAllAtIsOver5Lines = !bean.mIsShowAllAtIsOver5Lines;
				}
				NBSEventTraceEngine.onClickEventExit();
			}

		};
		
		final Runnable checkLinesRunnable = new Runnable() {
			@Override
			public void run() {
				GroupTopicAdapterBean bean = getTopicBean(position);
				// For example, a subject laid out in 7 lines sets mIsOver5Lines and shows the
				// button, while 5 lines hides it.
				bean.mIsOver5Lines = subjectView.getLineCount() > 5;
				if(bean.mIsOver5Lines) {
					// The button gets its bean tag here, which is what expandClickListener reads.
					pickUpButton.setTag(R.id.tag_bean, bean);
					pickUpButton.setVisibility(View.VISIBLE);
					pickUpButton.setText(
							bean.mIsShowAllAtIsOver5Lines ? R.string.text_pack_up : R.string.text_show_more);
					pickUpButton.setOnClickListener(expandClickListener);
				} else {
					pickUpButton.setVisibility(View.GONE);
				}
			}
		};

		void bind(int position) {
			// Stored on the holder so a check posted below still reaches this row's bean.
			this.position = position;
			
			GroupTopicAdapterBean topic = getTopicBean(this.position);
			nameView.setText(topic.uName);
			nameView.setTextColor(User.MemberColors.getColor(topic.member, User.MemberColors.DEFAULT_COLOR));
			vipBadge.setVisibility(topic.member > 0 ? View.VISIBLE : View.GONE);
			companyView.setText(topic.company);
			jobView.setText(topic.job);

			FrescoHelper.loadUrl(avatarView, AvatarUrls.smallAvatarUrl(topic.uid, topic.avatar));
			avatarView.setTag(R.id.tag_user_uid, topic.uid);
			avatarView.setOnClickListener(onUserClickListener);
			vipIcon.setVisibility(topic.vAuth == 1 ? View.VISIBLE : View.GONE);
			vipIcon2.setVisibility(topic.vAuth2 == 1 ? View.VISIBLE : View.GONE);
			// Integer.MAX_VALUE shows the whole subject when expanded; otherwise it is cut to five
			// lines.
			subjectView.setMaxLines(topic.mIsShowAllAtIsOver5Lines ? Integer.MAX_VALUE
					: 5);
			subjectView.setText(topic.subject);
			// Hidden first so a recycled row never keeps the previous topic's button;
			// checkLinesRunnable shows it again when needed.
			pickUpButton.setVisibility(View.GONE);
			timeView.setText(topic.mCreateTimeText);
			jingIcon.setVisibility(topic.isJing == 1 ? View.VISIBLE : View.GONE);
			topIcon.setVisibility(topic.isTop == 1 ? View.VISIBLE : View.GONE);

			// 判断是否收起
			if (subjectView.getLineCount() == 0) {
				subjectView.post(checkLinesRunnable);
			} else {
				checkLinesRunnable.run();
			}

			// Each action view carries the bean in R.id.tag_bean so the shared click handlers know
			// which topic was clicked.
			praiseLayout.setTag(R.id.tag_bean, topic);
			praiseLayout.setOnClickListener(onPraiseClickListener);
			praiseCountView.setText(String.valueOf(topic.praiseCount));
			praiseCountView.setVisibility(topic.praiseCount > 0 ? View.VISIBLE
					: View.GONE);

			commentLayout.setTag(R.id.tag_bean, topic);
			commentLayout.setOnClickListener(onCommentClickListener);
			commentCountView.setText(String.valueOf(topic.replyCount));
			commentCountView.setVisibility(topic.replyCount > 0 ? View.VISIBLE
					: View.GONE);
			
			// Visibility follows canDelete as it was when this row was bound.
			deleteLayout.setVisibility(canDelete ? View.VISIBLE : View.GONE);
			deleteLayout.setTag(R.id.tag_bean, topic);
			deleteLayout.setOnClickListener(onDeleteClickListener);

			shareLayout.setTag(R.id.tag_bean, topic);
			shareLayout.setOnClickListener(onShareClickListener);
			
			// 最新回复的用户
			if(topic.uid2 > 0L && StringUtils.isNotEmpty(topic.lastReplyComment)) {
				// The reply block appears only when uid2 is positive and the last reply text is
				// not empty; otherwise the whole block is hidden.
				latestReplyLayout.setVisibility(View.VISIBLE);
				// 显示用户头像
				FrescoHelper.loadUrl(replyAvatarView, AvatarUrls.smallAvatarUrl(topic.uid2, topic.avatar2));
				replyAvatarView.setTag(R.id.tag_user_uid, topic.uid2);
				replyAvatarView.setOnClickListener(onUserClickListener);
				replyNameView.setText(topic.uName2);
				replyNameView.setTextColor(User.MemberColors.getColor(topic.member2, User.MemberColors.DEFAULT_COLOR));
				replyVipBadge.setVisibility(topic.member2 > 0 ? View.VISIBLE : View.GONE);
				replyView.setText(topic.lastReplyComment);
				replyTimeView.setText(topic.mLastReplyTimeText);
			} else {
				// Hidden so a recycled row does not keep showing another topic's reply.
				latestReplyLayout.setVisibility(View.GONE);
			}
		}
	}
}
