/*
 * Compact group list: every row is inflated from item_group2 and bound as a group, showing icon,
 * name, unread count and icons for new, state and recommendation. mViewType still decides the
 * recycling pool and whether a row is enabled, but not the layout or the binding.
 */
package com.bellatro.client.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.adapterbean.GroupAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ActivityHelper;

public class GroupSimpleAdapter extends AbstractBaseAdapter {

    public GroupSimpleAdapter(AbstractBaseActivity activity, ViewGroup root) {
        super(activity, root);
    }

    public GroupAdapterBean getGroupBean(int position) {
        return (GroupAdapterBean) super.getItemAt(position);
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
    public int getItemViewType(int position) {
        // mViewType must be 0 or 1 to match getViewTypeCount.
        return getGroupBean(position).mViewType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows of type 1 are drawn like groups but cannot be clicked.
        return getItemViewType(position) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupSimpleViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new GroupSimpleViewHolder();
            convertView = inflater.inflate(R.layout.item_group2, parent, false);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.newIconView = convertView.findViewById(R.id.ic_new);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.stateIcon = (ImageView) convertView.findViewById(R.id.img_state);
            viewHolder.stateIcon2 = (ImageView) convertView.findViewById(R.id.img_state_2);
            viewHolder.numView = (TextView) convertView.findViewById(R.id.text_num);
            // Views are looked up once per inflated row and then reused through the tag.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupSimpleViewHolder) convertView.getTag();
        }

        viewHolder.bindItem(position);
        return convertView;
    }

    private class GroupSimpleViewHolder {
        ImageView iconView;
        TextView nameView;
        ImageView stateIcon;
        ImageView stateIcon2;
        TextView numView;
        View newIconView;

        void bindItem(int position) {
            GroupAdapterBean bean = getGroupBean(position);
            iconView.setImageResource(bean.mIconResouceId);
            nameView.setText(bean.mGroupName);
            numView.setText(ActivityHelper.formatUnreadCount(bean.mMessageNumber));
            // The count text is always set, but the view shows only for a positive mMessageNumber.
            numView.setVisibility(bean.mMessageNumber > 0 ? View.VISIBLE : View.GONE);
            // GONE here, unlike GroupListAdapter, so the marker's space collapses for groups that
            // are not new.
            newIconView.setVisibility(bean.mIsNew ? View.VISIBLE : View.GONE);
            stateIcon.setVisibility(bean.mState == 0 ? View.VISIBLE : View.GONE);

            // Same rule as the full list: mRecommend 2, not new and more than 50 members, so 51
            // members shows the icon and 50 hides it.
            if(bean.mRecommend == 2 && !bean.mIsNew && bean.mMemberCount > 50) {
                stateIcon2.setVisibility(View.VISIBLE);
            } else {
                stateIcon2.setVisibility(View.GONE);
            }
        }
    }
}
