/*
 * Binds each topic comment to a ListView row along with its nested replies, and handles deleting
 * either kind. getView inflates or reuses a row and hands it to a private holder. The holder's
 * bind fills the comment's fields and inflates one child view per reply into the replies layout.
 * The tag slots tag_bean and tag_data carry the comment bean and, on reply views, the reply object
 * to the shared reply and delete listeners. A delete asks for confirmation in a dialog, updates
 * the local list, then asks the user service to remove the item, and can also remove its author
 * from the group.
 */
package com.bellatro.client.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.client.android.adapterbean.GroupTopicCommentAdapterBean;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.service.User;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;

public class GroupTopicCommentAdapter extends AbstractBaseAdapter {

    /**
     * Pattern yyyyMMdd-HH:mm:ss with US locale; a single SimpleDateFormat instance is not
     * thread-safe, so it must not be used from several threads at once.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd-HH:mm:ss", Locale.US);

    //用户图标点击事件
    public View.OnClickListener onAvatarClickListener;

    //回复点击事件
    public View.OnClickListener onReplyClickListener;

    /**
     * Sent with every removeTopicComment call and with removeGroupMembers, so it must be set
     * before any delete is confirmed.
     */
    public int groupId;

    /**
     * Passed to removeTopicComment for both comment and reply deletes.
     */
    public int topicId;

    /** Whether the signed-in user is a member of the topic's group; only members may praise. */
    public boolean isGroupMember;

    /**
     * Shared by comment delete views and reply delete views: a view tagged only with tag_bean is a
     * comment, one that also has tag_data is a reply.
     */
    private final View.OnClickListener onDeleteClickListener = new View.OnClickListener() {

        // Overwritten on every tap and read later by the dialog buttons through performDelete, so
        // the buttons act on the most recently tapped item.
        private GroupTopicCommentAdapterBean bean;

        private GroupTopicCommentAdapterBean.Reply reply;

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // For a comment's own delete view tag_data is never set by bind, so reply is null and
            // the comment itself is the target.
            bean = (GroupTopicCommentAdapterBean) v.getTag(R.id.tag_bean);
            reply = (GroupTopicCommentAdapterBean.Reply) v.getTag(R.id.tag_data);
            // Without a tag_bean tag no dialog is shown and nothing is deleted.
            if (bean != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.confirm_delete);
                builder.setNegativeButton(R.string.text_cancel, ActivityHelper.DISMISS_LISTENER);
                // The "delete and remove member" choice appears only when the tapped comment or
                // reply was written by someone other than the current user. It removes that
                // comment's or reply's author.
                if ((reply != null ? reply.uid : bean.uid) != getUser().uid) {
                    builder.setNeutralButton(R.string.text_delete_group_topic_and_remove_user, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            performDelete();
                            // The author is sent as a one-element JSON array, e.g. [uid];
                            // performDelete has already changed the local list before this request
                            // is made.
                            getUserService().removeGroupMembers(groupId, new JSONArray().put(reply != null ? reply.uid : bean.uid), null);
                            dialog.dismiss();
                        }
                    });
                }
                builder.setPositiveButton(R.string.text_delete_group_topic, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        performDelete();
                        dialog.dismiss();
                    }
                });
                // Cancelable false and no outside-touch cancel mean the dialog closes only through
                // one of its buttons.
                AlertDialog dialog = builder.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        // Deletes only locally before requesting server removal, with a null callback. A reply is
        // removed from its comment's mReplies and the request uses type 2 with the reply id. A
        // comment is removed from the adapter and the request uses type 1 with the comment id.
        void performDelete() {
            if (bean != null) {
                if (reply != null) {
                    // If the comment has no reply list, nothing happens, including no server
                    // request.
                    if (bean.mReplies != null) {
                        bean.mReplies.remove(reply);
                        // hasReply is kept equal to the remaining count; bind hides the reply
                        // container once it reaches zero.
                        bean.hasReply = bean.mReplies.size();
                        // The item count is unchanged, so redrawing the visible rows is enough to
                        // rebuild their reply views.
                        if (parent instanceof ListView) {
                            ((ListView) parent).invalidateViews();
                        }
                        getUserService().removeTopicComment(reply.id, groupId, topicId, 2, null);
                    }
                } else {
                    removeItem(bean);
                    notifyDataSetChanged();
                    getUserService().removeTopicComment(bean.id, groupId, topicId, 1, null);
                }
            }
        }
    };

    //是否可以回复
    public boolean canReply = false;

    //是否可以删除评论
    public boolean canDelete = false;

    public GroupTopicCommentAdapter(Context context, ListView parent) {
        super(context, parent);
    }

    public GroupTopicCommentAdapterBean getBean(int position) {
        return (GroupTopicCommentAdapterBean) super.getItemAt(position);
    }

    @Override
    public AdapterBean getItemAt(int position) {
        return getBean(position);
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupTopicCommentViewHolder holder = null;
        // Row views are inflated once and their child lookups cached in the holder; recycled rows
        // reuse the holder stored in the view's tag.
        if (convertView == null) {
            holder = new GroupTopicCommentViewHolder();
            convertView = inflater.inflate(R.layout.item_group_topic_comment, parent, false);
            holder.globalLayout = (ViewGroup) convertView.findViewById(R.id.global_layout);
            holder.avatarIcon = (SimpleDraweeView) convertView.findViewById(R.id.user_icon);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.ic_vip);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
            holder.memberVipIcon = (ImageView) convertView.findViewById(R.id.ic_member_vip);
            holder.commentText = (TextView) convertView.findViewById(R.id.text_comment);
            holder.timeText = (TextView) convertView.findViewById(R.id.text_time);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_right_pl);
            holder.replyContainer = (ViewGroup) convertView.findViewById(R.id.reply_container);
            holder.repliesLayout = (ViewGroup) convertView.findViewById(R.id.replies_layout);
            holder.deleteText = (TextView) convertView.findViewById(R.id.text_delete);
            convertView.setTag(holder);
        } else {
            holder = (GroupTopicCommentViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    private class GroupTopicCommentViewHolder {
        SimpleDraweeView avatarIcon;

        ImageView vipIcon;

        TextView nameText;

        ImageView memberVipIcon;

        TextView commentText;

        TextView timeText;

        ImageView arrowIcon;

        ViewGroup replyContainer;

        ViewGroup repliesLayout;

        TextView deleteText;

        ViewGroup globalLayout;

        void bind(int position) {
            GroupTopicCommentAdapterBean bean = getBean(position);
            FrescoHelper.loadUrl(avatarIcon, AvatarUrls.smallAvatarUrl(bean.uid, bean.avatar));
            // The author's uid is stored as a Long under tag_user_uid for the avatar click
            // listener to read.
            avatarIcon.setTag(R.id.tag_user_uid, Long.valueOf(bean.uid));
            avatarIcon.setOnClickListener(onAvatarClickListener);
            vipIcon.setVisibility(bean.vAuth == 1 ? View.VISIBLE : View.GONE);
            nameText.setText(bean.uName);
            // Name colour depends on the membership level, with DEFAULT_COLOR passed as the
            // fallback.
            nameText.setTextColor(User.MemberColors.getNameColor(bean.member, User.MemberColors.DEFAULT_COLOR));
            memberVipIcon.setVisibility(bean.member > 0 ? View.VISIBLE : View.GONE);
            commentText.setText(bean.content);
            timeText.setText(bean.mShowCreateTimeDateText);
            arrowIcon.setTag(R.id.tag_bean, bean);
            arrowIcon.setOnClickListener(onReplyClickListener);
            arrowIcon.setVisibility(canReply ? View.VISIBLE : View.GONE);
            deleteText.setVisibility(canDelete ? View.VISIBLE : View.GONE);
            deleteText.setTag(R.id.tag_bean, bean);
            deleteText.setOnClickListener(onDeleteClickListener);
            globalLayout.setTag(R.id.tag_bean, bean);
            globalLayout.setBackgroundResource(R.drawable.item_topic1_bg);
            // Tapping the whole row opens a reply only when canReply is set.
            if (canReply) {
                globalLayout.setOnClickListener(onReplyClickListener);
            }
            // Recycled rows still hold the previous comment's reply views, so they are cleared on
            // every bind.
            repliesLayout.removeAllViews();
            // hasReply is used as a count; the loop then walks mReplies itself.
            if (bean.hasReply > 0) {
                replyContainer.setVisibility(View.VISIBLE);
                View lastView = null;
                for (GroupTopicCommentAdapterBean.Reply reply : bean.mReplies) {
                    // A fresh view is inflated for every reply on every bind; reply views are not
                    // recycled.
                    lastView = inflater.inflate(R.layout.topic_item_group_topic_comment_reply, null, false);
                    SimpleDraweeView avatarIcon = (SimpleDraweeView) lastView.findViewById(R.id.user_icon);
                    FrescoHelper.loadUrl(avatarIcon, AvatarUrls.smallAvatarUrl(reply.uid, reply.avatar));
                    avatarIcon.setTag(R.id.tag_user_uid, Long.valueOf(reply.uid));
                    avatarIcon.setOnClickListener(onAvatarClickListener);
                    ((TextView) lastView.findViewById(R.id.text_name)).setText(reply.uName);
                    ((TextView) lastView.findViewById(R.id.text_name)).setTextColor(User.MemberColors.getNameColor(reply.member, User.MemberColors.DEFAULT_COLOR));
                    lastView.findViewById(R.id.ic_member_vip).setVisibility(reply.member > 0 ? View.VISIBLE : View.GONE);
                    ((TextView) lastView.findViewById(R.id.text_comment)).setText(reply.content);
                    ((TextView) lastView.findViewById(R.id.text_time)).setText(reply.showCreateTimeText);
                    View deleteView = lastView.findViewById(R.id.text_delete);
                    deleteView.setVisibility(canDelete ? View.VISIBLE : View.GONE);
                    // Carrying both the comment and the reply lets performDelete remove the reply
                    // from its comment's list.
                    deleteView.setTag(R.id.tag_bean, bean);
                    deleteView.setTag(R.id.tag_data, reply);
                    deleteView.setOnClickListener(onDeleteClickListener);
                    ((ImageView) lastView.findViewById(R.id.ic_vip)).setVisibility(reply.vAuth == 1 ? View.VISIBLE : View.GONE);
                    // Same tags as the delete view, so the reply listener can tell which reply was
                    // tapped.
                    lastView.setTag(R.id.tag_bean, bean);
                    lastView.setTag(R.id.tag_data, reply);
                    if (canReply) {
                        lastView.setOnClickListener(onReplyClickListener);
                    }
                    repliesLayout.addView(lastView);
                }
                // Only the last reply loses its divider; with three replies, the first two keep
                // their cut_line.
                if (lastView != null) {
                    lastView.findViewById(R.id.cut_line).setVisibility(View.GONE);
                }
            } else {
                replyContainer.setVisibility(View.GONE);
            }
        }
    }
}
