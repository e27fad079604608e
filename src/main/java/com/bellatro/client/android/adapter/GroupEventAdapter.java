/*
 * Binds group-event beans to list rows, using one of two row layouts picked by each bean's
 * mViewType. The label arrays are static: the first constructor loads them from resources and
 * every later instance shares them. getView inflates a row and its EventViewHolder only when no
 * recycled view is given, and keeps the holder in the view's tag so recycled rows skip the
 * lookups. bind then fills the date block for both types, and fills the name, address, check-in
 * count and up to five check-in avatars only for type 0.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.client.android.adapterbean.GroupEventAdapterBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;

/**
 * 群组活动Adapter
 * 
 */
public class GroupEventAdapter extends AbstractBaseAdapter {
	/**
	 * Shared by all instances; bind indexes it with mEventTimeDay, so that value has to fall
	 * inside the array's range.
	 */
	private static String[] 				weekDays;
	/**
	 * Indexed by mEventTimeMonth in bind; an index of 0 shows the first entry of the resource
	 * array.
	 */
	private static String[] 				months;
	private static String[]					meetingStates;
	
	/**
	 * Each array is read only while it is still null, so adapters built later reuse the arrays
	 * loaded by the first one.
	 */
	public GroupEventAdapter(Context context, ListView listView) {
		super(context, listView);
		if(weekDays == null){
			weekDays = this.context.getResources().getStringArray(R.array.week_days);
		}
		if(months == null){
			months = this.context.getResources().getStringArray(R.array.months);
		}
		if(meetingStates == null){
			meetingStates = this.context.getResources().getStringArray(R.array.meeting_states);
		}
	}

	/**
	 * Casts whatever the base class stores at this position; an item of any other type throws
	 * ClassCastException here.
	 */
	public GroupEventAdapterBean getEventBean(int position) {
		return (GroupEventAdapterBean)super.getItemAt(position);
	}

	@Override
	public AdapterBean getItemAt(int position) {
		return getEventBean(position);
	}

	@Override
	public Object getItem(int position) {
		return getEventBean(position);
	}

	@Override
	public int getItemViewType(int position) {
		// ListView passes only recycled views of the same type to getView, which is why a reused
		// row's holder always matches its layout.
		return getEventBean(position).mViewType;
	}

	@Override
	public int getViewTypeCount() {
		// Every mViewType value has to be 0 or 1 to stay within this count.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EventViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new EventViewHolder();

			switch (getItemViewType(position)) {
			case 0:
				// 群组活动
				convertView = inflater.inflate(R.layout.item_group_event, parent, false);

				viewHolder.nameView = (TextView)convertView.findViewById(R.id.text_name);
				viewHolder.addressView = (TextView)convertView.findViewById(R.id.text_address);
				viewHolder.monthView = (TextView)convertView.findViewById(R.id.text_month);
				viewHolder.dateView = (TextView)convertView.findViewById(R.id.text_date);
				viewHolder.dayView = (TextView)convertView.findViewById(R.id.text_day);
				viewHolder.checkinCountView = (TextView)convertView.findViewById(R.id.text_checkincount);

				// The same user_icon id occurs inside all five included avatar slots, so each is
				// found inside its own container to tell them apart.
				viewHolder.userIcon0 = (SimpleDraweeView)convertView.findViewById(R.id.user_icon_0).findViewById(R.id.user_icon);
				viewHolder.userIcon1 = (SimpleDraweeView)convertView.findViewById(R.id.user_icon_1).findViewById(R.id.user_icon);
				viewHolder.userIcon2 = (SimpleDraweeView)convertView.findViewById(R.id.user_icon_2).findViewById(R.id.user_icon);
				viewHolder.userIcon3 = (SimpleDraweeView)convertView.findViewById(R.id.user_icon_3).findViewById(R.id.user_icon);
				viewHolder.userIcon4 = (SimpleDraweeView)convertView.findViewById(R.id.user_icon_4).findViewById(R.id.user_icon);
				break;

			case 1:
				// This layout has only the date block, so the other holder fields stay null; bind
				// touches them only for type 0.
				convertView = inflater.inflate(R.layout.item_group_event_new, parent, false);

				viewHolder.monthView = (TextView)convertView.findViewById(R.id.text_month);
				viewHolder.dateView = (TextView)convertView.findViewById(R.id.text_date);
				viewHolder.dayView = (TextView)convertView.findViewById(R.id.text_day);
				break;
				
			default:
				break;
			}
			convertView.setTag(viewHolder);
		} else {
			// A recycled row carries the holder made when it was inflated, with its views already
			// looked up.
			viewHolder = (EventViewHolder) convertView.getTag();
		}

		viewHolder.bind(position);

		return convertView;
	}

	private class EventViewHolder  {
		TextView nameView;
		TextView addressView;
		TextView monthView;
		TextView dateView;
		TextView dayView;
		TextView checkinCountView;
		
		SimpleDraweeView userIcon0;
		SimpleDraweeView userIcon1;
		SimpleDraweeView userIcon2;
		SimpleDraweeView userIcon3;
		SimpleDraweeView userIcon4;
	
		public void bind(int position) {
			GroupEventAdapterBean eventBean = getEventBean(position);
			
			// Without an event time all three date fields show "??" rather than keeping a recycled
			// row's old date.
			if(eventBean.mEventTime != null){
				monthView.setText(months[eventBean.mEventTimeMonth]);
				dateView.setText(String.valueOf(eventBean.mEventTimeDate));
				dayView.setText(weekDays[eventBean.mEventTimeDay]);
			}else{
				monthView.setText("??");
				dateView.setText("??");
				dayView.setText("??");
			}
			
			// Only type 0 rows have name, address, count and avatar views; for type 1 these holder
			// fields are null.
			if(getItemViewType(position) == 0){
				nameView.setText(eventBean.name);
				addressView.setText(eventBean.address);
				// 签到人数
				if(eventBean.memberCount <= 0) {
					// INVISIBLE keeps the count's space in the row, while the avatars use GONE and
					// give up theirs.
					checkinCountView.setVisibility(View.INVISIBLE);
					// 隐藏签到用户图标
					userIcon0.setVisibility(View.GONE);
					userIcon1.setVisibility(View.GONE);
					userIcon2.setVisibility(View.GONE);
					userIcon3.setVisibility(View.GONE);
					userIcon4.setVisibility(View.GONE);
				} else {
					// 复用的视图可能已被隐藏
					checkinCountView.setVisibility(View.VISIBLE);
					userIcon0.setVisibility(View.VISIBLE);
					userIcon1.setVisibility(View.VISIBLE);
					userIcon2.setVisibility(View.VISIBLE);
					userIcon3.setVisibility(View.VISIBLE);
					userIcon4.setVisibility(View.VISIBLE);
					// 显示活动参与（签到）人数
					checkinCountView.setText(context.getString(R.string.text_checkincount, eventBean.memberCount));
	
					// All five avatars are loaded first and the extra ones are hidden afterwards,
					// based on memberCount.
					FrescoHelper.loadUrl(userIcon4, AvatarUrls.smallAvatarUrl(eventBean.mCheckinUid4, eventBean.mCheckinUid4Avatar));
					FrescoHelper.loadUrl(userIcon3, AvatarUrls.smallAvatarUrl(eventBean.mCheckinUid3, eventBean.mCheckinUid3Avatar));
					FrescoHelper.loadUrl(userIcon2, AvatarUrls.smallAvatarUrl(eventBean.mCheckinUid2, eventBean.mCheckinUid2Avatar));
					FrescoHelper.loadUrl(userIcon1, AvatarUrls.smallAvatarUrl(eventBean.mCheckinUid1, eventBean.mCheckinUid1Avatar));
					FrescoHelper.loadUrl(userIcon0, AvatarUrls.smallAvatarUrl(eventBean.mCheckinUid0, eventBean.mCheckinUid0Avatar));
					// 按签到人数隐藏多余的头像
					if(eventBean.memberCount < 5)
						userIcon4.setVisibility(View.GONE);
					// For example, memberCount 3 hides avatars 4 and 3 and leaves 0 to 2 visible;
					// 5 or more leaves all five visible.
					if(eventBean.memberCount < 4)
						userIcon3.setVisibility(View.GONE);
					if(eventBean.memberCount < 3)
						userIcon2.setVisibility(View.GONE);
					if(eventBean.memberCount < 2)
						userIcon1.setVisibility(View.GONE);
					if(eventBean.memberCount < 1)
						userIcon0.setVisibility(View.GONE);
				}
			}
		}
	}
}
