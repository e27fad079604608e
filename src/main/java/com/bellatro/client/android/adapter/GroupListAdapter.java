/*
 * Lists groups as group rows (view type 0) mixed with text header rows (view type 1), each type
 * with its own layout and recycling pool. getView finds views by id into a shared holder. bindItem
 * then fills either the full group row (icon, name, unread count, new marker and state labels) or
 * only the header text, depending on bean.mViewType. Header rows are disabled, so only group rows
 * are clickable.
 */
package com.bellatro.client.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.adapterbean.GroupAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ActivityHelper;

public class GroupListAdapter extends AbstractBaseAdapter {

    public GroupListAdapter(AbstractBaseActivity activity, ListView parent) {
        super(activity, parent);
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
        // mViewType must be 0 or 1 to match the two types declared by getViewTypeCount.
        return getGroupBean(position).mViewType;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            switch (getItemViewType(position)) {
                case 0:
                    convertView = inflater.inflate(R.layout.item_group, parent, false);
                    viewHolder.iconView = (ImageView) convertView.findViewById(R.id.image);
                    viewHolder.newIconView = convertView.findViewById(R.id.ic_new);
                    viewHolder.nameView = (TextView) convertView.findViewById(R.id.text_name);
                    viewHolder.stateView = (TextView) convertView.findViewById(R.id.text_state);
                    viewHolder.stateView2 = (TextView) convertView.findViewById(R.id.text_state_2);
                    viewHolder.numView = (TextView) convertView.findViewById(R.id.text_num);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.text_word, parent, false);
                    // Header rows fill only nameView, bound to R.id.text. The other holder fields
                    // stay null, so bindItem must not use them for type 1 rows.
                    viewHolder.nameView = (TextView) convertView.findViewById(R.id.text);
                    break;
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        viewHolder.bindItem(position);
        return convertView;
    }

    private class GroupViewHolder {
        ImageView iconView;
        View newIconView;
        TextView nameView;
        TextView stateView;
        TextView stateView2;
        TextView numView;

        void bindItem(int position) {
            GroupAdapterBean bean = getGroupBean(position);
            switch (bean.mViewType) {
                case 0:
                    iconView.setImageResource(bean.mIconResouceId);
                    nameView.setText(bean.mGroupName);
                    // The count text is set even for zero, but the view shows only when
                    // mMessageNumber is positive.
                    numView.setText(ActivityHelper.formatUnreadCount(bean.mMessageNumber));
                    numView.setVisibility(bean.mMessageNumber > 0 ? View.VISIBLE : View.GONE);
                    // INVISIBLE rather than GONE keeps the marker's space in the layout whether or
                    // not the group is new.
                    newIconView.setVisibility(bean.mIsNew ? View.VISIBLE : View.INVISIBLE);
                    stateView.setText(R.string.text_group_staus_applying);
                    // The applying label shows only when mState is 0.
                    stateView.setVisibility(bean.mState == 0 ? View.VISIBLE : View.GONE);

                    // All three must hold: mRecommend is 2, the group is not new, and it has more
                    // than 50 members. With mRecommend 2 and not new, 51 members shows the label
                    // and 50 does not.
                    if(bean.mRecommend == 2 && !bean.mIsNew && bean.mMemberCount > 50) {
                        stateView2.setText(R.string.text_over_3000_people_group);
                        stateView2.setVisibility(View.VISIBLE);
                    } else {
                        stateView2.setVisibility(View.GONE);
                    }

                    break;
                case 1:
                    // Header rows reuse mGroupName as their text.
                    nameView.setText(bean.mGroupName);
                    break;

            }
        }
    }

}
