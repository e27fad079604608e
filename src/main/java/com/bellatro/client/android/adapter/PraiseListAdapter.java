/*
 * Binds each praise entry in the base adapter's item list to a row of the item_trend_zan layout.
 * Child views are cached in a holder stored as the row's tag, so recycled rows skip the lookups.
 * Avatar taps go to the shared avatarClickListener, which can read the user id stored on the
 * tapped avatar.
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
import com.bellatro.client.android.adapterbean.PraiseAdapterBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.service.User;

/**
 * 赞列表适配器
 */
public class PraiseListAdapter extends AbstractBaseAdapter {

    /**
     * Set by the owner before rows are bound. Each bind re-attaches whatever value this field
     * holds at that moment, so a later change reaches only rows bound after it.
     */
    public View.OnClickListener avatarClickListener;

    public PraiseListAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    public PraiseAdapterBean getPraiseBean(int position) {
        // Casts the base list entry, so every item added to this adapter must be a
        // PraiseAdapterBean or the cast throws ClassCastException.
        return (PraiseAdapterBean) super.getItemAt(position);
    }

    @Override
    public AdapterBean getItemAt(int position) {
        return getPraiseBean(position);
    }

    @Override
    public Object getItem(int position) {
        return getPraiseBean(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PraiseViewHolder holder;
        if (convertView == null) {
            holder = new PraiseViewHolder();
            // Inflated with attachToRoot false so the list view attaches the row itself; child
            // lookups happen only on this first inflation.
            convertView = inflater.inflate(R.layout.item_trend_zan, parent, false);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.user_icon);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.ic_vip);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
            holder.infoText = (TextView) convertView.findViewById(R.id.text_info);
            holder.contentText = (TextView) convertView.findViewById(R.id.text_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.text_time);
            holder.memberVipIcon = (ImageView) convertView.findViewById(R.id.ic_member_vip);
            convertView.setTag(holder);
        } else {
            holder = (PraiseViewHolder) convertView.getTag();
        }
        holder.bindData(position);
        return convertView;
    }

    private class PraiseViewHolder {
        SimpleDraweeView avatar;
        ImageView vipIcon, memberVipIcon;
        TextView nameText;
        TextView infoText, contentText, timeText;

        public void bindData(int position) {
            PraiseAdapterBean bean = getPraiseBean(position);
            FrescoHelper.loadUrl(avatar, AvatarUrls.smallAvatarUrl(bean.mUid, bean.mAvatar));
            // The uid is stored under tag_user_uid so the one shared click listener can tell whose
            // avatar was tapped without knowing the row position.
            avatar.setTag(R.id.tag_user_uid, bean.mUid);
            avatar.setOnClickListener(PraiseListAdapter.this.avatarClickListener);
            nameText.setText(bean.mUName);
            nameText.setTextColor(User.MemberColors.getNameColor(bean.mMember, User.MemberColors.DEFAULT_NAME_COLOR));
            // Only an mVAuth of exactly 1 shows the badge; the member icon appears for any member
            // level above 0.
            vipIcon.setVisibility(bean.mVAuth == 1 ? View.VISIBLE : View.GONE);
            memberVipIcon.setVisibility(bean.mMember > 0 ? View.VISIBLE : View.GONE);
            infoText.setText(bean.mPraiseInfo);
            contentText.setText(bean.mPraiseContent);
            timeText.setText(bean.mPraiseDiffTime);
        }

    }

}
