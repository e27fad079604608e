/*
 * Extends the user list adapter so a member picker can also show group entries. UserAdapterBean
 * items are drawn by the parent, with their supply, demand and recruit texts blanked and their
 * card-exchange and send-message buttons hidden. Any other item is cast to ImGroupBean and drawn
 * with a group avatar, a name and a member count. Group rows use view type 6, which is why the
 * view type count is 7. isEnabled keeps group rows enabled even where the parent would return
 * false.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 选择群内成员数据适配器
 * 
 */
public class GroupChooseAdapter extends UserListAdapter3 {

	public GroupChooseAdapter(Context context, ListView list) {
		super(context, list);
	}

	@Override
	public int getItemViewType(int position) {
		AdapterBean bean = items.get(position);
		if (bean instanceof UserAdapterBean) {
			return super.getItemViewType(position);
		} else {
			return 6;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View retView = convertView;
		AdapterBean bean = items.get(position);
		if (bean instanceof UserAdapterBean) {
			UserAdapterBean ubean = (UserAdapterBean)bean;
			//不显示供求信息
			ubean.mSupplyInfo = "";
			// The blanking writes into the bean itself, so these texts stay empty on that item
			// from then on, not just in this row.
			ubean.mDemandInfo = "";
			ubean.mRecruitInfo = "";
			retView = super.getView(position, convertView, parent);
			// The row's tag is read as the parent's ViewHolder, and the two buttons may be null in
			// it, hence the checks.
			UserListAdapter3.ViewHolder holder = (UserListAdapter3.ViewHolder) retView.getTag();
			//隐藏名片交换按钮
			if(holder.cardExchangeView != null){
				holder.cardExchangeView.setVisibility(View.GONE);
			}
			if(holder.sendMessageView != null){
				holder.sendMessageView.setVisibility(View.GONE);
			}
		} else {
			ImGroupBean ubean = (ImGroupBean) bean;
			GroupHolder holder;
			// A non-null convertView is taken to be a group row, which relies on the list
			// recycling only views of the same type, 6.
			if (convertView == null) {
				retView = inflater.inflate(R.layout.item_mygroup_at_choose_list, parent, false);
				holder = new GroupHolder();
				ViewUtils.inject(holder, retView);
				retView.setTag(holder);
			} else {
				holder = (GroupHolder) retView.getTag();
			}
			// With no avatar URL, the avatar path is resolved through the user service's cache
			// file and that file path is loaded instead.
			if(StringUtils.isNotEmpty(ubean.mAvatar)){
				FrescoHelper.loadUrl(holder.iconView, ubean.mAvatar);
			}else{
				String avatarPath = getUserService().getCacheFile(ubean.getAvatarPath()).getPath();
				FrescoHelper.loadUrl(holder.iconView, avatarPath);
			}
			holder.titleView.setText(ubean.mGroupName);
			// The member count is wrapped in parentheses, so a count of 12 shows as "(12)".
			holder.countView.setText("(" + ubean.mMemberCount + ")");
		}
		return retView;
	}
	
	private class GroupHolder{
		@ViewInject(R.id.text_title)
		TextView titleView;
		
		@ViewInject(R.id.group_icon)
		SimpleDraweeView iconView;
		
		@ViewInject(R.id.text_count)
		TextView countView;

	}
	
	@Override
	public int getViewTypeCount() {
		return 7;
	}
	
	@Override
	public boolean isEnabled(int position) {
		boolean enabled = super.isEnabled(position);
		if(!enabled){
			enabled = getItemViewType(position) == 6;
		}
		return enabled;
	}
}
