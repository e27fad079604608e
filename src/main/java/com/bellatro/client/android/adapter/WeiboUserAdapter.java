/*
 * Shows a list of WeiboUserAdapterBean entries, each with avatar, name, VIP mark, intro and one
 * action state. Each row's holder hides every action view and then picks one. It shows an
 * already-added mark for mIsRMTFriend users, a card-exchange button for the others, or a sent
 * notice once the matching invite flag is set. updateInviteStatus refreshes those flags from the
 * User service, and USER_COMPARATOR gives the order in which callers can sort the beans.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.client.android.adapterbean.WeiboUserAdapterBean;
import com.bellatro.client.android.image.BitmapImageLoader;
import com.bellatro.client.android.service.User;

import java.util.Comparator;

public class WeiboUserAdapter extends UserListAdapter3 {

    protected int mAvatarSize;
    protected BitmapImageLoader mAvatarLoader;

    public WeiboUserAdapter(Context context, ListView listView) {
        super(context, listView);

        // Avatar edge of 59 dp converted to pixels, used as both width and height when loading.
        this.mAvatarSize = DisplayUtil.dip2px(59f, this.context.getResources().getDisplayMetrics().density);

        this.mAvatarLoader = new BitmapImageLoader(this.context, 6, R.drawable.user_photo);
    }

    /**
     * Only mIsRMTUser entries get their flag from userService.isInviteSent; other entries keep
     * their mIsThirdPartUserInviteSent. The method changes beans only and does not redraw the
     * list.
     */
    public final void updateInviteStatus(User userService) {
        int itemCount = getCount();

        for (int i = 0; i < itemCount; i++) {
            // Every position must hold a WeiboUserAdapterBean, or the cast in getUserItem throws
            // ClassCastException.
            WeiboUserAdapterBean item = getUserItem(i);
            if (item.mIsRMTUser) {
                item.mIsRMTUserInviteSent = userService.isInviteSent(item.mUid);
            }
        }
    }

    @Override
    public AdapterBean getItemAt(int position) {
        // Routes through getUserItem, so base class code that calls getItemAt gets the same typed
        // bean.
        return getUserItem(position);
    }

    public WeiboUserAdapterBean getUserItem(int position) {
        return (WeiboUserAdapterBean) super.getItemAt(position);
    }

    @Override
    public Object getItem(int position) {
        return getUserItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeiboUserHolder viewHolder = null;

        // Views are looked up once per new row; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            viewHolder = new WeiboUserHolder();
            convertView = inflater.inflate(R.layout.item_weibo_friend_or_linkedin_friend, parent, false);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.user_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.vipIcon = (ImageView) convertView.findViewById(R.id.ic_member_vip);
            viewHolder.introView = (TextView) convertView.findViewById(R.id.text_intro);
            viewHolder.reasonView = (TextView) convertView.findViewById(R.id.text_reason);
            viewHolder.cardExchangeView = convertView.findViewById(R.id.card_exchange);
            viewHolder.inviteView = convertView.findViewById(R.id.invite_button);
            viewHolder.alreadyAddedView = convertView.findViewById(R.id.already_add);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WeiboUserHolder) convertView.getTag();
        }

        viewHolder.bind(position);

        return convertView;
    }

    protected class WeiboUserHolder {

        ImageView avatarView;
        TextView nameView;
        ImageView vipIcon;
        TextView introView;
        View cardExchangeView;
        View inviteView;
        View alreadyAddedView;
        TextView reasonView;

        public void bind(int position) {
            WeiboUserAdapterBean item = getUserItem(position);
            if (item == null) {
                return;
            }

            // The loader gets the placeholder, mSinaWeiboId, mAvatar and a square size of
            // mAvatarSize.
            if (avatarView != null) {
                mAvatarLoader.displayImage2(avatarView, R.drawable.user_photo, item.mSinaWeiboId, item.mAvatar, mAvatarSize, mAvatarSize);
            }

            nameView.setText(item.mUserName);
            vipIcon.setVisibility(item.mMember > 0 ? View.VISIBLE : View.GONE);
            introView.setText(item.mIntro);
            // All action views start hidden, since a recycled row may still show another user's
            // state.
            cardExchangeView.setVisibility(View.GONE);
            inviteView.setVisibility(View.GONE);
            alreadyAddedView.setVisibility(View.GONE);
            reasonView.setVisibility(View.GONE);

            // mIsRMTFriend is checked before mIsRMTUser. In the other two cases the matching sent
            // flag swaps the button for the notice; for example, mIsRMTUser true with
            // mIsRMTUserInviteSent true shows only reasonView.
            if (item.mIsRMTFriend) {
                alreadyAddedView.setVisibility(View.VISIBLE);
            } else if (item.mIsRMTUser) {
                cardExchangeView.setVisibility(View.VISIBLE);
                if (item.mIsRMTUserInviteSent) {
                    cardExchangeView.setVisibility(View.GONE);
                    reasonView.setVisibility(View.VISIBLE);
                    reasonView.setText(R.string.text_card_exchange_sent);
                }
            } else {
                cardExchangeView.setVisibility(View.VISIBLE);
                if (item.mIsThirdPartUserInviteSent) {
                    cardExchangeView.setVisibility(View.GONE);
                    reasonView.setVisibility(View.VISIBLE);
                    reasonView.setText(R.string.text_card_exchange_sent);
                }
            }

            // The bean is stored under R.id.tag_bean and the listener is attached only on views
            // left visible after the choice above.
            if (cardExchangeView.getVisibility() == View.VISIBLE) {
                cardExchangeView.setTag(R.id.tag_bean, item);
                cardExchangeView.setOnClickListener(cardExchangeClickListener);
            }

            if (inviteView.getVisibility() == View.VISIBLE) {
                inviteView.setTag(R.id.tag_bean, item);
                inviteView.setOnClickListener(cardExchangeClickListener);
            }
        }
    }

    /** 用户列表项预排序 */
    public static final Comparator<WeiboUserAdapterBean> USER_COMPARATOR = new Comparator<WeiboUserAdapterBean>() {

        @Override
        public int compare(WeiboUserAdapterBean o1, WeiboUserAdapterBean o2) {
            return compareUsers(o1, o2);
        }

        // Sorts mIsRMTUser entries first, then users with neither flag, then mIsRMTFriend entries,
        // each group by getUserNamePinyin. A bean with both flags counts as a friend because that
        // flag is tested first. For example, an RMT user compared with a friend returns -1, which
        // places the RMT user first.
        private int compareUsers(WeiboUserAdapterBean o1, WeiboUserAdapterBean o2) {

            if (o1.mIsRMTFriend) {
                if (o2.mIsRMTFriend) {
                    return o1.getUserNamePinyin().compareTo(o2.getUserNamePinyin());
                } else if (o2.mIsRMTUser) {
                    return 1;
                } else {
                    return 1;
                }
            } else if (o1.mIsRMTUser) {
                if (o2.mIsRMTFriend) {
                    return -1;
                } else if (o2.mIsRMTUser) {
                    return o1.getUserNamePinyin().compareTo(o2.getUserNamePinyin());
                } else {
                    return -1;
                }
            } else {
                if (o2.mIsRMTFriend) {
                    return -1;
                } else if (o2.mIsRMTUser) {
                    return 1;
                } else {
                    return o1.getUserNamePinyin().compareTo(o2.getUserNamePinyin());
                }
            }
        }
    };

    @Override
    public boolean isEnabled(int position) {
        // Every row is reported as clickable.
        return true;
    }

    @Override
    public int getViewTypeCount() {
        // All rows use one layout, so any recycled view fits any position.
        return 1;
    }

    @Override
    public void clearImageCache() {
        // Clears the base class cache first, then the avatar loader created in the constructor.
        super.clearImageCache();

        if (mAvatarLoader != null) {
            mAvatarLoader.clearCache();
        }
    }

}
