/*
 * Adapter for circle comment messages. Each row shows the commenter's avatar, badges, name,
 * optional event text, content and time, plus a nested list of replies that is rebuilt on every
 * bind. The owner assigns both click listeners as public fields. replyClickListener receives
 * avatar taps, with the user id stored in the tag_user_uid tag. itemClickListener receives row and
 * arrow taps, with the comment in tag_bean and, for replies, the reply in tag_reply. A bean's
 * typeOf decides which arrow is shown, whether the row is clickable, and whether the list treats
 * the row as enabled.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.CommentAdapterBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.service.User;

/**
 * 圈子评论消息列表
 * 
 */
public class CommentAdapter2 extends AbstractBaseAdapter {

	public View.OnClickListener replyClickListener;
	public View.OnClickListener itemClickListener;

	public CommentAdapter2(Context context, ListView listView) {
		super(context, listView);
	}

	public CommentAdapterBean  getCommentBean(int position){
		return (CommentAdapterBean)super.getItemAt(position);
	}
	
	@Override
	public AdapterBean getItemAt(int position) {
		return getCommentBean(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getCommentBean(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder;
		if (convertView == null) {
			holder = new CommentHolder();
			convertView = inflater.inflate(R.layout.item_trend_pl, parent, false);
			holder.globalLayout = convertView.findViewById(R.id.global_layout);
			holder.userIcon = (SimpleDraweeView) convertView.findViewById(R.id.user_icon);
			holder.vipIcon = (ImageView) convertView.findViewById(R.id.ic_vip);
			holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
			holder.memberIcon = (ImageView) convertView.findViewById(R.id.ic_member_vip);
			holder.surplusView = (TextView) convertView.findViewById(R.id.text_name_surplus);
			holder.infoView = (TextView) convertView.findViewById(R.id.text_info);
			holder.contentView = (TextView) convertView.findViewById(R.id.text_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.text_time);
			holder.arrowRightPl = convertView.findViewById(R.id.arrow_right_pl);
			holder.arrowRight = (ImageView) convertView.findViewById(R.id.arrow_right);
			holder.replyContainer = (ViewGroup) convertView.findViewById(R.id.reply_container);
			holder.repliesLayout = (ViewGroup) convertView.findViewById(R.id.replies_layout);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}
	
	@Override
	public boolean isEnabled(int position) {
		CommentAdapterBean bean = getCommentBean(position);
		int type = bean.typeOf;
		// Types 0, 2, 3 and 4 are enabled. Type 1 shows an arrow in bind but is still disabled,
		// and -1, -2 and any other value are disabled as well.
		boolean enabled = type == 0 || type == 2 || type == 3 || type == 4;
		return enabled;
	}

	private class CommentHolder {
		View globalLayout;
		SimpleDraweeView userIcon;
		ImageView vipIcon;
		TextView nameView;
		ImageView memberIcon;
		TextView surplusView;
		TextView infoView;
		TextView contentView;
		TextView timeView;
		View arrowRightPl;
		ImageView arrowRight;
		ViewGroup replyContainer;
		ViewGroup repliesLayout;

		private View buildReplyView(CommentAdapterBean bean, CommentAdapterBean.ReplyAdapterBean reply){
			// Each reply view is inflated without a parent and filled directly rather than through
			// a holder, so every bind creates new reply views.
			View retView = inflater.inflate(R.layout.item_trend_pl_reply, null);
			SimpleDraweeView icon = (SimpleDraweeView) retView.findViewById(R.id.user_icon);
			FrescoHelper.loadUrl(icon, AvatarUrls.smallAvatarUrl(reply.mUid, reply.mAvatar));
			icon.setTag(R.id.tag_user_uid, reply.mUid);
            // Unlike the main avatar, a reply avatar gets the listener even when
            // replyClickListener is null.
            icon.setOnClickListener(replyClickListener);
			View vipIcon = retView.findViewById(R.id.ic_vip);
			// A reply shows the verified badge for any positive mVAuth, whereas the comment row
			// shows it only when mVAuth is exactly 1.
			vipIcon.setVisibility(reply.mVAuth > 0 ? View.VISIBLE : View.GONE);
			TextView nameView = (TextView) retView.findViewById(R.id.text_name);
			nameView.setText(reply.mUName);
			nameView.setTextColor(User.MemberColors.getColor(reply.mMember, User.MemberColors.DEFAULT_COLOR));
			View memberIcon = retView.findViewById(R.id.ic_member_vip);
			memberIcon.setVisibility(reply.mMember > 0 ? View.VISIBLE : View.GONE);
			TextView surplusView = (TextView) retView.findViewById(R.id.text_name_surplus);
			surplusView.setText(reply._mSurplus);
			TextView infoView = (TextView) retView.findViewById(R.id.text_info);
			infoView.setText(reply.mEventDesc);
			infoView.setVisibility(StringUtils.isNotEmpty(reply.mEventDesc)?View.VISIBLE:View.GONE);
			TextView contentView = (TextView) retView.findViewById(R.id.text_content);
			contentView.setText(reply.mComment);
			TextView timeView = (TextView) retView.findViewById(R.id.text_time);
			timeView.setText(reply.mDiffShowTime);
			View arrowRightPl = retView.findViewById(R.id.arrow_right_pl);
			// Reply rows never show either arrow.
			arrowRightPl.setVisibility(View.GONE);
			View arrowRight = retView.findViewById(R.id.arrow_right);
            arrowRight.setVisibility(View.GONE);

            View globalLayout = retView.findViewById(R.id.global_layout);
            // A reply tap carries both the parent comment and the reply, so the listener can read
            // which comment and which reply were tapped.
            globalLayout.setTag(R.id.tag_bean, bean);
            globalLayout.setTag(R.id.tag_reply, reply);
            globalLayout.setOnClickListener(itemClickListener);
			return retView;
		}
		
		public void bind(int position) {
			CommentAdapterBean bean = getCommentBean(position);
			// Only the avatar is null-checked; every other view is dereferenced as though the
			// layout always contains it.
			if (userIcon != null) {
				FrescoHelper.loadUrl(userIcon, AvatarUrls.smallAvatarUrl(bean.mUid, bean.mAvatar));
				//设置了监听时才响应头像点击
				if(replyClickListener != null){
					userIcon.setTag(R.id.tag_user_uid, bean.mUid);
					userIcon.setOnClickListener(replyClickListener);
				}
			}
			
            vipIcon.setVisibility(bean.mVAuth == 1 ? View.VISIBLE : View.GONE);
            nameView.setText(bean.mUName);
            nameView.setTextColor(User.MemberColors.getColor(bean.mMember, User.MemberColors.DEFAULT_COLOR));
            memberIcon.setVisibility(bean.mMember > 0 ? View.VISIBLE : View.GONE);
            surplusView.setText(bean._mSurplus);
            infoView.setText(bean.mEventDesc);
            infoView.setVisibility(StringUtils.isNotEmpty(bean.mEventDesc)?View.VISIBLE:View.GONE);
            contentView.setText(bean.mComment);
            timeView.setText(bean.mDiffShowTime);
            
            // Both arrows are reset first because the row may be recycled. The switch then turns
            // at most one back on: types 0 to 4 show arrowRight, -2 shows arrowRightPl, and -1 or
            // any other value shows neither.
            arrowRightPl.setVisibility(View.GONE);
            arrowRight.setVisibility(View.GONE);
			switch (bean.typeOf) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				arrowRight.setVisibility(View.VISIBLE);
				break;
			case -2:
				arrowRightPl.setVisibility(View.VISIBLE);
				break;
			case -1:
				arrowRightPl.setVisibility(View.GONE);
				arrowRight.setVisibility(View.GONE);
				break;
			}
			
			//右侧消息评论栏点击
			if (arrowRightPl.getVisibility() == View.VISIBLE && itemClickListener != null) {
				// The arrow and the whole row become clickable only when the comment arrow is
				// visible (type -2) and a listener is set. Otherwise, tags and listeners are
				// cleared so that a recycled row keeps nothing from its previous item.
				arrowRightPl.setTag(R.id.tag_bean, bean);
				arrowRightPl.setOnClickListener(itemClickListener);
				globalLayout.setTag(R.id.tag_bean, bean);
				globalLayout.setOnClickListener(itemClickListener);
			} else {
				arrowRightPl.setTag(R.id.tag_bean, null);
				arrowRightPl.setOnClickListener(null);
				// A view stays clickable after a null listener is set, so clickability is turned
				// off explicitly.
				arrowRightPl.setClickable(false);
				globalLayout.setTag(R.id.tag_bean, null);
				globalLayout.setOnClickListener(null);
				globalLayout.setClickable(false);
			}
			// Old reply views are removed first, since a recycled row still holds the replies of
			// the item it showed before.
			repliesLayout.removeAllViews();
			// A null or empty reply list hides the whole reply container.
			if(bean.mReplies != null && !bean.mReplies.isEmpty()){
				replyContainer.setVisibility(View.VISIBLE);
				for(CommentAdapterBean.ReplyAdapterBean reply:bean.mReplies){
					repliesLayout.addView(buildReplyView(bean, reply));
				}
			}else{
				replyContainer.setVisibility(View.GONE);
			}
		}
	}
}
