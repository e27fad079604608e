/*
 * Fills a ListView with two kinds of rows built from MeetingAdapterBean items: meeting rows of
 * view type 0 and single-text rows of view type 1. getView inflates the layout for the row's type,
 * caches its child views in a ViewHolder stored as the view's tag, and then calls bindData.
 * bindData reads the bean again by position and writes the name, place, start date, state and
 * check-in avatars. The first constructor call loads the weekday, month and state name arrays into
 * static fields that every instance then shares. Only meeting rows are enabled for selection.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.client.android.adapterbean.MeetingAdapterBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;

/**
 * 会议适配器
 */
public final class MeetingAdapter extends AbstractBaseAdapter {

    /**
     * Static so the resource lookups run once: each array is loaded only while still null, so the
     * first instance fills it and later instances reuse it.
     */
    private static String[] weekDayNames;
    private static String[] monthNames;
    private static String[] meetingStateNames;
    /**
     * Also static but reassigned on every construction, so the most recently created adapter sets
     * the colors that all instances use.
     */
    private static int unstartStateColor;
    private static int progressStateColor;
    private static int endStateColor;

    /**
     * this.context must already be set by the superclass constructor, because the resource lookups
     * below read it.
     */
    public MeetingAdapter(Context context, ListView listView) {
        super(context, listView);

        if(weekDayNames == null) {
            weekDayNames = this.context.getResources().getStringArray(R.array.week_days);
        }
        if(monthNames == null) {
            monthNames = this.context.getResources().getStringArray(R.array.months);
        }
        if(meetingStateNames == null) {
            meetingStateNames = this.context.getResources().getStringArray(R.array.meeting_states);
        }

        unstartStateColor = this.context.getResources().getColor(R.color.meeting_states_unstart_color);
        progressStateColor = this.context.getResources().getColor(R.color.meeting_states_progress_color);
        endStateColor = this.context.getResources().getColor(R.color.meeting_states_end_color);
    }


    /**
     * The cast requires every stored item to be a MeetingAdapterBean; any other bean type throws
     * ClassCastException here.
     */
    public MeetingAdapterBean getMeetingBean(int position) {
        return (MeetingAdapterBean) super.getItemAt(position);
    }

    /**
     * Overridden so base-class callers also go through getMeetingBean and its cast.
     */
    @Override
    public AdapterBean getItemAt(int position) {
        return getMeetingBean(position);
    }

    @Override
    public Object getItem(int position) {
        return getMeetingBean(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the bean's meeting id, so it is only as unique as those ids are.
        return getMeetingBean(position).mMeetingId;
    }

    /**
     * The type comes from the bean itself. ListView requires it to lie between 0 and
     * getViewTypeCount() - 1, so beans must carry 0 or 1.
     */
    @Override
    public int getItemViewType(int position) {
        MeetingAdapterBean itemBean = getMeetingBean(position);
        return itemBean.viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // ListView only hands back a recycled view of the same view type, so a reused holder
        // always has the fields that row type needs.
        if (convertView == null) {
            // If it's not recycled, initialize some attributes
            holder = new ViewHolder();
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 0: {
                    convertView = inflater.inflate(R.layout.item_meeting, parent, false);
                    holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
                    holder.placeView = (TextView) convertView.findViewById(R.id.text_address);
                    holder.monthView = (TextView) convertView.findViewById(R.id.text_month);
                    holder.dateView = (TextView) convertView.findViewById(R.id.text_date);
                    holder.dayView = (TextView) convertView.findViewById(R.id.text_day);
                    holder.stateView = (TextView) convertView.findViewById(R.id.text_state);
                    holder.checkinCountView = (TextView) convertView.findViewById(R.id.text_checkincount);
                    // Each avatar slot is a container holding a view with id user_icon, so the
                    // lookup first finds the slot and then the icon inside it.
                    holder.avatarIcon0 = (SimpleDraweeView) convertView.findViewById(R.id.user_icon_0).findViewById(R.id.user_icon);
                    holder.avatarIcon1 = (SimpleDraweeView) convertView.findViewById(R.id.user_icon_1).findViewById(R.id.user_icon);
                    holder.avatarIcon2 = (SimpleDraweeView) convertView.findViewById(R.id.user_icon_2).findViewById(R.id.user_icon);
                    holder.avatarIcon3 = (SimpleDraweeView) convertView.findViewById(R.id.user_icon_3).findViewById(R.id.user_icon);
                    holder.avatarIcon4 = (SimpleDraweeView) convertView.findViewById(R.id.user_icon_4).findViewById(R.id.user_icon);
                    break;
                } case 1:
                    convertView = inflater.inflate(R.layout.text_word, parent, false);
                    holder.text = (TextView) convertView.findViewById(R.id.text);
                    break;
                default:
                    break;
            }
            // Storing the holder in the tag lets recycled views skip every findViewById call
            // above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs for fresh and recycled views alike, so bindData has to overwrite everything
        // a previous row may have set.
        holder.bindData(position);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct viewType values handed out by getItemViewType.
        return 2;
    }

    /**
     * Rows of any type other than 0 are disabled, so only meeting rows respond to clicks.
     */
    @Override
    public boolean isEnabled(int position) {
        int viewType = getItemViewType(position);
        if(viewType == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A non-static inner class, so bindData can call getMeetingBean and getItemViewType and read
     * the adapter's context.
     */
    private class ViewHolder {

        SimpleDraweeView avatarIcon0;
        SimpleDraweeView avatarIcon1;
        SimpleDraweeView avatarIcon2;
        SimpleDraweeView avatarIcon3;
        SimpleDraweeView avatarIcon4;
        TextView text;
        TextView nameView;
        TextView placeView;
        TextView monthView;
        TextView dateView;
        TextView dayView;
        TextView stateView;
        TextView checkinCountView;

        public void bindData(int position) {
            MeetingAdapterBean itemBean = getMeetingBean(position);
            switch (getItemViewType(position)) {
                case 0:
                    nameView.setText(itemBean.mMeetingName);
                    placeView.setText(itemBean.mMeetingPlace);

                    // mStartDateMonth and mStartDateDay are used directly as array indexes, so
                    // they must fall within the lengths of the month and weekday arrays. A missing
                    // start date shows "??" in all three fields.
                    if(itemBean.mStartDate != null) {
                        monthView.setText(monthNames[itemBean.mStartDateMonth]);
                        dateView.setText(String.valueOf(itemBean.mStartDateDate));
                        dayView.setText(weekDayNames[itemBean.mStartDateDay]);
                    } else {
                        monthView.setText("??");
                        dateView.setText("??");
                        dayView.setText("??");
                    }

                    // The state needs both dates. For example, with a start at 1000 ms, an end at
                    // 2000 ms and a current time of 1500 ms, the second branch picks
                    // meetingStateNames[1] with the progress color. At 2500 ms the third branch
                    // picks index 2 with the end color.
                    if(itemBean.mStartDate == null || itemBean.mEndDate == null) {
                        stateView.setText("??");
                        stateView.setTextColor(endStateColor);
                    } else {
                        long currentMillis = System.currentTimeMillis();
                        if(currentMillis < itemBean.mStartDateMilliSeconds) {
                            stateView.setText(meetingStateNames[0]);
                            stateView.setTextColor(unstartStateColor);
                        } else if(currentMillis > itemBean.mStartDateMilliSeconds && currentMillis < itemBean.mEndDateMilliSeconds) {
                            stateView.setText(meetingStateNames[1]);
                            stateView.setTextColor(progressStateColor);
                        } else if(currentMillis > itemBean.mEndDateMilliSeconds) {
                            stateView.setText(meetingStateNames[2]);
                            stateView.setTextColor(endStateColor);
                        }
                    }

                    // All five avatar slots are shown and loaded first, then the slots at index
                    // count and above are hidden. A count of 3 hides slots 3 and 4, and any count
                    // of 5 or more keeps all five visible.
                    if(itemBean.mCheckinCount > 0) {
                        checkinCountView.setVisibility(View.VISIBLE);
                        avatarIcon0.setVisibility(View.VISIBLE);
                        avatarIcon1.setVisibility(View.VISIBLE);
                        avatarIcon2.setVisibility(View.VISIBLE);
                        avatarIcon3.setVisibility(View.VISIBLE);
                        avatarIcon4.setVisibility(View.VISIBLE);

                        // The count is passed as the format argument of the text_checkincount
                        // string resource.
                        checkinCountView.setText(context.getString(R.string.text_checkincount, itemBean.mCheckinCount));

                        // All five URLs are requested even when the checks below hide some slots.
                        FrescoHelper.loadUrl(avatarIcon4, AvatarUrls.smallAvatarUrl(itemBean.mCheckinUid4, itemBean.mCheckinUid4Avatar));
                        FrescoHelper.loadUrl(avatarIcon3, AvatarUrls.smallAvatarUrl(itemBean.mCheckinUid3, itemBean.mCheckinUid3Avatar));
                        FrescoHelper.loadUrl(avatarIcon2, AvatarUrls.smallAvatarUrl(itemBean.mCheckinUid2, itemBean.mCheckinUid2Avatar));
                        FrescoHelper.loadUrl(avatarIcon1, AvatarUrls.smallAvatarUrl(itemBean.mCheckinUid1, itemBean.mCheckinUid1Avatar));
                        FrescoHelper.loadUrl(avatarIcon0, AvatarUrls.smallAvatarUrl(itemBean.mCheckinUid0, itemBean.mCheckinUid0Avatar));

                        if(itemBean.mCheckinCount < 5) {
                            avatarIcon4.setVisibility(View.GONE);
                        }
                        if(itemBean.mCheckinCount < 4) {
                            avatarIcon3.setVisibility(View.GONE);
                        }
                        if(itemBean.mCheckinCount < 3) {
                            avatarIcon2.setVisibility(View.GONE);
                        }
                        if(itemBean.mCheckinCount < 2) {
                            avatarIcon1.setVisibility(View.GONE);
                        }
                        if(itemBean.mCheckinCount < 1) {
                            avatarIcon0.setVisibility(View.GONE);
                        }
                    } else {
                        // INVISIBLE keeps the count view's space in the layout, while GONE lets
                        // the avatar slots collapse.
                        checkinCountView.setVisibility(View.INVISIBLE);
                        avatarIcon0.setVisibility(View.GONE);
                        avatarIcon1.setVisibility(View.GONE);
                        avatarIcon2.setVisibility(View.GONE);
                        avatarIcon3.setVisibility(View.GONE);
                        avatarIcon4.setVisibility(View.GONE);
                    }

                    break;
                case 1:
                    // Rows of type 1 show only mSplitTitle; the meeting fields are not used.
                    text.setText(itemBean.mSplitTitle);
                    break;
                default:
                    break;
            }
        }
    }
}
