/*
 * Binds one list row that shows either a comment notice or a praise/spread notice, using the same
 * row layout for both. getView reuses rows through a ViewHolder, and the holder's bindData reads
 * the bean at the given position. When the bean carries a comment part, that part is shown;
 * otherwise its praise part is used. Every view whose visibility varies is reset at the start of
 * each branch, because rows are recycled and would otherwise keep state from the item they showed
 * before. Avatar clicks go to the shared userClickListener, which can read the user id from the
 * avatar's tag.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.CPSAdapterBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.service.User;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Every stored item must be a CPSAdapterBean, because the accessors below cast to it.
 */
public class CommentPraiseAdapter extends AbstractBaseAdapter {
	/**
	 * Set by the owner before rows are bound; every avatar gets this same listener and the row's
	 * user id is put in its tag.
	 */
	public View.OnClickListener userClickListener;
	
	public CommentPraiseAdapter(Context context,ViewGroup parent) {
		super(context,parent);
	}
	
	/**
	 * Casts the base adapter's stored item, so an item of any other type throws ClassCastException
	 * here.
	 */
	public CPSAdapterBean getBean(int position) {
		return (CPSAdapterBean) super.getItemAt(position);
	}
	
	/**
	 * Routes the base lookup through getBean, so callers of either method get the same typed bean.
	 */
	@Override
	public AbstractBaseAdapter.AdapterBean getItemAt(int position) {
		return getBean(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	/**
	 * Standard recycling: a new row is inflated and given a holder only when convertView is null;
	 * otherwise the holder saved in the tag is reused and rebound.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing false keeps the row unattached so the list itself can add it, while the
			// parent still supplies layout params.
			convertView = inflater.inflate(R.layout.item_cps, parent, false);
			ViewUtils.inject(holder, convertView);
			// The holder is stored on the row so a later reuse can skip inflation and view lookup.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.bindData(position);

		return convertView;
	}
	
	/**
	 * Inner, non-static class so bindData can call the adapter's getBean and read
	 * userClickListener and the inherited imageLoader.
	 */
	private class ViewHolder {
		@ViewInject(R.id.user_icon) SimpleDraweeView avatarView;
		@ViewInject(R.id.ic_vip) ImageView vipIcon;
		@ViewInject(R.id.text_user_name) TextView nameView;
		@ViewInject(R.id.ic_member_vip) ImageView memberVipIcon;
		@ViewInject(R.id.text_user_company) TextView companyView;
		@ViewInject(R.id.text_user_job) TextView jobView;
		@ViewInject(R.id.split_username_line) ImageView usernameLine;
		@ViewInject(R.id.text_reason) TextView reasonView;
		
		@ViewInject(R.id.image_content) ImageView contentImage;
		@ViewInject(R.id.text_content) TextView contentView;
		
		@ViewInject(R.id.text_time) TextView timeView;
		
		/**
		 * Sets every view for the bean's comment part or praise part; the comment part wins when
		 * both are present.
		 */
		public void bindData(int position) {
			CPSAdapterBean bean = getBean(position);
			if (bean != null) {
				if (bean.mCommentAdapterBean != null) {
				
					// The user id goes in the avatar's tag so the one shared click listener can
					// tell which user was tapped.
					avatarView.setTag(R.id.tag_user_uid, bean.mCommentAdapterBean.mUid);
					avatarView.setOnClickListener(userClickListener);
					FrescoHelper.loadUrl(avatarView, AvatarUrls.smallAvatarUrl(bean.mCommentAdapterBean.mUid, bean.mCommentAdapterBean.mAvatar));
					
					// INVISIBLE rather than GONE keeps the icon's space, so the name stays in
					// place whether or not mVAuth is 1.
					vipIcon.setVisibility(1 == bean.mCommentAdapterBean.mVAuth ? View.VISIBLE : View.INVISIBLE);
					
					nameView.setText(bean.mCommentAdapterBean.mUName);
					nameView.setTextColor(User.MemberColors.getNameColor(bean.mCommentAdapterBean.mMember, User.MemberColors.DEFAULT_COLOR));
					
					// Any mMember above 0 shows the member icon; 0 or below removes it from the
					// layout.
					memberVipIcon.setVisibility(bean.mCommentAdapterBean.mMember > 0 ? View.VISIBLE : View.GONE);
					
					// These fields are never used by this adapter, so they are hidden on every
					// bind.
					companyView.setVisibility(View.GONE);
					jobView.setVisibility(View.GONE);
					
					usernameLine.setVisibility(View.GONE);
					
					timeView.setText(bean.mCommentAdapterBean.mDiffShowTime);

					// Both optional detail views start hidden; comment rows never show them.
					contentImage.setVisibility(View.GONE);
					reasonView.setVisibility(View.GONE);
					
					contentView.setVisibility(View.VISIBLE);
					// typeOf 0 prefixes the comment with one label and 1 to 4 with another; any
					// other value hides the text but keeps its space.
					switch (bean.mCommentAdapterBean.typeOf) {
						case 0:
							contentView.setText("回复了：" + bean.mCommentAdapterBean.mComment);
							break;
						case 1:
						case 2:
						case 3:
						case 4:
							contentView.setText("评论了：" + bean.mCommentAdapterBean.mComment);
							break;
						default:
							contentView.setVisibility(View.INVISIBLE);
							break;
					}
					return;
				}
				else if (bean.mPraiseAdapterBean != null) {
					// Header views are set the same way as in the comment branch, but from the
					// praise part's fields.
					avatarView.setTag(R.id.tag_user_uid, bean.mPraiseAdapterBean.mUid);
					avatarView.setOnClickListener(userClickListener);
					FrescoHelper.loadUrl(avatarView, AvatarUrls.smallAvatarUrl(bean.mPraiseAdapterBean.mUid, bean.mPraiseAdapterBean.mAvatar));
						
					vipIcon.setVisibility(1 == bean.mPraiseAdapterBean.mVAuth ? View.VISIBLE : View.INVISIBLE);
					
					nameView.setText(bean.mPraiseAdapterBean.mUName);
					nameView.setTextColor(User.MemberColors.getNameColor(bean.mPraiseAdapterBean.mMember, User.MemberColors.DEFAULT_COLOR));
					
					memberVipIcon.setVisibility(bean.mPraiseAdapterBean.mMember > 0 ? View.VISIBLE : View.GONE);
					
					companyView.setVisibility(View.GONE);
					jobView.setVisibility(View.GONE);
					
					usernameLine.setVisibility(View.GONE);
					
					timeView.setText(bean.mPraiseAdapterBean.mPraiseDiffTime);
					
					contentImage.setVisibility(View.GONE);
					reasonView.setVisibility(View.GONE);
					
					contentView.setVisibility(View.VISIBLE);
					// type picks the action (0, 1, 2 or 3); inside types 0 and 3 mOpCode picks
					// which attached detail object is read.
					switch (bean.mPraiseAdapterBean.type) {
						case 0:
							// Opcodes without a case here, and opcode 15 or a fall-through from 25
							// that fails the group check, break out to the generic label below.
							switch (bean.mPraiseAdapterBean.mOpCode) {
								case 7:
									contentView.setText("赞了你的买卖需求");
									// The first non-empty text wins: with supplyText "" and
									// demandText "need steel", reason is "need steel" and
									// recruitText is not read.
									if (bean.mPraiseAdapterBean.mUpdateSupplyDemandInfo != null) {
										String reason = bean.mPraiseAdapterBean.mUpdateSupplyDemandInfo.supplyText;
										if (StringUtils.isEmpty(reason)) {
											reason = bean.mPraiseAdapterBean.mUpdateSupplyDemandInfo.demandText;
										}
										if (StringUtils.isEmpty(reason)) {
											reason = bean.mPraiseAdapterBean.mUpdateSupplyDemandInfo.recruitText;
										}
										if (StringUtils.isNotEmpty(reason)) {
											reasonView.setText(reason);
											reasonView.setVisibility(View.VISIBLE);
										}
									}
									return;
								case 8:
									contentView.setText("赞了你的动态");
									
									if (bean.mPraiseAdapterBean.mUpdateDailyDynamicInfo != null) {
										String picUrl = bean.mPraiseAdapterBean.mUpdateDailyDynamicInfo.lastImgUrl;
										String message = bean.mPraiseAdapterBean.mUpdateDailyDynamicInfo.eventInfo;
										// A picture takes priority; the text is shown only when
										// there is no picture URL, so the two detail views are
										// never both made visible here.
										if (StringUtils.isNotEmpty(picUrl)) {
											imageLoader.displayImage(contentImage, R.drawable.cpp_bg2, picUrl);
											
											contentImage.setVisibility(View.VISIBLE);
										}
										else if (StringUtils.isNotEmpty(message)){
											reasonView.setText(message);
											
											reasonView.setVisibility(View.VISIBLE);
										}
									}
									return;
								case 10:
									contentView.setText("赞了你的商品");
									
									if (bean.mPraiseAdapterBean.mReleaseProductDynamic != null) {
										String picUrl = bean.mPraiseAdapterBean.mReleaseProductDynamic.picUrl;
										String message = bean.mPraiseAdapterBean.mReleaseProductDynamic.description;
										if (StringUtils.isNotEmpty(picUrl)) {
											imageLoader.displayImage(contentImage, R.drawable.cpp_bg2, picUrl);
											
											contentImage.setVisibility(View.VISIBLE);
										}
										else if (StringUtils.isNotEmpty(message)){
											reasonView.setText(message);
											
											reasonView.setVisibility(View.VISIBLE);
										}
									}
									return;
								case 25:
									// An article is checked before a spread dynamic; when both
									// exist only the article's title is shown.
									if (bean.mPraiseAdapterBean.mSpreadArticle != null) {
										contentView.setText("赞了你的扩散动态");
										
										String title = bean.mPraiseAdapterBean.mSpreadArticle.title;
										if (StringUtils.isNotEmpty(title)) {
											reasonView.setText(title);
											
											reasonView.setVisibility(View.VISIBLE);
										}
										return;
									}
									
									if (bean.mPraiseAdapterBean.mSpreadDynamic != null) {
										contentView.setText("赞了你的扩散动态");
										
										String nick = bean.mPraiseAdapterBean.mSpreadDynamic.originalUserName;
										if (StringUtils.isNotEmpty(nick)) {
											reasonView.setText("你扩散了 " + nick + " 的动态");
											
											reasonView.setVisibility(View.VISIBLE);
										}
										return;
									}
									// neither spread source set: falls through to the group activity check
								case 15:
									// Only groupType 1 counts as a group activity; for example
									// groupType 2 breaks out and the row gets the generic label.
									if ((bean.mPraiseAdapterBean.mGroupDynamic != null)
											&& (bean.mPraiseAdapterBean.mGroupDynamic.groupType == 1)) {
										contentView.setText("赞了你的群活动");
										
										String activityTitle = bean.mPraiseAdapterBean.mGroupDynamic.groupName;
										if (StringUtils.isNotEmpty(activityTitle)) {
											reasonView.setText(activityTitle);
											
											reasonView.setVisibility(View.VISIBLE);
										}
										
										return;
									}
									break;
								case 27:
									contentView.setText("赞了你的扩散动态");
									
									if (bean.mPraiseAdapterBean.mSpreadArticle != null) {
										String articleTitle = bean.mPraiseAdapterBean.mSpreadArticle.title;
										if (StringUtils.isNotEmpty(articleTitle)) {
											reasonView.setText(articleTitle);
											
											reasonView.setVisibility(View.VISIBLE);
										}
									}
									
									return;
							}
							
							// Reached only by opcodes that did not return above; both detail views
							// stay hidden.
							contentView.setText("赞了你的动态");
							
							contentImage.setVisibility(View.GONE);
							reasonView.setVisibility(View.GONE);
							return;
						// Unlike the other cases, the subject is shown without an emptiness check,
						// so an empty subject still makes reasonView visible.
						case 1:
							contentView.setText("赞了你的群话题");
							
							reasonView.setText(bean.mPraiseAdapterBean.getSubject());
							reasonView.setVisibility(View.VISIBLE);
							return;
						// Same label and same supply, demand, recruit fallback as opcode 7 under
						// type 0, chosen by type instead of opcode.
						case 2:
							contentView.setText("赞了你的买卖需求");
							
							if (bean.mPraiseAdapterBean.mUpdateSupplyDemandInfo != null) {
								String reason = bean.mPraiseAdapterBean.mUpdateSupplyDemandInfo.supplyText;
								if (StringUtils.isEmpty(reason)) {
									reason = bean.mPraiseAdapterBean.mUpdateSupplyDemandInfo.demandText;
								}
								if (StringUtils.isEmpty(reason)) {
									reason = bean.mPraiseAdapterBean.mUpdateSupplyDemandInfo.recruitText;
								}
								if (StringUtils.isNotEmpty(reason)) {
									reasonView.setText(reason);
									reasonView.setVisibility(View.VISIBLE);
								}
							}
							return;
						// Type 3 sets one fixed label for every opcode; the inner switch only
						// chooses which detail, if any, appears below it.
						case 3:
							contentView.setText("扩散了你的动态");
							
							switch (bean.mPraiseAdapterBean.mOpCode) {
								case 7:
									if (bean.mPraiseAdapterBean.mUpdateSupplyDemandInfo != null) {
										String reason = bean.mPraiseAdapterBean.mUpdateSupplyDemandInfo.supplyText;
										if (StringUtils.isEmpty(reason)) {
											reason = bean.mPraiseAdapterBean.mUpdateSupplyDemandInfo.demandText;
										}
										if (StringUtils.isEmpty(reason)) {
											reason = bean.mPraiseAdapterBean.mUpdateSupplyDemandInfo.recruitText;
										}
										if (StringUtils.isNotEmpty(reason)) {
											reasonView.setText(reason);
											reasonView.setVisibility(View.VISIBLE);
										}
									}
									// Each break here only leaves the inner switch; the return
									// after it ends the bind.
									break;
								case 8:
									if (bean.mPraiseAdapterBean.mUpdateDailyDynamicInfo != null) {
										String picUrl = bean.mPraiseAdapterBean.mUpdateDailyDynamicInfo.lastImgUrl;
										String message = bean.mPraiseAdapterBean.mUpdateDailyDynamicInfo.eventInfo;
										if (StringUtils.isNotEmpty(picUrl)) {
											imageLoader.displayImage(contentImage, R.drawable.cpp_bg2, picUrl);
											
											contentImage.setVisibility(View.VISIBLE);
										}
										else if (StringUtils.isNotEmpty(message)){
											reasonView.setText(message);
											
											reasonView.setVisibility(View.VISIBLE);
										}
									}
									break;
								case 10:
									if (bean.mPraiseAdapterBean.mReleaseProductDynamic != null) {
										String picUrl = bean.mPraiseAdapterBean.mReleaseProductDynamic.picUrl;
										String message = bean.mPraiseAdapterBean.mReleaseProductDynamic.description;
										if (StringUtils.isNotEmpty(picUrl)) {
											imageLoader.displayImage(contentImage, R.drawable.cpp_bg2, picUrl);
											
											contentImage.setVisibility(View.VISIBLE);
										}
										else if (StringUtils.isNotEmpty(message)){
											reasonView.setText(message);
											
											reasonView.setVisibility(View.VISIBLE);
										}
									}
									break;
								case 15:
									if ((bean.mPraiseAdapterBean.mGroupDynamic != null)
											&& (bean.mPraiseAdapterBean.mGroupDynamic.groupType == 1)) {
										String activityTitle = bean.mPraiseAdapterBean.mGroupDynamic.groupName;
										if (StringUtils.isNotEmpty(activityTitle)) {
											reasonView.setText(activityTitle);
											
											reasonView.setVisibility(View.VISIBLE);
										}
									}
									break;
								// Same precedence as under type 0: an article title first,
								// otherwise the name of the original poster of the spread dynamic.
								case 25:
									// 扩散了文章
									if (bean.mPraiseAdapterBean.mSpreadArticle != null) {
										String title = bean.mPraiseAdapterBean.mSpreadArticle.title;
										if (StringUtils.isNotEmpty(title)) {
											reasonView.setText(title);
											
											reasonView.setVisibility(View.VISIBLE);
										}
										break;
									}
									
									// 扩散了动态
									if (bean.mPraiseAdapterBean.mSpreadDynamic != null) {
										String nick = bean.mPraiseAdapterBean.mSpreadDynamic.originalUserName;
										if (StringUtils.isNotEmpty(nick)) {
											reasonView.setText("你扩散了 " + nick + " 的动态");
											
											reasonView.setVisibility(View.VISIBLE);
										}
									}
									break;
								case 27:
									if (bean.mPraiseAdapterBean.mSpreadArticle != null) {
										String articleTitle = bean.mPraiseAdapterBean.mSpreadArticle.title;
										if (StringUtils.isNotEmpty(articleTitle)) {
											reasonView.setText(articleTitle);
											
											reasonView.setVisibility(View.VISIBLE);
										}
									}
									break;
								// Unknown opcodes keep the label but show no detail.
								default:
									contentImage.setVisibility(View.GONE);
									reasonView.setVisibility(View.GONE);
									break;
							}
							return;
						// An unknown type hides all content, and INVISIBLE keeps the label's space
						// so row height does not change.
						default:
							contentImage.setVisibility(View.GONE);
							reasonView.setVisibility(View.GONE);
							contentView.setVisibility(View.INVISIBLE);
							break;
					}
					return;
				}
			}
		}
		
	}
}
