/*
 * Renders a list of comments. Each row shows the commenter's name, the comment text and the time,
 * and stacks every reply to that comment beneath it as an indented row. getView creates or reuses
 * a row with its cached holder, then bind fills the row from the comment bean at that position and
 * rebuilds the reply rows from scratch through createReplyView. Taps on a name go to the reply
 * listener, with the user id tagged on the view. Taps on the row or its button go to the item
 * listener, which gets the comment bean, plus the reply bean on reply rows.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.adapterbean.CommentAdapterBean;
import com.bellatro.client.android.adapterbean.CommentAdapterBean.ReplyAdapterBean;

public class CommentAdapter extends CommentAdapter2 {

	public CommentAdapter(Context context, ListView listView) {
		super(context, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder;
		// A new row is inflated once and its looked-up views are stored in the tag. A recycled row
		// gets its holder back from the tag, so findViewById runs only once per row view.
		if (convertView == null) {
			viewHolder = new CommentViewHolder();
			// Passing the parent while not attaching applies the layout params from the XML. The
			// list attaches the row itself.
			convertView = inflater.inflate(R.layout.item_trend_comment_adapter_view, parent, false);
			viewHolder.globalLayout = convertView.findViewById(R.id.global_layout);
			viewHolder.textName = (TextView) convertView.findViewById(R.id.text_name);
			viewHolder.textReason = (TextView) convertView.findViewById(R.id.text_reason);
			viewHolder.textComment = (TextView) convertView.findViewById(R.id.text_comment);
			viewHolder.textTime = (TextView) convertView.findViewById(R.id.text_time);
			viewHolder.buttonComment = (Button) convertView.findViewById(R.id.button_comment);
			viewHolder.repliesLayout = (ViewGroup) convertView.findViewById(R.id.replies_layout);
			convertView.setTag(viewHolder);//缓存
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
		
		// Binding runs on every call, because a recycled row still shows the previous position's
		// data.
		viewHolder.bind(position);
		
		return convertView;
	}
	
	/**
	 * 视图持有者，缓存视图的显示
	 */
	private class CommentViewHolder {
		/**
		 * 全局
		 */
		View globalLayout;
		
		/**
		 * 名字
		 */
		TextView textName;
		/**
		 * 名字后的前缀
		 */
		TextView textReason;
		/**
		 * 评论
		 */
		TextView textComment;
		/**
		 * 时间
		 */
		TextView textTime;
		/**
		 * 评论按钮
		 */
		Button buttonComment;

		/**
		 * 回复列表
		 */
		ViewGroup repliesLayout;

		/**
		 * 创建回复View
		 */
		private View createReplyView(CommentAdapterBean bean, ReplyAdapterBean replyBean) {
			// Reply rows reuse the comment item layout. With a null root, the layout attributes of
			// the XML root are not applied.
			View globalLayout = inflater.inflate(R.layout.item_trend_comment_adapter_view, null);
			View globalView = globalLayout.findViewById(R.id.global_layout);
			TextView textName = (TextView) globalLayout.findViewById(R.id.text_name);
			TextView textReason = (TextView) globalLayout.findViewById(R.id.text_reason);
			TextView textComment = (TextView) globalLayout.findViewById(R.id.text_comment);
			TextView textTime = (TextView) globalLayout.findViewById(R.id.text_time);
			Button buttonComment = (Button) globalLayout.findViewById(R.id.button_comment);

			textName.setText(replyBean.mUName);
			// Replies get the "回复：" label, while top-level comments get a bare "：", so the two
			// kinds of row read differently.
			textReason.setText("回复：");
			textComment.setText(replyBean.mComment);
			textTime.setText(replyBean.mDiffShowTime);

			if (replyClickListener != null) {
				textName.setTag(R.id.tag_user_uid, replyBean.mUid);//绑定用户ID
				textName.setOnClickListener(replyClickListener);
			}
			
			// Reply rows also carry tag_reply. Top-level rows never set it, so the click handler
			// reads null there and can tell a comment click from a reply click.
			if (buttonComment.getVisibility() == View.VISIBLE && itemClickListener != null) {
				buttonComment.setTag(R.id.tag_bean, bean);
				buttonComment.setTag(R.id.tag_reply, replyBean);
				buttonComment.setOnClickListener(itemClickListener);
				globalView.setTag(R.id.tag_bean, bean);
				globalView.setTag(R.id.tag_reply, replyBean);
				globalView.setOnClickListener(itemClickListener);
			}
			
			// Indents the reply. For example, a left padding of 10 becomes 30, and the right
			// padding becomes 10, the original left value.
			globalView.setPadding(globalView.getPaddingLeft() * 3, globalView.getPaddingTop(), globalView.getPaddingLeft(), globalView.getPaddingBottom());
			return globalLayout;
		}
		
		/**
		 * 视图绑定数据
		 */
		private void bind(final int position){
			CommentAdapterBean bean = getCommentBean(position);
			textName.setText(bean.mUName);
			textReason.setText("：");
			textComment.setText(bean.mComment);
			textTime.setText(bean.mDiffShowTime);
			
			if (replyClickListener != null) {
				textName.setTag(R.id.tag_user_uid, bean.mUid);//绑定用户ID
				textName.setOnClickListener(replyClickListener);
			}
			
			if (buttonComment.getVisibility() == View.VISIBLE && itemClickListener != null) {
				buttonComment.setTag(R.id.tag_bean, bean);
				buttonComment.setOnClickListener(itemClickListener);
				globalLayout.setTag(R.id.tag_bean, bean);
				globalLayout.setOnClickListener(itemClickListener);
			}
			
			// Clears the replies left from the last binding of a recycled row. Without this step,
			// reply rows would pile up on each rebind.
			repliesLayout.removeAllViews();
			// A null or empty reply list hides the container, so no blank space is left under the
			// comment.
			if (bean.mReplies != null && !bean.mReplies.isEmpty()) {
				repliesLayout.setVisibility(View.VISIBLE);
				for(final ReplyAdapterBean replyBean: bean.mReplies) {
					repliesLayout.addView(createReplyView(bean, replyBean));
				}
			} else {
				repliesLayout.setVisibility(View.GONE);
			}
		}
	}

}
