/*
 * Binds a cursor of friend rows to a list, building one of three row kinds from each row's
 * mViewType column: a full user card (0), a letter section header (1) or an empty-list tip with a
 * button (2). newView inflates the layout and stores a ViewHolder as the view's tag, and bindView
 * reuses that holder. The holder turns the row into a UserAdapterBean and sets visibility, text
 * and click tags. The owning screen sets the public listener fields, the choose-mode flag and the
 * selected and invited uid sets, and every bind reads them. buildLetterIndex scans the same cursor
 * to map sidebar letters to list positions.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.jmessage.chat.app.group.InviteGroupMemberListActivity;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.User;
import com.bellatro.client.android.widget.PinyinSideBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.HashSet;

public class FriendListAdapter extends CursorAdapter {

	/**
	 * The owning screen sets these before rows bind. bind attaches the message and card-exchange
	 * listeners only when they are non-null, so rows bound earlier keep what they had. The
	 * empty-tip button receives its listener even when it is null.
	 */
	public View.OnClickListener emptyButtonClickListener;
	public View.OnClickListener cardExchangeClickListener;
	public View.OnClickListener sendMessageClickListener;
	
	/**
	 * Maps a sidebar letter to a list position. buildLetterIndex rebuilds it, and it is empty
	 * until that runs.
	 */
	private HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
	
	private Context context;
	/**
	 * True when the group-invite screen built the adapter. In that case bind shows a disabled
	 * checkbox image for people already in, invited to or applying to that group.
	 */
	private final boolean inInviteMode;
	private InviteGroupMemberListActivity inviteActivity;
	private LayoutInflater inflater;
	private final BellatroApiService userManager;
	
	public int mode = 0;
	/**
	 * Stacks the name line vertically instead of horizontally on user rows.
	 */
	public boolean verticalLayout = false;
	/**
	 * In choose mode, user rows show a checkbox in place of the message and card-exchange buttons.
	 */
	public boolean isChooseMode = false;
	/**
	 * Both sets hold mUid values. bind checks them to pick the checkbox image and to mark rows
	 * whose invitation was sent.
	 */
	public final HashSet<Long> selectedUids = new HashSet<Long>();
	public final HashSet<Long> invitedUids = new HashSet<Long>();
	
	@SuppressWarnings("deprecation")
	public FriendListAdapter( Context context, Cursor c, boolean autoRequery ) {
		super( context, c, autoRequery );
		this.context = context;
		this.inInviteMode = this.context instanceof InviteGroupMemberListActivity;
		if (inInviteMode) {
			inviteActivity = (InviteGroupMemberListActivity) this.context;
		}
		inflater = LayoutInflater.from( context );
		// getCurrentUser reads the user from this service on every call, so each bind sees the
		// current card-exchange record.
		userManager = BellatroApiService.getInstance( this.context );
	}

	/**
	 * If binding the row throws, the exception is logged and null is returned. Callers such as
	 * getItemViewType dereference the result directly.
	 */
	public static final UserAdapterBean beanFromCursor(Cursor cursor) {
		UserAdapterBean bean = null;
		
		try {
			bean = (UserAdapterBean) DatabaseHelper.bindCursor(UserAdapterBean.class, cursor);
		} catch (Exception e) {
			LogUtils.printStackTrace(e);
		}
		
		return bean;
	}
	
	/**
	 * The letter must be a key that buildLetterIndex put (any sidebar word or a header letter).
	 * For any other key the map returns null, and unboxing it throws NullPointerException.
	 */
	public int getLetterPosition(String letter) {
		return letterPositions.get(letter);
	}
	
	public UserAdapterBean getUserBean( int position ) {
		return beanFromCursor( getCursorAt( position ) );
	}
	
	public final BellatroApiService getUserService() {
		return this.userManager;
	}

	/**
	 * CursorAdapter returns its own cursor moved to position, so reading through it shifts the
	 * adapter's shared cursor. getUserBean reads it right away for that reason.
	 */
	public Cursor getCursorAt( int position ) {
		return (Cursor) super.getItem( position );
	}
	
	public final User getCurrentUser() {
		return getUserService().getUser();
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		viewHolder.bind(cursor);
	}
	
	public int getItemLayoutId() {
		return R.layout.item_user;
	}
	
	/**
	 * Maps each sidebar letter to the position of its section header;
	 * letters without a section take the position of the nearest earlier letter.
	 */
	public void buildLetterIndex() {
        // Every sidebar word starts at 0, which the fill-in pass below treats as "no header
        // found".
        letterPositions.clear();
        for(int i = 0; i < PinyinSideBar.WORDS.length; i++) {
            letterPositions.put(PinyinSideBar.WORDS[i], 0);
        }
		// Each header row (view type 1) records its own position under its letter. If two headers
		// share a letter, the later one wins.
		for (int i = 0; i < getCount(); i++) {
			final Cursor cursor = (Cursor) super.getItem( i );
			// mViewType is stored as text, so a non-numeric value throws NumberFormatException
			// here.
			int viewType = Integer.valueOf(cursor.getString(cursor.getColumnIndex("mViewType")));
			String letter = cursor.getString(cursor.getColumnIndex("mSplitWord"));
			if (viewType == 1) {
				letterPositions.put(letter, i);
			}
		}

        // Example with WORDS A, B, C, D and headers only for B at 3 and D at 10: A stays 0 because
        // it has no earlier letter, C walks back to B and takes 3, and D keeps 10. Letters are
        // filled in ascending order, so a gap after a filled gap copies the filled value. When
        // every earlier letter is 0, the inner loop ends with 0.
        for(int i = 0; i < PinyinSideBar.WORDS.length; i++) {
            if(letterPositions.get(PinyinSideBar.WORDS[i]) == 0) {
                if(i > 0) {
                    for(int j = i - 1; j >= 0; j--) {
                        int k = letterPositions.get(PinyinSideBar.WORDS[j]);
                        letterPositions.put(PinyinSideBar.WORDS[i], k);
                        if (k > 0) {
                        	break;
                        }
                    }
                }
            }
       }
	}

	@Override
	public Object getItem(int position) {
		return getCursorAt(position);
	}
	
	@Override
	public int getItemViewType(int position) {
		return getUserBean(position).mViewType;
	}

	@Override
	public int getViewTypeCount() {
		return 6;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only user rows respond to taps. Headers and the empty tip are not selectable.
		return getItemViewType(position) == 0;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = null;
		// Every row kind gets a holder, so bindView can always read the tag. Fields unrelated to
		// the row kind stay null.
		ViewHolder viewHolder = new ViewHolder();

		final UserAdapterBean user = beanFromCursor ( cursor );
		switch (user.mViewType) {
		case 0:
			// Only user rows run ViewUtils.inject, which fills the @ViewInject fields. Header and
			// empty-tip holders leave those fields null.
			view = inflater.inflate(getItemLayoutId(), null);
			ViewUtils.inject(viewHolder, view);
			
			// bind null-checks only some of these views (memberVipIcon, birthdayIcon,
			// reasonText2), so the item layout must contain the rest.
			viewHolder.userIcon = (SimpleDraweeView) view.findViewById(R.id.user_icon);
			viewHolder.vipIcon = (ImageView) view.findViewById(R.id.ic_vip);
			viewHolder.topNameLine = (LinearLayout) view.findViewById(R.id.top_name_line_layout);
			viewHolder.nameText =  (TextView) view.findViewById(R.id.text_name);
			viewHolder.identityLabel = (TextView) view.findViewById(R.id.lable_identity);
			viewHolder.cityIndustryText =  (TextView) view.findViewById(R.id.text_city_and_industry);
			viewHolder.memberVipIcon = (ImageView) view.findViewById(R.id.ic_member_vip);
			viewHolder.sinaWeiboIcon = (ImageView) view.findViewById(R.id.ic_sina_weibo);
			viewHolder.qqIcon = (ImageView) view.findViewById(R.id.ic_tencent_qq);
			viewHolder.wechatIcon = (ImageView) view.findViewById(R.id.ic_wechat);
			viewHolder.linkedInIcon = (ImageView) view.findViewById(R.id.ic_linkedin);
			viewHolder.birthdayIcon = (ImageView) view.findViewById(R.id.ic_birthday);
			
			viewHolder.companyText = (TextView) view.findViewById(R.id.text_company);
			viewHolder.jobText = (TextView) view.findViewById(R.id.text_job);
			viewHolder.reasonText = (TextView) view.findViewById(R.id.text_reason);
			viewHolder.reasonText2 = (TextView) view.findViewById(R.id.text_reason_2);
			viewHolder.distanceText = (TextView) view.findViewById( R.id.text_distance);
			viewHolder.industryAddLayout = (RelativeLayout) view.findViewById( R.id.industry_addicon_layout);

			viewHolder.sendMessageView = view.findViewById(R.id.send_message_myfriend);
			viewHolder.cardExchangeView = view.findViewById(R.id.card_exchange_myfriend);
			
			viewHolder.supplyLayout = (ViewGroup) view.findViewById(R.id.supply_layout);
			viewHolder.youSupplyIcon = view.findViewById(R.id.ic_you_supply);
			viewHolder.supplyText = (TextView) view.findViewById(R.id.text_supply);
			
			viewHolder.demandLayout = (ViewGroup) view.findViewById(R.id.demand_layout);
			viewHolder.youDemandIcon = view.findViewById(R.id.ic_you_demand);
			viewHolder.demandText = (TextView) view.findViewById(R.id.text_demand);
			
			viewHolder.recruitLayout = (ViewGroup) view.findViewById(R.id.recruit_layout);
			viewHolder.youRecruitIcon = view.findViewById(R.id.ic_you_recruit);
			viewHolder.recruitText = (TextView) view.findViewById(R.id.text_recruit);
			viewHolder.recruitLabel = (TextView) view.findViewById(R.id.lable_recruit);

			viewHolder.visitTimeText = (TextView) view.findViewById(R.id.visit_text_time);
			viewHolder.cutLine = (ImageView) view.findViewById(R.id.cut_line);
			viewHolder.chooseButton = (ImageButton) view.findViewById( R.id.choose_button );
			viewHolder.chooseModeText = ( TextView ) view.findViewById( R.id.choose_mode_holder_text );
			// connectWayView is also injected, and this lookup sets it again from the same id.
			viewHolder.connectWayView = view.findViewById( R.id.check_connect_way );
			
			break;
		case 1:
			view = inflater.inflate(R.layout.text_word, parent, false);
			viewHolder.wordText = (TextView) view.findViewById(R.id.text);
			break;
		case 2:
			view = inflater.inflate( R.layout.empty_tips_no_my_friends, parent, false);
			viewHolder.emptyButton = (Button) view.findViewById( R.id.button );
			break;
		}
		// bindView finds this holder through the tag on every later bind, including binds to
		// recycled views.
		view.setTag(viewHolder);
		
		return view;
	}

	private class ViewHolder{
		/**
		 * This is replaced on every bind, so cardExchangeRunnable always acts on the row the view
		 * currently shows.
		 */
		private UserAdapterBean userBean;
		
		@ViewInject(R.id.view_applygroup)
		View applyGroupView;
		
		Button emptyButton;
		
		@ViewInject(R.id.button_agree)
		ImageButton agreeButton;
		
		@ViewInject(R.id.button_ignore)
		ImageButton ignoreButton;
		
		@ViewInject(R.id.text_agreed)
		View agreedText;
		
		@ViewInject(R.id.text_ignored)
		View ignoredText;
		TextView wordText;
		SimpleDraweeView userIcon;
		ImageView vipIcon;
		
		@ViewInject(R.id.ic_company_auth)
		ImageView companyAuthIcon;
		LinearLayout topNameLine;
		TextView nameText;
		TextView identityLabel;
		TextView cityIndustryText;
		TextView companyText;
		TextView jobText;
		TextView reasonText;
		TextView reasonText2;
		TextView distanceText;
		RelativeLayout industryAddLayout;
		View youSupplyIcon;
		View cardExchangeView;
		View sendMessageView;
		ViewGroup supplyLayout;
		TextView supplyText;
		ViewGroup demandLayout;
		TextView demandText;
		View youDemandIcon;
		ImageView memberVipIcon;
		ImageView sinaWeiboIcon;
		ImageView qqIcon;
		ImageView wechatIcon;
		ImageView birthdayIcon;
		ImageView linkedInIcon;
		View youRecruitIcon;
		ViewGroup recruitLayout;
		TextView recruitText;
		TextView visitTimeText;
		ImageView cutLine;
		ImageButton chooseButton;
		TextView recruitLabel;
		TextView chooseModeText;
		@ViewInject(R.id.check_connect_way)
		public View connectWayView;
		
		/**
		 * Handed to the card-exchange click listener through the tag_callback_start tag. It
		 * records the exchange with the current user under mUid, or under mServerId when mUid is
		 * -1. It then flags the bean and switches the row to the sent text with the distance
		 * hidden.
		 */
		Runnable cardExchangeRunnable = new Runnable() {
			@Override
			public void run() {
				getCurrentUser().addCardExchangeUid( userBean.mUid != -1 ? userBean.mUid : userBean.mServerId );
				userBean.mIsCardExchage = true;
				cardExchangeView.setVisibility( View.GONE );
				reasonText.setVisibility( View.VISIBLE );
				reasonText.setText( R.string.text_card_exchange_sent );
				distanceText.setVisibility( View.GONE );
			}
		};
		
		void bind( Cursor cursor ){
			userBean = beanFromCursor( cursor );
			UserAdapterBean user = userBean;
			
			switch (userBean.mViewType) {
			case 0:
				if (connectWayView != null) {
					connectWayView.setVisibility( View.GONE );
				}
				
				// Each bind creates a fresh bean from the cursor, so the flag set by
				// cardExchangeRunnable is lost. The exchanged state is therefore read back from
				// the current user's record, using the same id rule.
				if (!user.mIsCardExchage) {
					user.mIsCardExchage = getCurrentUser().isCardExchanged( user.mUid != -1 ? user.mUid : user.mServerId );
				}

				// For flagged rows the avatar is cleared rather than loaded, so a recycled view
				// does not show an earlier avatar.
				if (user.mIsWeiboOrLinkedInUser) {
					cityIndustryText.setVisibility( View.GONE );
					userIcon.setImageURI((Uri) null);
				} else {
					FrescoHelper.loadUrl(userIcon, AvatarUrls.smallAvatarUrl( user.mUid, user.mAvatar ));
				}

				// 会员
				if (memberVipIcon != null) {
					memberVipIcon.setVisibility(user.mMember > 0 ? View.VISIBLE : View.GONE);
					memberVipIcon.setImageResource(R.drawable.ic_list_vip_2);
				}
				// 新浪微博认证
				if (user.mHasSinaWeibo) {
					sinaWeiboIcon.setVisibility(View.VISIBLE);
					if (user.mSinaWeiboverified) {
						sinaWeiboIcon.setImageResource(R.drawable.wb_v_icon);
					} else {
						sinaWeiboIcon.setImageResource(R.drawable.wb_icon);
					}
				} else {
					sinaWeiboIcon.setVisibility(View.GONE);
				}
				// 腾讯QQ已经绑定
				qqIcon.setVisibility( user.mHasBindTencentQQ? View.VISIBLE:View.GONE);
				// 微信绑定
				wechatIcon.setVisibility(StringUtils.isEmpty(user.mWeChat) ? View.GONE : View.VISIBLE);
				// linkedIn已经绑定
				linkedInIcon.setVisibility(user.mLinkedInIsBinded ? View.VISIBLE :View.GONE);
				visitTimeText.setVisibility( View.GONE);
				vipIcon.setVisibility( user.mVAuth == 1 ? View.VISIBLE : View.INVISIBLE );
				// When both company auth and mVAuth == 1 hold, only the company badge shows.
				// INVISIBLE keeps the space, so the name line does not shift.
				if (companyAuthIcon != null) {
					companyAuthIcon.setVisibility( user.mIsCompanyAuth ? View.VISIBLE : View.INVISIBLE);
					if (user.mIsCompanyAuth && user.mVAuth == 1) {
						vipIcon.setVisibility(View.INVISIBLE);
					}
				}
				
				if (verticalLayout) {
					topNameLine.setOrientation(LinearLayout.VERTICAL);
				} else {
					topNameLine.setOrientation(LinearLayout.HORIZONTAL);
				}
				
				if (birthdayIcon != null) {
					birthdayIcon.setVisibility(DateHelper.isUpcomingMonthDay(user.mBirthMonth, user.mBirthDay) ? View.VISIBLE : View.GONE);
					// The drawable is started or stopped to match its visibility, so a recycled
					// row does not keep animating.
					if (birthdayIcon.getDrawable() instanceof AnimationDrawable) {
						AnimationDrawable drawable = (AnimationDrawable) birthdayIcon.getDrawable();
						if (birthdayIcon.getVisibility() == View.VISIBLE) {
							if (!drawable.isRunning()) {
								drawable.start();
							}
						} else if (drawable.isRunning()) {
							drawable.stop();
						}
					}
				}
				nameText.setText( user.mUserName );
				
				// 身份标签
				UserListAdapter3.setIdentityLabel(identityLabel, user.mIdentityCode, user.mSourceType);
				if (identityLabel != null) {
					identityLabel.setVisibility(View.GONE);
				}

				// 设置会员类型颜色
				nameText.setTextColor(User.MemberColors.getNameColor(user.mMember));

				cityIndustryText.setText( user.mShowCityAndIndustryInfo );
				cityIndustryText.setVisibility(StringUtils.isEmpty(user.mShowCityAndIndustryInfo) ? View.GONE : View.VISIBLE);
				companyText.setText( user.mCompany );
				jobText.setText( user.mJob );
				// mReasonNum fills the format argument of text_recommend_reason. A value of zero
				// or less falls back to the plain text.
				if (user.mIsShowReason) {
					reasonText.setVisibility(View.VISIBLE);
					if (user.mReasonNum > 0) {
						reasonText.setText(context.getResources().getString( R.string.text_recommend_reason, user.mReasonNum ));
					} else {
						reasonText.setText(R.string.text_recommend_with_you);
					}
				} else {
					reasonText.setVisibility(View.GONE);
				}
				
				if ( reasonText2 != null ) {
					reasonText2.setVisibility( View.GONE );
				} 
				
				if (StringUtils.isEmpty(user.mKilometerDistanceText)) {
					distanceText.setVisibility(View.GONE);
				} else {
					distanceText.setVisibility(View.VISIBLE);
					distanceText.setText( user.mKilometerDistanceText );
				}
				
				// The button visibility below is settled in order, and each step overrides the
				// earlier ones. Server-id rows show card exchange unless mIsContactsVal is set.
				// Rows with a uid show send-message for other users and neither button for the
				// current user. A set mIsWeiboOrLinkedInUser forces card exchange back on,
				// mIsProcessCardExchange hides it, and choose mode hides both. Changing this order
				// changes which button wins.
				if (user.mServerId != -1) {
					if (user.mIsContactsVal) {
						cardExchangeView.setVisibility(android.view.View.GONE);
						sendMessageView.setVisibility(View.GONE);
					} else {
						sendMessageView.setVisibility(View.GONE);
						cardExchangeView.setVisibility(android.view.View.VISIBLE);
					}
				}
				
				if (user.mUid != -1) {
					if (getCurrentUser().uid != user.mUid) {
						cardExchangeView.setVisibility(View.GONE);
						sendMessageView.setVisibility(View.VISIBLE);
					} else {
						sendMessageView.setVisibility(View.GONE);
						cardExchangeView.setVisibility(View.GONE);
					}
					
				}
				
				// The click listener reads the user from these view tags. They are rewritten on
				// every bind so they follow view recycling.
				if (sendMessageClickListener != null) {
					sendMessageView.setTag(R.id.tag_user_uid, user.mUid);
					sendMessageView.setTag(R.id.tag_uname, user.mUserName);
					sendMessageView.setTag(R.id.tag_from, "myfriend_list");
					sendMessageView.setOnClickListener(sendMessageClickListener);
				}
				
				// tag_callback_start carries this holder's runnable, while the success and failure
				// callbacks come from the bean.
				if (cardExchangeClickListener != null) {
					cardExchangeView.setTag(R.id.tag_user_uid, user.mUid);
					cardExchangeView.setTag(R.id.tag_user_serverid, user.mServerId);
					cardExchangeView.setTag(R.id.tag_user_account, null);
					cardExchangeView.setTag(R.id.tag_uname, user.mUserName);
					cardExchangeView.setTag(R.id.tag_message, null);
					cardExchangeView.setTag(R.id.tag_notification, false);
					cardExchangeView.setTag(R.id.tag_callback_start, cardExchangeRunnable);
					cardExchangeView.setTag(R.id.tag_callback_successful, user.mCardExchangeSuccessfulRunnable);
					cardExchangeView.setTag(R.id.tag_callback_failure, user.mCardExchangeFailureRunnable);
					cardExchangeView.setTag(R.id.tag_personiucode, user.mPersonIUCode);
					cardExchangeView.setOnClickListener(cardExchangeClickListener);
				}
				
				// mMarkCode holds one flag per section: bit 0 for supply, bit 1 for demand and bit
				// 2 for recruit. For mMarkCode = 5 (binary 101), the supply and recruit icons show
				// and the demand icon hides. A negative value leaves a remainder of 0 or -1, so no
				// icon shows.
				if (StringUtils.isNotEmpty(user.mSupplyInfo)) {
					supplyLayout.setVisibility(View.VISIBLE);
					youSupplyIcon.setVisibility( ( user.mMarkCode >> 0 ) % 2 == 1 ? View.VISIBLE : View.GONE);
					supplyText.setText( user.mSupplyInfo );
					supplyText.setSingleLine( true );
				} else {
					supplyLayout.setVisibility(View.GONE);
				}
				
				if (StringUtils.isNotEmpty(user.mDemandInfo)) {
					demandLayout.setVisibility(View.VISIBLE);
					youDemandIcon.setVisibility( ( user.mMarkCode >> 1 ) % 2 == 1 ? View.VISIBLE : View.GONE);
					demandText.setText( user.mDemandInfo );
					demandText.setSingleLine( true );
				} else {
					demandLayout.setVisibility(View.GONE);
				}
				
				if (StringUtils.isNotEmpty(user.mRecruitInfo)) {
					recruitLayout.setVisibility(View.VISIBLE);
					youRecruitIcon.setVisibility( ( user.mMarkCode >> 2 ) % 2 == 1 ? View.VISIBLE : View.GONE);
					recruitText.setText(user.mRecruitInfo);
					recruitText.setSingleLine( true );
					// mRecruitType 1 selects the apply-for label, and any other value selects the
					// recruit label.
					recruitLabel.setText(user.mRecruitType == 1 ? R.string.text_apply_for : R.string.text_recruit );
				} else {
					recruitLayout.setVisibility(View.GONE);
				}

				cutLine.setVisibility(View.VISIBLE);
				
				if (user.mIsWeiboOrLinkedInUser) {
					sendMessageView.setVisibility(View.GONE);
					cardExchangeView.setTag(R.id.tag_bean, user);
					cardExchangeView.setVisibility(View.VISIBLE);
				}
				
				if (user.mIsProcessCardExchange) {
					cardExchangeView.setVisibility(View.GONE);
				}
				
				// Once the exchange is done, rows of other users drop the distance and reason
				// text. This includes the sent text that cardExchangeRunnable showed before the
				// next bind.
				if ( getCurrentUser().uid != user.mUid && user.mIsCardExchage ) {
					distanceText.setVisibility( View.GONE );
					reasonText.setVisibility( View.GONE );
				}
				
				chooseModeText.setVisibility( View.GONE );
				// Rows already invited and the current user's own row hide the checkbox but keep
				// its space. In invite mode, existing members, invitees and applicants get the
				// disabled image while the checkbox stays visible.
				if (isChooseMode) {
					cardExchangeView.setVisibility( View.GONE );
					sendMessageView.setVisibility( View.GONE );
					chooseButton.setVisibility( View.VISIBLE );
					if ( selectedUids.contains( user.mUid ) ) {
						chooseButton.setImageResource( R.drawable.cb_mono_on );
					} else {
						chooseButton.setImageResource( R.drawable.cb_mono_off );
					}
					
					if ( invitedUids.contains( user.mUid ) ) {
						reasonText.setVisibility( View.VISIBLE );
						reasonText.setText( R.string.text_send_invite_message_2 );
						chooseButton.setVisibility( View.INVISIBLE );
					}
					
					if ( getCurrentUser().uid == user.mUid) {
						chooseButton.setVisibility( View.INVISIBLE );
					}
					
					// When groupMembers is null, no row gets the disabled image.
					if (inInviteMode && inviteActivity.groupMembers != null) {
						if (inviteActivity.groupMembers.containsMember(user.mUid) || inviteActivity.groupMembers.containsInvited(user.mUid) || inviteActivity.groupMembers.containsApplying(user.mUid)) {
							chooseButton.setImageResource( R.drawable.cb_mono_disable );
						}
					}
				} else {
					chooseButton.setVisibility( View.GONE );
				}

				industryAddLayout.setVisibility(View.GONE);
				
				// These views come only from @ViewInject, so they are hidden only when the layout
				// supplies all four.
				if (agreeButton != null && ignoreButton != null && agreedText != null && ignoredText != null) {
					agreeButton.setVisibility(View.GONE);
					ignoreButton.setVisibility(View.GONE);
					agreedText.setVisibility(View.GONE);
					ignoredText.setVisibility(View.GONE);
					if (applyGroupView != null) {
						applyGroupView.setVisibility(View.GONE);
					}
				}
				break;
			case 1:
				// Header rows show only their section letter.
				wordText.setText( user.mSplitWord );
				break;
			case 2:
				// Passing a null listener clears any listener set earlier.
				emptyButton.setOnClickListener(emptyButtonClickListener);
				break;
			}
		}
		
	}
}
