/*
 * Adapts a list of UserAdapterBean rows for a ListView, where each bean's mViewType picks the row
 * kind: a user, a letter header (1 or 5), a tip image, a business card, a meeting, or an empty
 * placeholder (-1). The static buildSectionedList sorts users by pinyin and inserts header beans;
 * after such items are set, rebuildLetterIndex maps each side-bar word to a header position for
 * getPositionForLetter. getView inflates a row per type and caches its views in a ViewHolder, and
 * ViewHolder.bindUser fills them from the bean, choosing which action buttons show from the
 * signed-in user, the hosting activity and the mode flags. Selection state lives on the beans, so
 * getSelectedUsers and getSelectedUserIds read it back from the items.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavik.MyVisitorListActivity;
import com.quadavik.R;
import com.quadavik.app.meeting.MeetingCheckinUserListV213Activity;
import com.quadavik.app.product.MyProductResultActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.MeetingInfoAdapterBean;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.ProductDetailActivity;
import com.bellatro.client.android.entity.constant.UserIdentityCode;
import com.bellatro.client.android.entity.constant.UserIdentityConstant;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.service.User;
import com.bellatro.client.android.widget.PinyinSideBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Rows are the beans held by the base adapter; every position is read back as a UserAdapterBean,
 * so all items must be of that type.
 */
public class UserListAdapter3 extends AbstractBaseAdapter {

	/**
	 * Callback fired from a user row's choose button with the new count of selected users.
	 */
	public interface OnSelectionChangedListener {
		void onSelectionChanged(int selectionSize);
	}

	/**
	 * Account mode swaps the choose button for accChooseButton and shows phone and email; it is
	 * read on every bind, so changing it needs a list refresh to take effect.
	 */
	public boolean isAccountMode = false;
	/**
	 * Editable mode shows choose buttons and hides the action buttons; getSelectedUsers returns
	 * nothing while this is false.
	 */
	public boolean isEditable = false;
	/**
	 * Only matters together with isEditable: the choose button stops taking clicks, the signed-in
	 * user's own button is hidden, and the avatar opens the profile.
	 */
	public boolean isChooseEnabled = false;
	private OnSelectionChangedListener selectionListener;
	/**
	 * These shared click listeners are optional; bindUser attaches each one only when it is
	 * non-null and passes the row's data through view tags.
	 */
	public View.OnClickListener sendMessageClickListener;
	public View.OnClickListener cardExchangeClickListener;
	public View.OnClickListener businessCardClickListener;
	public View.OnClickListener membersCheckClickListener;
	/**
	 * Orders beans by the string from getUserNamePinyin in natural String order, so for example
	 * "bo" sorts before "bu".
	 */
	public static final Comparator<UserAdapterBean> pinyinComparator = new Comparator<UserAdapterBean>() {

		@Override
		public int compare(final UserAdapterBean p1, final UserAdapterBean p2) {
			return p1.getUserNamePinyin().compareTo(p2.getUserNamePinyin());
		}
	};

	/**
	 * Orders exactly like pinyinComparator; buildSectionedList sorts with this one.
	 */
	public static final Comparator<UserAdapterBean> nameComparator = new Comparator<UserAdapterBean>() {

		@Override
		public int compare(final UserAdapterBean p1, final UserAdapterBean p2) {
			return p1.getUserNamePinyin().compareTo(p2.getUserNamePinyin());
		}
	};
	/**
	 * Pixel height used to load the user-type image, set in the constructor from 17 dp.
	 */
	private int userTypeIconSize;

	/**
	 * Sorts newest first by mCreateTime: with times 100 and 200, comparing (100, 200) gives 1, so
	 * the 200 bean comes first.
	 */
	public static final Comparator<UserAdapterBean> createTimeComparator = new Comparator<UserAdapterBean>() {

		@Override
		public int compare(final UserAdapterBean p1, final UserAdapterBean p2) {
			return p2.mCreateTime > p1.mCreateTime ? 1 : p2.mCreateTime < p1.mCreateTime ? -1 : 0;
		}
	};

	/**
	 * Returns a new list holding the same bean objects, not copies; header beans and nulls in the
	 * input are dropped, so running it on a list that is already sectioned rebuilds the headers
	 * instead of doubling them.
	 */
	public static final Collection<? extends UserAdapterBean> buildSectionedList(final Collection<? extends UserAdapterBean> list) {
		final ArrayList<UserAdapterBean> noHeaderList = new ArrayList<UserAdapterBean>();
		for (final UserAdapterBean resumeBean : list) {
			if (resumeBean != null && resumeBean.mViewType == 0) {
				// The returned pinyin is discarded; the call is kept for whatever the getter does
				// to the bean before it is sorted and before mUNameUpperCaseFirstChar is read.
				resumeBean.getUserNamePinyin();
				noHeaderList.add(resumeBean);
			}
		}

		Collections.sort(noHeaderList, UserListAdapter3.nameComparator);

		final List<UserAdapterBean> result = new ArrayList<UserAdapterBean>();

		// loop through existing list
		String lastLetter = null;
		// A header is added each time the first letter changes; for example first letters A, B, B
		// give [A, a1, B, b1, b2]. A bean with a null first letter gets no header and joins the
		// group in progress, or leads the list with no header if it sorts first.
		for (final UserAdapterBean resumeBean : noHeaderList) {
			String newLetter = resumeBean.mUNameUpperCaseFirstChar;
			if (newLetter != null) {
				if (!newLetter.equals(lastLetter)) {
					// New Letter
					lastLetter = newLetter;
					// Add header row
					result.add(UserAdapterBean.createWithSplitWord(lastLetter));
				}
			} else {
				newLetter = lastLetter;
			}
			result.add(resumeBean);
		}

		return result;
	}

	/**
	 * Maps a side-bar word to the list position of its header; it holds stale data until
	 * rebuildLetterIndex runs after the items change.
	 */
	private HashMap<String, Integer> letterPositionMap = new HashMap<String, Integer>();

	/**
	 * Returns the mapped position, or 0 for a word the map has never seen.
	 */
	public int getPositionForLetter(final String letter) {
		if (letterPositionMap != null) {
			final Integer position = letterPositionMap.get(letter);
			if (position != null) {
				return position;
			}
		}
		return 0;
	}

	/** 是否是会议签到用户列表 */
	private boolean isMeetingCheckin = false;

	/**
	 * The super call must run first because getResources is used right after it to convert the
	 * icon size.
	 */
	public UserListAdapter3(final Context context, final ListView listView) {
		super(context, listView);
		// Checked once here; a meeting check-in host changes the avatar placeholder at inflate
		// time and the buttons at bind time.
		isMeetingCheckin = context instanceof MeetingCheckinUserListV213Activity;
		// Converts 17 dp to pixels with the screen density, so at density 2.0 the size is 34 px;
		// the cast truncates any fraction.
		userTypeIconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics());
	}

	/**
	 * Static so other screens can reuse it; the label is hidden first so a recycled row never
	 * keeps an old label, and a null label view does nothing.
	 */
	public static final void setIdentityLabel(final TextView identityLabel, final int identityCode, final int sourceType) {
		if (identityLabel != null) {
			identityLabel.setVisibility(View.GONE);
			// Source type 3 always shows the friend label and skips the identity lookup.
			if (sourceType == 3) {
				identityLabel.setVisibility(View.VISIBLE);
				identityLabel.setText(R.string.text_contacts_friend_list);
				identityLabel.setBackgroundResource(R.drawable.reg_text_bg_friend);
			} else {
				final UserIdentityCode userIdentityCode = UserIdentityConstant.getIdentityCode(identityCode);
				// An unknown code or an empty remark leaves the label hidden; any code outside 1
				// to 8 that has a remark uses the friend background.
				if (userIdentityCode != null && StringUtils.isNotEmpty(userIdentityCode.remark)) {
					identityLabel.setText(userIdentityCode.remark);
					switch (userIdentityCode.code) {
					case 1:
						identityLabel.setVisibility(View.VISIBLE);
						identityLabel.setBackgroundResource(R.drawable.reg_text_bg_service);
						break;
					case 2:
						identityLabel.setVisibility(View.VISIBLE);
						identityLabel.setBackgroundResource(R.drawable.reg_text_bg_trade);
						break;
					case 3:
						identityLabel.setVisibility(View.VISIBLE);
						identityLabel.setBackgroundResource(R.drawable.reg_text_bg_make);
						break;
					case 4:
						identityLabel.setVisibility(View.VISIBLE);
						identityLabel.setBackgroundResource(R.drawable.reg_text_bg_supply);
						break;
					case 5:
						identityLabel.setVisibility(View.VISIBLE);
						identityLabel.setBackgroundResource(R.drawable.reg_text_bg_raw);
						break;
					case 6:
						identityLabel.setVisibility(View.VISIBLE);
						identityLabel.setBackgroundResource(R.drawable.reg_text_bg_proxy);
						break;
					case 7:
						identityLabel.setVisibility(View.VISIBLE);
						identityLabel.setBackgroundResource(R.drawable.reg_text_bg_market);
						break;
					case 8:
						identityLabel.setVisibility(View.VISIBLE);
						identityLabel.setBackgroundResource(R.drawable.reg_text_bg_terminal);
						break;
					default:
						identityLabel.setVisibility(View.VISIBLE);
						identityLabel.setBackgroundResource(R.drawable.reg_text_bg_friend);
						break;
					}
				}
			}

			// Visible labels get 5 dp of left and right padding, converted with the label's own
			// density, while their top and bottom padding is kept.
			if (identityLabel.getVisibility() == View.VISIBLE) {
				final int labelRound = DisplayUtil.dip2px(5, identityLabel.getResources().getDisplayMetrics().density);
				identityLabel.setPadding(labelRound, identityLabel.getPaddingTop(), labelRound, identityLabel.getPaddingBottom());
			}
		}
	}

	/**
	 * Builds a user row: ViewUtils.inject fills the fields marked with ViewInject, then each other
	 * view is looked up by id. Any id the chosen layout lacks leaves its field null, which is why
	 * several binds check for null first.
	 */
	public final View inflateUserItem(final LayoutInflater inflater, ViewHolder holder, final int convertViewId) {
		View convertView;

		if (holder == null) {
			holder = new ViewHolder();
		}

		// Inflating with a null parent means the root's layout parameters from the XML are not
		// applied.
		convertView = inflater.inflate(convertViewId, null);
		ViewUtils.inject(holder, convertView);
		holder.userIcon = (SimpleDraweeView) convertView.findViewById(R.id.user_icon);

		// The meeting check-in placeholder is set once per inflated row, not per bind.
		if (holder.userIcon != null && isMeetingCheckin) {
			holder.userIcon.getHierarchy().setPlaceholderImage(R.drawable.img_zhanhui_3x);
		}
		
		holder.vipIcon = (ImageView) convertView.findViewById(R.id.ic_vip);
		holder.birthdayIcon = (ImageView) convertView.findViewById(R.id.ic_birthday);

		holder.nameText = (TextView) convertView.findViewById(R.id.text_name);

		holder.identityLabel = (TextView) convertView.findViewById(R.id.lable_identity);
		holder.cityIndustryText = (TextView) convertView.findViewById(R.id.text_city_and_industry);

		holder.memberVipIcon = (ImageView) convertView.findViewById(R.id.ic_member_vip);
		holder.sinaWeiboIcon = (ImageView) convertView.findViewById(R.id.ic_sina_weibo);
		holder.tencentQqIcon = (ImageView) convertView.findViewById(R.id.ic_tencent_qq);
		holder.wechatIcon = (ImageView) convertView.findViewById(R.id.ic_wechat);
		holder.linkedInIcon = (ImageView) convertView.findViewById(R.id.ic_linkedin);

		holder.companyText = (TextView) convertView.findViewById(R.id.text_company);
		holder.jobText = (TextView) convertView.findViewById(R.id.text_job);
		holder.phoneText = (TextView) convertView.findViewById(R.id.text_phone);
		holder.emailText = (TextView) convertView.findViewById(R.id.text_email);
		holder.userTypeIcon = (SimpleDraweeView) convertView.findViewById(R.id.lable_user_type);

		holder.reasonText = (TextView) convertView.findViewById(R.id.text_reason);
		holder.reasonText2 = (TextView) convertView.findViewById(R.id.text_reason_2);
		holder.distanceText = (TextView) convertView.findViewById(R.id.text_distance);

		holder.friendAddIconLayout = (RelativeLayout) convertView.findViewById(R.id.friend_addicon_layout);

		holder.sendMessageView = convertView.findViewById(R.id.send_message);
		holder.cardExchangeView = convertView.findViewById(R.id.card_exchange);

		holder.supplyLayout = (ViewGroup) convertView.findViewById(R.id.supply_layout);
		holder.supplyMarkIcon = convertView.findViewById(R.id.ic_you_supply);
		holder.supplyText = (TextView) convertView.findViewById(R.id.text_supply);
		holder.demandLayout = (ViewGroup) convertView.findViewById(R.id.demand_layout);
		holder.demandMarkIcon = convertView.findViewById(R.id.ic_you_demand);
		holder.demandText = (TextView) convertView.findViewById(R.id.text_demand);
		holder.recruitLayout = (ViewGroup) convertView.findViewById(R.id.recruit_layout);

		holder.recruitLayout = (ViewGroup) convertView.findViewById(R.id.recruit_layout);
		holder.recruitMarkIcon = convertView.findViewById(R.id.ic_you_recruit);
		holder.recruitText = (TextView) convertView.findViewById(R.id.text_recruit);
		holder.recruitLabel = (TextView) convertView.findViewById(R.id.lable_recruit);
		holder.visitTimeText = (TextView) convertView.findViewById(R.id.visit_text_time);

		holder.cutLine = (ImageView) convertView.findViewById(R.id.cut_line);

		holder.chooseButton = (ImageButton) convertView.findViewById(R.id.choose_button);
		holder.accChooseButton = (ImageButton) convertView.findViewById(R.id.acc_choose_button);
		holder.chooseModeHolderText = (TextView) convertView.findViewById(R.id.choose_mode_holder_text);
		holder.membersCheckView = convertView.findViewById(R.id.members_check);
		holder.connectSellerButton = (Button) convertView.findViewById(R.id.connect_seller);
		holder.checkConnectWayView = convertView.findViewById(R.id.check_connect_way);

		holder.rightLayout = convertView.findViewById(R.id.right_layout);

		// The holder is stored as the tag so getView can fetch it again when the row is recycled.
		convertView.setTag(holder);

		return convertView;
	}

	/**
	 * Replaces any earlier listener; pass null to stop the callbacks.
	 */
	public void setSelectionListener(final OnSelectionChangedListener selectionChangedListener) {
		selectionListener = selectionChangedListener;
	}

	@Override
	public AdapterBean getItemAt(final int position) {
		return super.getItemAt(position);
	}

	/**
	 * 移除指定位移的item，会自动处理splitWord及其item
	 */
	@Override
	public AdapterBean removeItemAt(final int position) {
		// When the removed row is the only one under its header, the header is removed too, so no
		// empty section is left.
		AdapterBean removedItem;
		final int prewItemViewType;
		final int nextItemViewType;
		// Position 0 has no row above it, so only the item itself is removed.
		if (position >= 1) {
			prewItemViewType = (getUserBean(position - 1)).mViewType;
			nextItemViewType = position + 1 < getCount() ? (getUserBean(position + 1)).mViewType : -1;

			// A header (1 or 5) right above and a header right below mean this row was alone in
			// its section; if the row is the last item, its header stays.
			if (((prewItemViewType == 1) || (prewItemViewType == 5))
					&& (position + 1 < getCount())
					&& ((nextItemViewType == 1) || (nextItemViewType == 5))) {
				// 前后都是splitWord时，连同前面的splitWord一起删除
				removedItem = super.removeItemAt(position);
				// The item is removed first and its header second; the header's index does not
				// move, since only later items shift. Example: [A, x, B, y] with position 1
				// removes x to give [A, B, y], then removes A to give [B, y].
				super.removeItemAt(position - 1);
			} else {
				// other
				removedItem = super.removeItemAt(position);
			}
		} else {
			// other
			removedItem = super.removeItemAt(position);
		}
		return removedItem;
	}

	/**
	 * Casts without a check, so this throws if an item is not a UserAdapterBean.
	 */
	public UserAdapterBean getUserBean(final int position) {
		return (UserAdapterBean) getItemAt(position);
	}

	@Override
	public Object getItem(final int position) {
		return getItemAt(position);
	}

	@Override
	public int getItemViewType(final int position) {
		// Type -1 is the ListView value for rows that are never recycled, so the empty placeholder
		// always reaches getView with a null convertView.
		return (getUserBean(position)).mViewType;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		int viewType;

		// A recycled convertView is assumed to match this position's type, which ListView ensures
		// through getItemViewType and getViewTypeCount.
		if (convertView == null) {
			holder = new ViewHolder();
			viewType = getItemViewType(position);
			switch (viewType) {
			case -1: {
				convertView = inflater.inflate(R.layout.look_product_empty, parent, false);
				break;
			}
			case 0: {
				convertView = inflateUserItem(inflater, holder, getItemLayoutId());
				break;
			}
			// Types 1 and 5 are both headers and differ only in layout; they fill the same
			// splitText field.
			case 1: {
				convertView = inflater.inflate(R.layout.text_word, parent, false);
				holder.splitText = (TextView) convertView.findViewById(R.id.text);
				break;
			}
			case 5: {
				convertView = inflater.inflate(R.layout.text_word_v30, parent, false);
				holder.splitText = (TextView) convertView.findViewById(R.id.text);
				break;
			}
			case 2: {
				convertView = inflater.inflate(R.layout.image_tip, parent, false);
				// For type 2 the whole inflated view is the ImageView.
				holder.tipImage = (ImageView) convertView;
				break;
			}
			case 3: {
				convertView = inflater.inflate(R.layout.item_business_card_activity, parent, false);
				holder.tipImage = (ImageView) convertView.findViewById(R.id.user_icon);
				holder.cardExchangeView = convertView.findViewById(R.id.card_exchange);
				break;
			}
			case 4:{
				// Meeting rows rely only on injected fields; bindUser uses those fields for type
				// 4.
				convertView = inflater.inflate(R.layout.item_meeting_info_v213, parent, false);
				ViewUtils.inject(holder, convertView);
				break;
			}
			default:
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Runs on every call, new or recycled, so bindUser must reset every view it may have
		// changed for an earlier bean.
		holder.bind(position);
		return convertView;
	}

	/**
	 * ViewHolder
	 * 
	 */
	public class ViewHolder {
		public ImageView tipImage;
		public TextView splitText;

		public SimpleDraweeView userIcon;
		public ImageView vipIcon;

		public TextView nameText;
		public TextView phoneText;
		public TextView emailText;

		public SimpleDraweeView userTypeIcon;
		public TextView identityLabel;
		public TextView cityIndustryText;
		public TextView companyText;

		public TextView jobText;
		public TextView reasonText;
		public TextView reasonText2;

		public TextView distanceText;
		@ViewInject(R.id.ic_company_auth)
		public ImageView companyAuthIcon;
		public ImageView birthdayIcon;
		public RelativeLayout friendAddIconLayout;
		public View cardExchangeView;
		public View sendMessageView;

		public ViewGroup supplyLayout;
		public View supplyMarkIcon;
		public TextView supplyText;
		public ViewGroup demandLayout;
		public View demandMarkIcon;
		public TextView demandText;
		public ViewGroup recruitLayout;
		public View recruitMarkIcon;
		public TextView recruitText;
		public TextView visitTimeText;

		public ImageView memberVipIcon;
		public ImageView sinaWeiboIcon;
		public ImageView tencentQqIcon;
		public ImageView wechatIcon;
		public ImageView linkedInIcon;
		public TextView recruitLabel;

		public ImageButton chooseButton;
		public ImageView accChooseButton;

		@ViewInject(R.id.cut_line)
		public ImageView cutLine;

		public View membersCheckView;
		public Button connectSellerButton;
		@ViewInject(R.id.check_connect_way)
		public View checkConnectWayView;

		public TextView chooseModeHolderText;

		public UserAdapterBean userBean;

		/**
		 * position用于getUserBean，membersCheckView用于点击回调
		 */
		private int position;
		
		/**
		 * 右边布局
		 */
		@ViewInject(R.id.right_layout)
		public View rightLayout;

		/**
		 * 用于申请入群
		 */
		@ViewInject(R.id.view_applygroup)
		View applyGroupView;
		@ViewInject(R.id.text_group_name)
		TextView applyGroupNameText;
		@ViewInject(R.id.button_agree)
		ImageButton agreeButton;
		@ViewInject(R.id.button_ignore)
		ImageButton ignoreButton;
		@ViewInject(R.id.text_agreed)
		View agreedText;
		@ViewInject(R.id.text_ignored)
		View ignoredText;
		
		/**
		 * 参会会议消息列表容器
		 */
		@ViewInject(R.id.attend_messages_layout)
		public ViewGroup attendMessagesLayout;
		@ViewInject(R.id.text_is_ordered)//已预约
		public TextView isOrderedText;
		
		@ViewInject(R.id.meeting_icon)//会议图标
		public ImageView meetingIcon;
		@ViewInject(R.id.text_meeting_name)//会议名称
		public TextView meetingNameText;
		@ViewInject(R.id.text_meeting_place)//会议地址
		public TextView meetingPlaceText;
		@ViewInject(R.id.meeting_member_count_layout)//已到人数布局
		public View meetingMemberCountLayout;
		@ViewInject(R.id.text_meeting_member_count)//已到人数
		public TextView meetingMemberCountText;
		@ViewInject(R.id.text_meeting_time)//会议时间
		public TextView meetingTimeText;
		@ViewInject(R.id.button_look)//去看看
		public View lookButton;
		@ViewInject(R.id.meeting_date_layout)//日期布局
		public View meetingDateLayout;
		@ViewInject(R.id.meeting_date_month)//月
		public TextView meetingDateMonthText;
		@ViewInject(R.id.meeting_date_day)//日
		public TextView meetingDateDayText;
		@ViewInject(R.id.meeting_date_week)//周
		public TextView meetingDateWeekText;
		
		@ViewInject(R.id.go_to_group_chat)
		public View goToGroupChatView;

		/**
		 * 绑定Item
		 */
		public void bind(final int position) {
			this.position = position;
			bindUser(getUserBean(position));
		}

		/**
		 * 绑定Bean
		 */
		public void bindUser(final UserAdapterBean bean) {
			this.userBean = bean;
			switch (bean.mViewType) {
			case 1: {
				splitText.setText(bean.mSplitWord);
				break;
			}
			case 5: {
				splitText.setText(bean.mSplitWord);
				break;
			}
			case 2: {
				tipImage.setImageResource(bean.mImageTipsResouceId);
				break;
			}
			// In a user row the action buttons are set in several passes, and later passes
			// override earlier ones, so the last block that sets a view wins: server id, uid,
			// Weibo or LinkedIn, processing, editable mode, group apply, product detail, and
			// finally meeting check-in.
			case 0: {

				if (checkConnectWayView != null) {
					checkConnectWayView.setVisibility(View.GONE);
				}
				
				// A friend never shows as exchange-pending; for others a stored true flag is kept,
				// otherwise the signed-in user's record is checked by mUid, or by mServerId when
				// mUid is -1, and the result is saved on the bean.
				if (getUser().isFriend(bean.mUid)) {
					bean.mIsCardExchage = false;
				} else {
					if (!bean.mIsCardExchage) {
						bean.mIsCardExchage = getUser().hasCardExchangeUid(bean.mUid != -1L ? bean.mUid : bean.mServerId);
					}
				}
				// Weibo and LinkedIn contacts get no avatar load and no city line; the null URI
				// clears any image left from a recycled row.
				if (bean.mIsWeiboOrLinkedInUser) {
					cityIndustryText.setVisibility(View.GONE);
					userIcon.setImageURI((Uri) null);
				} else {
					FrescoHelper.loadUrl(
							userIcon,
							AvatarUrls.smallAvatarUrl(bean.mUid, bean.mAvatar));
					
				}
				if (memberVipIcon != null) {
					memberVipIcon.setVisibility(bean.mMember > 0 ? View.VISIBLE : View.GONE);
				}
				if (bean.mHasSinaWeibo) {
					sinaWeiboIcon.setVisibility(View.VISIBLE);
					if (bean.mSinaWeiboverified) {
						sinaWeiboIcon.setImageResource(R.drawable.wb_v_icon);
					} else {
						sinaWeiboIcon.setImageResource(R.drawable.wb_icon);
					}
				} else {
					sinaWeiboIcon.setVisibility(View.GONE);
				}
				tencentQqIcon.setVisibility(bean.mHasBindTencentQQ ? View.VISIBLE : View.GONE);
				wechatIcon.setVisibility(StringUtils.isEmpty(bean.mWeChat) ? View.GONE : View.VISIBLE);
				linkedInIcon.setVisibility(bean.mLinkedInIsBinded ? View.VISIBLE : View.GONE);
				if (visitTimeText != null) {
					visitTimeText.setVisibility(View.GONE);
					// The visit time shows only in the visitor list, and the product look time
					// only in the product result screen; any other host keeps it hidden.
					if (context instanceof MyVisitorListActivity) {
						visitTimeText.setText(bean._mVisitTimeText);
						visitTimeText.setVisibility(
								StringUtils.isEmpty(bean._mVisitTimeText) ? View.GONE : View.VISIBLE);
					} else if (context instanceof MyProductResultActivity) {
						visitTimeText.setText(bean.mLookProductTime);
						visitTimeText.setVisibility(
								StringUtils.isEmpty(bean.mLookProductTime) ? View.GONE : View.VISIBLE);
					}
				}

				// When both verification and company authorization hold and the company icon
				// exists, the verify icon becomes INVISIBLE, which keeps its space but shows only
				// the company mark.
				vipIcon.setVisibility(bean.mVAuth == 1 ? View.VISIBLE : View.GONE);
				if (companyAuthIcon != null) {
					companyAuthIcon.setVisibility(bean.mIsCompanyAuth ? View.VISIBLE : View.INVISIBLE);
					if (bean.mVAuth == 1 && bean.mIsCompanyAuth) {
						vipIcon.setVisibility(View.INVISIBLE);
					}
				}

				if (birthdayIcon != null) {
					birthdayIcon.setVisibility(View.GONE);
				}

				nameText.setText(bean.mUserName);
				// The name color comes from the member level, and so do the member VIP icon rules
				// above (level above 0 shows it).
				nameText.setTextColor(User.MemberColors.getNameColor(bean.mMember));

				setIdentityLabel(identityLabel, bean.mIdentityCode, bean.mSourceType);
				cityIndustryText.setText(bean.mShowCityAndIndustryInfo);
				cityIndustryText.setVisibility(bean.mIsWeiboOrLinkedInUser || StringUtils.isEmpty(bean.mShowCityAndIndustryInfo) ? View.GONE : View.VISIBLE);

				companyText.setText(bean.mCompany);
				jobText.setText(bean.mJob);
				// Outside account mode the phone and email views are not touched, so they keep
				// whatever the layout or an earlier bind set.
				if (isAccountMode) {
					phoneText.setVisibility(StringUtils.isEmpty(bean.mPhone) ? View.GONE : View.VISIBLE);
					phoneText.setText(bean.mPhone);
					emailText.setVisibility(StringUtils.isEmpty(bean.mEmailAddress) ? View.GONE : View.VISIBLE);
					emailText.setText(bean.mEmailAddress);
				}
				
				
				if(!TextUtils.isEmpty(bean.mUserTypePic)) {
					userTypeIcon.setVisibility(View.VISIBLE);
					FrescoHelper.loadImageFixedHeight(userTypeIcon, bean.mUserTypePic, userTypeIconSize);
				} else {
					userTypeIcon.setVisibility(View.GONE);
				}

				// A reason shows only for recommend types 1 to 4; type 4 puts mComCount into the
				// text, and any other type leaves the reason hidden.
				if (bean.mIsShowReason) {
					reasonText.setVisibility(View.GONE);
					if (bean.mSpecialRecommendType < 1 || bean.mSpecialRecommendType > 4) {
					} else {
						reasonText.setVisibility(View.VISIBLE);
						switch (bean.mSpecialRecommendType) {
						case 1:
							reasonText.setText("你有TA的手机号");
							break;
						case 2:
							reasonText.setText("TA有你的手机号");
							break;
						case 3:
							reasonText.setText("来自好友的人脉");
							break;
						case 4:
							reasonText.setText("你们有" + bean.mComCount + "个共同好友");
							break;
						default:
							break;
						}
					}
				} else {
					reasonText.setVisibility(View.GONE);
				}
				reasonText2.setVisibility(View.GONE);
				// With no distance text, source types 3 to 7 show where the contact came from,
				// with ": " and the source name added when one exists; other source types leave
				// the line hidden.
				if (StringUtils.isEmpty(bean.mKilometerDistanceText)) {
					distanceText.setVisibility(View.GONE);
					// 按来源显示好友说明
					switch (bean.mSourceType) {
					case 3:// 来自通讯录好友
						distanceText.setText("来自你的通讯录好友" + (StringUtils.isNotEmpty(bean.mSourceNameOfSourceType) ? ": " + bean.mSourceNameOfSourceType : ""));
						distanceText.setVisibility(View.VISIBLE);
						break;
					case 4:// 来自微博好友
						distanceText.setText("来自你的微博好友" + (StringUtils.isNotEmpty(bean.mSourceNameOfSourceType) ? ": " + bean.mSourceNameOfSourceType : ""));
						distanceText.setVisibility(View.VISIBLE);
						break;
					case 5: //来自你的LinkedIn好友
						distanceText.setText("来自你的LinkedIn好友" + (StringUtils.isNotEmpty(bean.mSourceNameOfSourceType) ? ": " + bean.mSourceNameOfSourceType : ""));
						distanceText.setVisibility(View.VISIBLE);
						break;
					case 6:
						distanceText.setText("来自你的QQ好友" + (StringUtils.isNotEmpty(bean.mSourceNameOfSourceType) ? ": " + bean.mSourceNameOfSourceType : ""));
						distanceText.setVisibility(View.VISIBLE);
						break;
					case 7:
						distanceText.setText("来自你的名片夹好友" + (StringUtils.isNotEmpty(bean.mSourceNameOfSourceType) ? ": " + bean.mSourceNameOfSourceType : ""));
						distanceText.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				} else {
					distanceText.setVisibility(View.VISIBLE);
					distanceText.setText(bean.mKilometerDistanceText);
				}
				
				// 添加为好友
				if (bean.mServerId != -1) {
					if (bean.mIsContactsVal) {
						cardExchangeView.setVisibility(View.GONE);
						sendMessageView.setVisibility(View.GONE);
					} else {
						sendMessageView.setVisibility(View.GONE);
						cardExchangeView.setVisibility(View.VISIBLE);
						if (bean.mIsCardExchage) {
							cardExchangeView.setVisibility(View.GONE);
						}
					}
				}
				// Uid 0 or -1 means no uid and hides members-check; any other negative uid shows
				// only members-check; the signed-in user's own row hides all three buttons.
				if (bean.mUid == -1 || bean.mUid == 0L) {
					membersCheckView.setVisibility(View.GONE);
				} else if (bean.mUid < 0) {
					membersCheckView.setVisibility(View.VISIBLE);
					sendMessageView.setVisibility(View.GONE);
					cardExchangeView.setVisibility(View.GONE);
				} else if (getUser().uid != bean.mUid) {
					if (getUser().isFriend(bean.mUid)) {
						cardExchangeView.setVisibility(View.GONE);
						sendMessageView.setVisibility(View.VISIBLE);
					} else {
						sendMessageView.setVisibility(View.GONE);
						if (bean.mIsCardExchage) {
							cardExchangeView.setVisibility(View.GONE);
						} else {
							cardExchangeView.setVisibility(View.VISIBLE);
						}
					}
					membersCheckView.setVisibility(View.GONE);
				} else {
					sendMessageView.setVisibility(View.GONE);
					cardExchangeView.setVisibility(View.GONE);
					membersCheckView.setVisibility(View.GONE);
				}

				if (sendMessageClickListener != null) {
					// Shared listeners read the target from view tags, so the tags are refreshed
					// on every bind to match the current bean.
					sendMessageView.setTag(R.id.tag_user_uid, Long.valueOf(bean.mUid));
					sendMessageView.setTag(R.id.tag_uname, bean.mUserName);
					sendMessageView.setOnClickListener(sendMessageClickListener);
				}
				if (cardExchangeClickListener != null) {
					cardExchangeView.setTag(R.id.tag_user_uid, Long.valueOf(bean.mUid));
					cardExchangeView.setTag(R.id.tag_user_serverid, Long.valueOf(bean.mServerId));
					cardExchangeView.setTag(R.id.tag_mobile_phone, bean.mPhone);
					cardExchangeView.setTag(R.id.tag_user_account, null);
					cardExchangeView.setTag(R.id.tag_uname, bean.mUserName);
					cardExchangeView.setTag(R.id.tag_message, null);
					cardExchangeView.setTag(R.id.tag_notification, false);
					// The start callback is this holder's runnable, which reads the holder's bean
					// when it runs, not the bean at the time the tag was set.
					cardExchangeView.setTag(R.id.tag_callback_start, cardExchangeRunnable);
					cardExchangeView.setTag(R.id.tag_callback_successful, bean.mCardExchangeSuccessfulRunnable);
					cardExchangeView.setTag(R.id.tag_callback_failure, bean.mCardExchangeFailureRunnable);
					cardExchangeView.setTag(R.id.tag_personiucode, bean.mPersonIUCode);
					
					// The map already on the view is reused and only its recType and param keys
					// are overwritten; without a recommend type or param the tag is cleared.
					if (bean.mSpecialRecommendType != 0 && StringUtils.isNotEmpty(bean.mSpecialRecommendParam)) {
						Map<String, String> attachParams;
						Object tempObj = cardExchangeView.getTag(R.id.tag_attach_params);
						if (tempObj == null) {
							attachParams = new HashMap<String, String>();
						} else {
							attachParams = (Map<String, String>) tempObj;
						}
						attachParams.put("recType", String.valueOf(bean.mSpecialRecommendType));
						attachParams.put("param", String.valueOf(bean.mSpecialRecommendParam));
						cardExchangeView.setTag(R.id.tag_attach_params, attachParams);
					} else {
						cardExchangeView.setTag(R.id.tag_attach_params, null);
					}
					cardExchangeView.setOnClickListener(cardExchangeClickListener);
				}
				if (membersCheckClickListener != null) {
					// Members-check gets the row position as well as the uid, so its listener can
					// find the bean.
					membersCheckView.setTag(R.id.tag_position, Integer.valueOf(position));
					membersCheckView.setTag(R.id.tag_user_uid, Long.valueOf(bean.mUid));
					membersCheckView.setOnClickListener(membersCheckClickListener);
				}

				if (StringUtils.isNotEmpty(bean.mSupplyInfo)) {
					supplyLayout.setVisibility(View.VISIBLE);
					// Bits of mMarkCode mark the three sections: bit 0 supply, bit 1 demand, bit 2
					// recruit. With mMarkCode 5 (binary 101) the supply and recruit marks show and
					// the demand mark is hidden.
					supplyMarkIcon.setVisibility((bean.mMarkCode >> 0) % 2 == 1 ? View.VISIBLE : View.GONE);
					supplyText.setText(bean.mSupplyInfo);
				} else {
					supplyLayout.setVisibility(View.GONE);
				}

				if (StringUtils.isNotEmpty(bean.mDemandInfo)) {
					demandLayout.setVisibility(View.VISIBLE);
					demandMarkIcon.setVisibility((bean.mMarkCode >> 1) % 2 == 1 ? View.VISIBLE : View.GONE);
					demandText.setText(bean.mDemandInfo);
				} else {
					demandLayout.setVisibility(View.GONE);
				}

				if (StringUtils.isNotEmpty(bean.mRecruitInfo)) {
					recruitLayout.setVisibility(View.VISIBLE);
					recruitMarkIcon.setVisibility((bean.mMarkCode >> 2) % 2 == 1 ? View.VISIBLE : View.GONE);
					recruitText.setText(bean.mRecruitInfo);
					// Recruit type 1 switches the label string; every other value uses the recruit
					// label.
					recruitLabel.setText(bean.mRecruitType == 1 ? R.string.text_apply_for : R.string.text_recruit);
				} else {
					recruitLayout.setVisibility(View.GONE);
				}

				cutLine.setVisibility(View.VISIBLE);

				// The divider is hidden before a header or tip row, and kept when the next row is
				// a user, business card or meeting; the last row keeps it.
				if (position + 1 < getCount()) {
					// 下一个条目不是用户、名片或会议时隐藏分割线
					int nextViewType = getItemViewType(position + 1);
					if (!(nextViewType == 0
							|| nextViewType == 3 || nextViewType == 4)) {
						cutLine.setVisibility(View.GONE);
					}
				}

				// Weibo and LinkedIn contacts always show the exchange button and carry the bean
				// in a tag, overriding the uid rules above.
				if (bean.mIsWeiboOrLinkedInUser) {
					sendMessageView.setVisibility(View.GONE);
					cardExchangeView.setTag(R.id.tag_bean, bean);
					cardExchangeView.setVisibility(View.VISIBLE);
				}
				if (bean.mIsProcessCardExchange) {
					cardExchangeView.setVisibility(View.GONE);
				}
				// Once an exchange is marked, the sent note replaces members-check for anyone but
				// the signed-in user.
				if (getUser().uid != bean.mUid) {
					if (bean.mIsCardExchage) {
						reasonText2.setVisibility(View.VISIBLE);
						reasonText2.setText(R.string.text_card_exchange_sent);
						if (membersCheckView != null) {
							if (membersCheckView.getVisibility() == View.VISIBLE) {
								membersCheckView.setVisibility(View.GONE);
							}
						}
					}
				}

				// 可编辑
				chooseModeHolderText.setVisibility(View.GONE);
				// Editable mode hides the action buttons; the click listener goes on chooseButton
				// only, and only outside account mode.
				if (isEditable) {
					cardExchangeView.setVisibility(View.GONE);
					sendMessageView.setVisibility(View.GONE);
					if (isAccountMode) {
						accChooseButton.setVisibility(View.VISIBLE);
						accChooseButton.setImageResource(bean.mIsChoosedAtEditableOrChooseable
								? R.drawable.cb_mono_on
								: R.drawable.cb_mono_off);
					} else {
						chooseButton.setVisibility(View.VISIBLE);
						chooseButton.setImageResource(bean.mIsChoosedAtEditableOrChooseable
								? R.drawable.cb_mono_on
								: R.drawable.cb_mono_off);
						chooseButton.setOnClickListener(chooseClickListener);
					}
					// In choose mode the button is only an indicator, and the avatar opens the
					// profile when it is not already clickable.
					if (isChooseEnabled) {
						if (isAccountMode) {
							accChooseButton.setOnClickListener(null);
							accChooseButton.setClickable(false);
						} else {
							chooseButton.setOnClickListener(null);
							chooseButton.setClickable(false);
						}
						if (getUser().uid == bean.mUid) {
							if (isAccountMode) {
								accChooseButton.setVisibility(View.INVISIBLE);
							} else {
								chooseButton.setVisibility(View.INVISIBLE);
							}
						}
						// The uid tag is set for a uid other than 0 or -1, and the profile
						// listener is attached only if the avatar is not already clickable.
						if (bean.mUid != 0L && bean.mUid != -1L) {
							userIcon.setTag(R.id.tag_user_uid, Long.valueOf(bean.mUid));
							if (!userIcon.isClickable()) {
								userIcon.setOnClickListener(getActivityHelper().openUserInfoListener);
							}
						}
					}
					// The right layout shows only outside editable mode.
					if (rightLayout != null) {
						rightLayout.setVisibility(View.GONE);
					}
				} else {
					if (isAccountMode) {
						accChooseButton.setVisibility(View.GONE);
					} else {
						chooseButton.setVisibility(View.GONE);
					}
					if (rightLayout != null) {
						rightLayout.setVisibility(View.VISIBLE);
					}
				}
				
				// ---------------------申请入群----------------------------
				friendAddIconLayout.setVisibility(View.GONE);
				// The group-apply block runs only when the layout has all four of these views.
				if (agreeButton != null && ignoreButton != null && agreedText != null && ignoredText != null) {
					// 是否申请入群
					agreeButton.setVisibility(View.GONE);
					ignoreButton.setVisibility(View.GONE);
					agreedText.setVisibility(View.GONE);
					ignoredText.setVisibility(View.GONE);
					if (bean.mApplyId > 0 && StringUtils.isNotEmpty(bean.mApplyGroupName)) {
						applyGroupView.setVisibility(View.VISIBLE);
						applyGroupNameText.setText(bean.mApplyGroupName);

						cardExchangeView.setVisibility(View.GONE);
						sendMessageView.setVisibility(View.GONE);

						// Status 0 is pending and shows agree and ignore on the shared listener,
						// with tag_boolean true for agree and false for ignore; status 1 shows the
						// agreed text and 2 the ignored text.
						if (bean.mApplyStatus == 0) {
							agreeButton.setVisibility(View.VISIBLE);
							ignoreButton.setVisibility(View.VISIBLE);

							agreeButton.setTag(R.id.tag_bean, bean);
							agreeButton.setTag(R.id.tag_boolean, true);
							agreeButton.setOnClickListener(getActivityHelper().groupApplyClickListener);

							ignoreButton.setTag(R.id.tag_bean, bean);
							ignoreButton.setTag(R.id.tag_boolean, false);
							ignoreButton.setOnClickListener(getActivityHelper().groupApplyClickListener);

						} else if (bean.mApplyStatus == 1) {
							agreedText.setVisibility(View.VISIBLE);
						} else if (bean.mApplyStatus == 2) {
							ignoredText.setVisibility(View.VISIBLE);
						}
					} else {
						applyGroupView.setVisibility(View.GONE);
					}
				}
				
				
				// ---------------------添加参加的会议----------------------------
				if (attendMessagesLayout != null) {
					attendMessagesLayout.setVisibility(View.GONE);
					// Child views are reused across binds and more are inflated only when needed;
					// for example, with three children from an earlier bean and one meeting now,
					// child 0 is reused and children 1 and 2 are hidden. With no meetings only the
					// container is hidden.
					if (bean.mAttendMeetingInfo != null && !bean.mAttendMeetingInfo.isEmpty()) {
						for (int i = 0; i < bean.mAttendMeetingInfo.size(); i++) {
							View attendMessageView = null;
							if (attendMessagesLayout.getChildCount() > i) {
								attendMessageView = attendMessagesLayout.getChildAt(i);
							} else {
								attendMessageView = inflater.inflate(R.layout.include_user_list_attend_meeting, attendMessagesLayout, false);
								if (isAccountMode) {
									((ImageView) attendMessageView.findViewById(R.id.meeting_v3_icon)).setImageResource(R.drawable.icon_expo_g28_2x);
								}
								attendMessagesLayout.addView(attendMessageView);
							}
							attendMessageView.setVisibility(View.VISIBLE);
							// 会议消息
							TextView attendMessageText = (TextView) attendMessageView.findViewById(R.id.text);
							if (isAccountMode) {
								attendMessageText.setTextColor(getResources().getColor(R.color.black));
							}
							if (attendMessageText != null) {
								attendMessageText.setText("参加过 【" + bean.mAttendMeetingInfo.get(i) + "】");
							}
						}
						// 隐藏多余的
						for (int i = bean.mAttendMeetingInfo.size(); i < attendMessagesLayout.getChildCount(); i++) {
							attendMessagesLayout.getChildAt(i).setVisibility(View.GONE);
						}
						attendMessagesLayout.setVisibility(View.VISIBLE);
					}
				}
				// 联系好友，以结束前面的逻辑
				if (connectSellerButton != null) {
					// On a product detail host the contact-seller button reuses
					// sendMessageClickListener and replaces the other actions.
					if (context instanceof ProductDetailActivity) {
						connectSellerButton.setVisibility(View.VISIBLE);
						connectSellerButton.setTag(R.id.tag_user_uid, Long.valueOf(bean.mUid));
						connectSellerButton.setTag(R.id.tag_uname, bean.mUserName);
						connectSellerButton.setOnClickListener(sendMessageClickListener);
						cardExchangeView.setVisibility(View.GONE);
						sendMessageView.setVisibility(View.GONE);
						reasonText2.setVisibility(View.GONE);
					} else {
						connectSellerButton.setVisibility(View.GONE);
					}
				}
				
				// The meeting check-in host comes last, so it overrides every button choice above.
				if(isMeetingCheckin) {
					checkConnectWayView.setVisibility(View.VISIBLE);
					cardExchangeView.setVisibility(View.GONE);
					sendMessageView.setVisibility(View.GONE);
					reasonText2.setVisibility(View.GONE);
					membersCheckView.setVisibility(View.GONE);	
				}
				
				break;
			}
			case 3: {
				tipImage.setImageResource(R.drawable.business_card_logo);
				
				cardExchangeView.setOnClickListener(businessCardClickListener);
				break;
			}
			case 4:
				goToGroupChatView.setVisibility(View.GONE);
				
				// userBean was set at the top of bindUser, so this cast needs the type-4 bean to
				// be a MeetingInfoAdapterBean.
				final MeetingInfoAdapterBean meetingBean = (MeetingInfoAdapterBean) userBean;
				isOrderedText.setVisibility(meetingBean.mOrderId > 0 ? View.VISIBLE : View.GONE);
				meetingNameText.setText(meetingBean.mMeetingName);
				meetingMemberCountText.setText(String.valueOf(meetingBean.mCheckinCount));
				meetingPlaceText.setText(meetingBean.mMeetingPlace);
				meetingTimeText.setText(meetingBean.mShowMeetingDataTimes);
				// Flag status 1 shows the date block in place of the check-in count and the look
				// button; any other value shows the count and the button.
				if (meetingBean.mFlagStatus == 1) {
					meetingIcon.setImageResource(R.drawable.img_hz_date_3x);
					meetingDateLayout.setVisibility(View.VISIBLE);
					meetingMemberCountLayout.setVisibility(View.GONE);
					lookButton.setVisibility(View.GONE);
					meetingDateMonthText.setText(meetingBean.mShowMeetingDateMonth);
					meetingDateDayText.setText(meetingBean.mShowMeetingDateDay);
					meetingDateWeekText.setText(meetingBean.mShowMeetingDateWeek);
				} else {
					meetingIcon.setImageResource(R.drawable.img_hz_mingpian_3x);
					meetingDateLayout.setVisibility(View.GONE);
					meetingMemberCountLayout.setVisibility(View.VISIBLE);
					lookButton.setVisibility(View.VISIBLE);
				}

				if (cutLine != null) {
					// The meeting divider is hidden only before a type-5 header row.
					if (position + 1 < getCount() && getItemViewType(position + 1) == 5) {
						cutLine.setVisibility(View.GONE);
					} else {
						cutLine.setVisibility(View.VISIBLE);
					}
				}
				break;
			default:
				break;
			}
		}

		/**
		 * 名片交换
		 */
		public Runnable cardExchangeRunnable = new Runnable() {
			@Override
			public void run() {
				// Records the exchange for the signed-in user with the same mUid-else-mServerId
				// key bindUser looks up, so later binds keep the pending state.
				getUser().addCardExchangeUid(userBean.mUid != -1L ? userBean.mUid : userBean.mServerId);
				userBean.mIsCardExchage = true;
				if (cardExchangeView != null) {
					cardExchangeView.setVisibility(View.GONE);
				}
				if (reasonText != null) {
					reasonText2.setVisibility(View.VISIBLE);
					reasonText2.setText(R.string.text_card_exchange_sent);
					if (membersCheckView != null) {
						if (membersCheckView.getVisibility() == View.VISIBLE) {
							membersCheckView.setVisibility(View.GONE);
						}
					}
				}
			}
		};
		
		/**
		 * 选择按钮
		 */
		public final View.OnClickListener chooseClickListener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The trace enter and exit calls wrap the handler body.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Reads the bean at the holder's last bound position, so it acts on whatever row
				// this recycled view shows now.
				final UserAdapterBean bean = getUserBean(position);
				bean.mIsChoosedAtEditableOrChooseable = !bean.mIsChoosedAtEditableOrChooseable;
				if (isAccountMode) {
					accChooseButton.setImageResource(bean.mIsChoosedAtEditableOrChooseable
							? R.drawable.cb_mono_on
							: R.drawable.cb_mono_off);
				} else {
					chooseButton.setImageResource(bean.mIsChoosedAtEditableOrChooseable
							? R.drawable.cb_mono_on
							: R.drawable.cb_mono_off);
				}
				if (selectionListener != null) {
					// Reports the count that getSelectedUsers finds, which includes only type-0
					// rows in editable mode.
					selectionListener.onSelectionChanged(getSelectedUsers().size());
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		};

	}

	/**
	 * 用户条目的布局
	 */
	public int getItemLayoutId() {
		// Public and not final, so a subclass can return another user-row layout; that layout must
		// hold the views bindUser uses without null checks.
		return R.layout.item_user;
	}

	/**
	 * 在重新设置了Items后，必须调用这个方法重新生成letterPositionMap
	 */
	public void rebuildLetterIndex() {
		// Every side-bar word first gets 0, then each type-1 header records its position; if a
		// word has two headers, the later position wins.
		letterPositionMap.clear();
		for (int i = 0; i < PinyinSideBar.WORDS.length; i++) {
			letterPositionMap.put(PinyinSideBar.WORDS[i], 0);
		}

		for (int i = 0; i < getCount(); i++) {
			UserAdapterBean userBean = getUserBean(i);
			if (userBean.mViewType == 1) {
				letterPositionMap.put(userBean.mSplitWord, i);
			}
		}
		// A word with no header, other than the first, takes the position of the nearest earlier
		// word with a non-zero position, or 0 if none exists. Example: headers at 0 for the first
		// word and 4 for the second, none for the third: the third maps to 4, so tapping it jumps
		// to the second section.
		for (int i = 0; i < PinyinSideBar.WORDS.length; i++) {
			if (letterPositionMap.get(PinyinSideBar.WORDS[i]) == 0 && i > 0) {
				int pos = i - 1;
				int val = 0;
				do {
					val = letterPositionMap.get(PinyinSideBar.WORDS[pos]);
					letterPositionMap.put(PinyinSideBar.WORDS[i], val);
					if (val > 0 || pos == 0) {
						break;
					}
					pos--;
				} while (true);
			}
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must be one more than the highest type used (5); type -1 is not counted because it is
		// never recycled.
		return 6;
	}

	/**
	 * 获取当前列表的所有UserBean
	 */
	@Override
	public Collection<? extends UserAdapterBean> getItems() {
		// Unchecked cast; it holds only while every item is a UserAdapterBean.
		return (Collection<? extends UserAdapterBean>) super.getItems();
	}

	@Override
	public boolean isEnabled(final int position) {
		int viewType = getItemViewType(position);
		// Only user and meeting rows take item clicks; headers, tips and business cards do not.
		return viewType == 0 || viewType == 4;
	}
	
	/**
	 * 获取当前已经选择的用户
	 */
	public ArrayList<UserAdapterBean> getSelectedUsers() {
		// Returns a new list on each call, scanned in list order; outside editable mode it is
		// always empty.
		ArrayList<UserAdapterBean> selectedUsers = new ArrayList<UserAdapterBean>();
		if (isEditable) {
			for (int i = 0; i < getCount(); i++) {
				if (getItemViewType(i) == 0 && getUserBean(i).mIsChoosedAtEditableOrChooseable) {
					selectedUsers.add(getUserBean(i));
				}
			}
		}
		return selectedUsers;
	}
	
	/** 获取已经选择用户的id集合 */
	public JSONArray getSelectedUserIds() {
		JSONArray selectedUserIds = new JSONArray();
		for (UserAdapterBean userAdapterBean : getSelectedUsers()) {
			// Puts each selected user's mUid in list order; an empty selection gives an empty
			// array.
			selectedUserIds.put(userAdapterBean.mUid);
		}
		return selectedUserIds;
	}
}
