/*
 * Shows a group's members in a grid, followed by action cells. loadGroup reads the group from
 * TempImGroupInfoCache and works out how many cells to show: one per member from getNineMembers,
 * plus an add cell, plus a remove cell when the user is the owner or a manager, capped at 8. The
 * view holder then fills cells by position from the end: the last cell is always "add", the one
 * before it is "remove" when either flag is set, and the rest are members. notifyDataSetChanged
 * reloads from the cache before redrawing.
 */
package com.bellatro.client.android.jmessage.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupBean;
import com.bellatro.client.android.jmessage.chat.card.UserProfile;
import com.bellatro.client.android.jmessage.chat.db.TempImGroupInfoCache;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class GroupMemberGridAdapter extends AbstractBaseAdapter {

    private ImGroupBean groupBean;
    private final ArrayList<UserProfile> members;
    /**
     * Set from isOwner; together with canRemoveMember it decides whether a remove cell is added.
     */
    private boolean canAddMember = false;
    private boolean canRemoveMember = false;
    /**
     * Cell count worked out in loadGroup; it stays at its previous value (0 at first) when the
     * cache has no group.
     */
    private int itemCount = 0;
    private long groupId;

    public GroupMemberGridAdapter(Context context, ViewGroup container, long groupId) {
        super(context, container);
        this.groupId = groupId;
        members = new ArrayList<UserProfile>();
        loadGroup();
    }

    private void loadGroup() {
        groupBean = TempImGroupInfoCache.getGroup(groupId);
        if (groupBean != null) {
            members.clear();
            members.addAll(groupBean.getNineMembers());

            // Either flag adds the remove cell, so a manager who is not the owner still sees it.
            canAddMember = groupBean.isOwner(getUser().getUserId());
            canRemoveMember = groupBean.isManager(getUser().getUserId());
            itemCount = members.size();
            itemCount++;
            if (canRemoveMember || canAddMember) {
                itemCount++;
            }
            // Capping cuts the member cells, not the action cells. With 9 members and the owner: 9
            // + 1 + 1 = 11, capped to 8, giving members 0 to 5, remove at 6 and add at 7.
            if (itemCount > 8) {
                itemCount = 8;
            }
        }
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberViewHolder holder;
        if (null == convertView) {
            holder = new GroupMemberViewHolder();
            convertView = inflater.inflate(R.layout.jmessage_chat_item_group_grid_member, parent, false);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupMemberViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloads before the superclass notifies the grid, so getCount and the flags are current
        // when the cells are rebound.
        loadGroup();
        super.notifyDataSetChanged();
    }

    private class GroupMemberViewHolder {
        @ViewInject(R.id.image)
        SimpleDraweeView avatarView;
        @ViewInject(R.id.text)
        TextView nameView;

        void bind(final int position) {
            // The last cell is always the add action, whatever the user's role. It carries groupId
            // as a tag for the shared click listener.
            if (position == getCount() - 1) {
                // 加群组成员
                FrescoHelper.loadResourceImage(avatarView, R.drawable.jmessage_chat_group_member_add_icon);
                nameView.setVisibility(View.INVISIBLE);
                avatarView.setTag(R.id.tag_group_id, groupId);
                avatarView.setOnClickListener(getActivityHelper().addGroupMemberClickListener);
            } else if ((canRemoveMember || canAddMember) && position == getCount() - 2) {
                // 踢群组成员
                FrescoHelper.loadResourceImage(avatarView, R.drawable.jmessage_chat_group_member_remove_icon);
                nameView.setVisibility(View.INVISIBLE);
                avatarView.setTag(R.id.tag_group_id, groupId);
                avatarView.setOnClickListener(getActivityHelper().removeGroupMemberClickListener);
            } else if (position < members.size()) {
                UserProfile userProfile = members.get(position);
                // As in ImGroupBean and ImMessageBean, getNickname answers the picture and getAvatar
                // the name.
                FrescoHelper.loadUrl(avatarView, userProfile.getNickname());
                nameView.setText(userProfile.getAvatar());
                nameView.setVisibility(View.VISIBLE);

                avatarView.setTag(R.id.tag_user_uid, userProfile.getUserId());
                avatarView.setOnClickListener(getActivityHelper().userAvatarClickListener);
            }
        }
    }
}
