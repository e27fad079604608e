/*
 * Fills the rows of a recommended-contacts ListView. getView inflates the row layout only when no
 * recycled view is given, caches its child views in a ViewHolder stored as the view's tag, and
 * then calls bindView. bindView reads the UserAdapterBean at that position and sets text, icons
 * and visibility. From the bean's ids and the current user's friend and card-exchange state, it
 * chooses which action button to show: send message, card exchange or members check. It also tags
 * each button with the data that the inherited click listeners read back.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.service.User;

/**
 * 联系人列表推荐
 *
 */
public class RecommendUserAdapter extends UserListAdapter3 {

	public RecommendUserAdapter(Context context, ListView listView) {
		super(context, listView);
	}


	/**
	 * Only view type 0 is bound; rows of any other type keep whatever the recycled holder last
	 * showed.
	 */
	void bindView(int position, ViewHolder viewHolder) {
		UserAdapterBean userBean = getUserBean(position);
		viewHolder.userBean = userBean;
		
		switch (userBean.mViewType) {
		
			case 0:
				
				// A true card-exchanged flag stays cached in the bean, so the lookup runs only
				// while it is false. The local id is used unless it is -1, in which case the
				// server id is used: mUid -1 with mServerId 42 checks 42.
				if (!userBean.mIsCardExchage) {
					userBean.mIsCardExchage = getUser().isCardExchanged(userBean.mUid != -1 ? userBean.mUid : userBean.mServerId);
				}
				
				// The small avatar is loaded only for users who are not Weibo or LinkedIn users.
				if(userBean.mIsWeiboOrLinkedInUser) {
					viewHolder.cityIndustryText.setVisibility(View.GONE);
				} else {
					// 用户图像
					FrescoHelper.loadUrl(viewHolder.userIcon, AvatarUrls.smallAvatarUrl(userBean.mUid, userBean.mAvatar));
				}
				// The member badge is only touched when the layout supplied it. It shows for any
				// positive mMember.
				if (viewHolder.memberVipIcon != null) {
					viewHolder.memberVipIcon.setVisibility(userBean.mMember > 0 ? View.VISIBLE : View.GONE);
				}
				// INVISIBLE rather than GONE keeps the badge's space, so the name does not shift
				// between verified and unverified rows.
				viewHolder.vipIcon.setVisibility(userBean.mVAuth == 1 ? View.VISIBLE : View.INVISIBLE);
				
				viewHolder.nameText.setText(userBean.mUserName);
				viewHolder.nameText.setTextColor(User.MemberColors.getColor(userBean.mMember));
				
				setIdentityLabel(viewHolder.identityLabel, userBean.mIdentityCode, userBean.mSourceType);

				viewHolder.cityIndustryText.setText(userBean.mShowCityAndIndustryInfo);
				viewHolder.cityIndustryText.setVisibility(StringUtils.isEmpty(userBean.mShowCityAndIndustryInfo) ? View.GONE : View.VISIBLE);
				
				viewHolder.companyText.setText(userBean.mCompany);

				viewHolder.jobText.setText(userBean.mJob);


				// Rows are recycled, so these views start hidden on every bind, and the rules
				// below switch on only what applies to this bean.
				viewHolder.cardExchangeView.setVisibility(View.GONE);
				viewHolder.sendMessageView.setVisibility(View.GONE);

				viewHolder.reasonText.setVisibility(View.GONE);
				viewHolder.distanceText.setVisibility(View.GONE);

				if (userBean.mIsCardExchage) {
					viewHolder.reasonText.setVisibility(View.VISIBLE);
					viewHolder.reasonText.setText(R.string.text_card_exchange_sent);
				}

				// Entries with a server id show card exchange, unless mIsContactsVal is set or a
				// card has already been exchanged.
				if (userBean.mServerId != -1) {
					if (userBean.mIsContactsVal) {
						viewHolder.cardExchangeView.setVisibility(View.GONE);
						viewHolder.sendMessageView.setVisibility(View.GONE);
					} else {
						viewHolder.sendMessageView.setVisibility(View.GONE);
						viewHolder.cardExchangeView.setVisibility(View.VISIBLE);

						if (userBean.mIsCardExchage) {
							viewHolder.cardExchangeView.setVisibility(View.GONE);
						}
					}

				}

				// The uid rules run after the server-id rules and override them. A negative uid
				// shows only members check. The user's own uid shows nothing. A friend gets send
				// message. Anyone else gets card exchange unless already exchanged. A uid of -1 or
				// 0 only hides members check and keeps the earlier result.
				if(userBean.mUid != -1 && userBean.mUid != 0) {
					if(userBean.mUid < 0) {
						viewHolder.membersCheckView.setVisibility(View.VISIBLE);
						viewHolder.sendMessageView.setVisibility(View.GONE);
						viewHolder.cardExchangeView.setVisibility(View.GONE);
					} else {
						if(getUser().uid != userBean.mUid) {
							if(getUser().isFriend(userBean.mUid)) {
								viewHolder.cardExchangeView.setVisibility(View.GONE);
								viewHolder.sendMessageView.setVisibility(View.VISIBLE);
							} else {
								viewHolder.sendMessageView.setVisibility(View.GONE);
								if (userBean.mIsCardExchage) {
									viewHolder.cardExchangeView.setVisibility(View.GONE);
								} else {
									viewHolder.cardExchangeView.setVisibility(View.VISIBLE);

								}
							}
							viewHolder.membersCheckView.setVisibility(View.GONE);
						} else {
							viewHolder.sendMessageView.setVisibility(View.GONE);
							viewHolder.cardExchangeView.setVisibility(View.GONE);
							viewHolder.membersCheckView.setVisibility(View.GONE);
						}
					}
				} else {
					viewHolder.membersCheckView.setVisibility(View.GONE);
				}

				// One listener serves every row, so it learns which user was clicked from these
				// tags rather than from the row.
				if (sendMessageClickListener != null) {
					viewHolder.sendMessageView.setTag(R.id.tag_user_uid, userBean.mUid);
					viewHolder.sendMessageView.setTag(R.id.tag_uname, userBean.mUserName);
					viewHolder.sendMessageView.setOnClickListener(sendMessageClickListener);
				}

				if (cardExchangeClickListener != null) {
					viewHolder.cardExchangeView.setTag(R.id.tag_user_uid, userBean.mUid);
					viewHolder.cardExchangeView.setTag(R.id.tag_user_serverid, userBean.mServerId);
					viewHolder.cardExchangeView.setTag(R.id.tag_mobile_phone, userBean.mPhone);
					viewHolder.cardExchangeView.setTag(R.id.tag_user_account, null);
					viewHolder.cardExchangeView.setTag(R.id.tag_uname, userBean.mUserName);
					viewHolder.cardExchangeView.setTag(R.id.tag_message, null);
					viewHolder.cardExchangeView.setTag(R.id.tag_notification, false);
					// The start callback comes from the holder, while the success and failure
					// callbacks come from the bean.
					viewHolder.cardExchangeView.setTag(R.id.tag_callback_start, viewHolder.cardExchangeRunnable);
					viewHolder.cardExchangeView.setTag(R.id.tag_callback_successful, userBean.mCardExchangeSuccessfulRunnable);
					viewHolder.cardExchangeView.setTag(R.id.tag_callback_failure, userBean.mCardExchangeFailureRunnable);
					viewHolder.cardExchangeView.setTag(R.id.tag_personiucode, userBean.mPersonIUCode);
					viewHolder.cardExchangeView.setOnClickListener(cardExchangeClickListener);

				}

				if (membersCheckClickListener != null) {
					viewHolder.membersCheckView.setTag(R.id.tag_position,position);
					viewHolder.membersCheckView.setTag(R.id.tag_user_uid, userBean.mUid);
					viewHolder.membersCheckView.setOnClickListener(membersCheckClickListener);
				}


				if (StringUtils.isNotEmpty(userBean.mSupplyInfo)) {
					viewHolder.supplyLayout.setVisibility(View.VISIBLE);
					// Bit 0 of mMarkCode marks supply and bit 1 marks demand. With mMarkCode 2,
					// (2>>0)%2 is 0, so the supply mark is hidden, and (2>>1)%2 is 1, so the
					// demand mark is shown.
					viewHolder.supplyMarkIcon.setVisibility((userBean.mMarkCode >> 0) % 2 == 1 ? View.VISIBLE : View.GONE);
					viewHolder.supplyText.setText(userBean.mSupplyInfo);
				} else {
					viewHolder.supplyLayout.setVisibility(View.GONE);
				}

				if (StringUtils.isNotEmpty(userBean.mDemandInfo)) {
					viewHolder.demandLayout.setVisibility(View.VISIBLE);
					viewHolder.demandMarkIcon.setVisibility((userBean.mMarkCode >> 1) % 2 == 1 ? View.VISIBLE : View.GONE);
					viewHolder.demandText.setText(userBean.mDemandInfo);
				} else {
					viewHolder.demandLayout.setVisibility(View.GONE);
				}

				// Recruit info and the friend-add icon never appear in this list.
				viewHolder.recruitLayout.setVisibility(View.GONE);
				viewHolder.friendAddIconLayout.setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}

	/**
	 * Each findViewById lookup runs once per inflated row; recycled rows reuse the holder taken
	 * from the view's tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.item_sdr_recommend_user_list, parent, false);

			viewHolder.userIcon = (SimpleDraweeView) convertView.findViewById(R.id.user_icon);
			viewHolder.vipIcon = (ImageView) convertView.findViewById(R.id.ic_vip);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.text_name);
			viewHolder.identityLabel = (TextView) convertView.findViewById(R.id.lable_identity);
			viewHolder.cityIndustryText = (TextView) convertView.findViewById(R.id.text_city_and_industry);
			viewHolder.memberVipIcon = (ImageView) convertView.findViewById(R.id.ic_member_vip);
			viewHolder.companyText = (TextView) convertView.findViewById(R.id.text_company);
			viewHolder.jobText = (TextView) convertView.findViewById(R.id.text_job);
			viewHolder.reasonText = (TextView) convertView.findViewById(R.id.text_reason);
			viewHolder.distanceText = (TextView) convertView.findViewById(R.id.text_distance);
			viewHolder.friendAddIconLayout = (RelativeLayout) convertView.findViewById(R.id.friend_addicon_layout);
			viewHolder.sendMessageView = (ImageButton) convertView.findViewById(R.id.send_message);
			viewHolder.cardExchangeView = (Button) convertView.findViewById(R.id.card_exchange);

			viewHolder.supplyLayout = (ViewGroup) convertView.findViewById(R.id.supply_layout);
			viewHolder.supplyMarkIcon = convertView.findViewById(R.id.ic_you_supply);
			viewHolder.supplyText = (TextView) convertView.findViewById(R.id.text_supply);
			viewHolder.demandLayout = (ViewGroup) convertView.findViewById(R.id.demand_layout);
			viewHolder.demandMarkIcon = convertView.findViewById(R.id.ic_you_demand);
			viewHolder.demandText = (TextView) convertView.findViewById(R.id.text_demand);
			viewHolder.recruitLayout = (ViewGroup) convertView.findViewById(R.id.recruit_layout);
			viewHolder.recruitMarkIcon = convertView.findViewById(R.id.ic_you_recruit);
			viewHolder.recruitText = (TextView) convertView.findViewById(R.id.text_recruit);
			viewHolder.recruitLabel = (TextView) convertView.findViewById(R.id.lable_recruit);
			viewHolder.visitTimeText = (TextView) convertView.findViewById(R.id.visit_text_time);
			viewHolder.cutLine = (ImageView) convertView.findViewById(R.id.cut_line);
			viewHolder.membersCheckView = (Button) convertView.findViewById(R.id.members_check);
			viewHolder.reasonText = (TextView) convertView.findViewById(R.id.text_reason);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Binding runs for both new and recycled rows, so it must set every view state that
		// depends on the bean.
		bindView(position, viewHolder);
		
		return convertView;
	}

}
