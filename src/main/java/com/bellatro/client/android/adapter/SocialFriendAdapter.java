/*
 * Lists LinkedIn contacts by reusing WeiboUserAdapter's row binding and adding its own avatar
 * loading. getBean casts items to LinkedInUserAdapterBean, and the overridden getUserItem returns
 * that cast, so inherited code sees the same objects. The holder's bind runs the parent binding
 * first and then loads the avatar by LinkedIn id. The avatar loader's cache is cleared together
 * with the inherited caches.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.adapterbean.LinkedInUserAdapterBean;
import com.bellatro.client.android.adapterbean.WeiboUserAdapterBean;
import com.bellatro.client.android.image.UserImageLoader;

/**
 * LinkedIn 好友列表的adapter
 */
public class SocialFriendAdapter extends WeiboUserAdapter {
    protected UserImageLoader avatarLoader = new UserImageLoader(context, 8, R.drawable.user_photo);

    public SocialFriendAdapter(Context context, ListView parent) {
        super(context, parent);
    }

    public LinkedInUserAdapterBean getBean(int position) {
        // Calls the parent's getUserItem, not the overridden one, so getBean and getUserItem do
        // not call each other endlessly.
        return (LinkedInUserAdapterBean) super.getUserItem(position);
    }

    @Override
    public AdapterBean getItemAt(int position) {
        return getBean(position);
    }

    @Override
    public WeiboUserAdapterBean getUserItem(int position) {
        return getBean(position);
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SocialFriendViewHolder holder = null;
        if (null == convertView) {
            holder = new SocialFriendViewHolder();
            convertView = inflater.inflate(R.layout.item_weibo_friend_or_linkedin_friend, parent, false);
            // Only avatarIcon is declared here; the other holder fields come from WeiboUserHolder
            // and are filled for its bind.
            holder.avatarIcon = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.ic_member_vip);
            holder.introView = (TextView) convertView.findViewById(R.id.text_intro);
            holder.reasonView = (TextView) convertView.findViewById(R.id.text_reason);
            holder.cardExchangeView = convertView.findViewById(R.id.add_button);
            holder.inviteView = convertView.findViewById(R.id.invite_button);
            holder.alreadyAddedView = convertView.findViewById(R.id.already_add);
            convertView.setTag(holder);
        } else {
            holder = (SocialFriendViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    private class SocialFriendViewHolder extends WeiboUserHolder {
        ImageView avatarIcon;

        private SocialFriendViewHolder() {
            super();
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            LinkedInUserAdapterBean bean = getBean(position);
            // A null bean or a layout without user_icon skips the avatar, leaving the rest of the
            // inherited binding in place.
            if (null != bean && avatarIcon != null) {
                // The image is keyed by mLinkedInId and mAvatar and sized by the inherited
                // mAvatarSize, with user_photo as the placeholder.
                avatarLoader.displayUserImage(avatarIcon, R.drawable.user_photo, bean.mLinkedInId, bean.mAvatar, mAvatarSize, mAvatarSize);
            }
        }
    }

    @Override
    public void clearImageCache() {
        super.clearImageCache();
        if (avatarLoader != null) {
            avatarLoader.clearCache();
        }
    }
}
