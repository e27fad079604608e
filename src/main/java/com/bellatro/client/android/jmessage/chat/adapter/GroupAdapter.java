package com.bellatro.client.android.jmessage.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Collection;

/**
 * 聊天群组适配器
 *
 */
public class GroupAdapter extends AbstractBaseAdapter {

    private class GroupViewHolder {
        @ViewInject(R.id.group_icon)
        SimpleDraweeView avatarView;
        @ViewInject(R.id.text_title)
        TextView titleText;
        @ViewInject(R.id.text_desc)
        TextView descText;
        @ViewInject(R.id.text_count)
        TextView countText;

        void bind(int position) {
            ImGroupBean bean = getGroupBean(position);
            if (bean != null) {
                if (bean.mViewType == 0) {
                    if (StringUtils.isNotEmpty(bean.mAvatar)) {
                        FrescoHelper.loadUrl(avatarView, bean.mAvatar);
                    } else {
                        String imageUrl = getUserService().getCacheFile(bean.getAvatarPath()).getPath();
                        FrescoHelper.loadUrl(avatarView, imageUrl);
                    }

                    titleText.setText(bean.mGroupName);
                    descText.setText(bean.mGroupDesc);
                    countText.setText("(" + bean.mMemberCount + "人)");
                    countText.setVisibility(bean.mMemberCount > 0 ? View.VISIBLE : View.GONE);
                } else if (bean.mViewType == 1) {
                    titleText.setText(bean.mSpecialTitle);
                    titleText.setTextColor(bean.mSpecialColor);
                }
            }
        }
    }

    /**
     * 构造器
     */
    public GroupAdapter(Context context, ViewGroup list) {
        super(context, list);
    }

    public ImGroupBean getGroupBean(int position) {
        return (ImGroupBean) super.getItemAt(position);
    }

    @Override
    public AdapterBean getItemAt(int position) {
        return getGroupBean(position);
    }

    @Override
    public Object getItem(int position) {
        return getGroupBean(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getGroupBean(position).mViewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        GroupViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new GroupViewHolder();

            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    view = inflater.inflate(R.layout.jmessage_chat_item_chat_group_list, parent, false);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.jmessage_chat_item_chat_group_special_title, parent, false);
                    break;
            }

            ViewUtils.inject(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) view.getTag();
        }

        viewHolder.bind(position);

        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<? extends ImGroupBean> getItems() {
        return (Collection<? extends ImGroupBean>) super.getItems();
    }
}
