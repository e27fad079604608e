package com.bellatro.client.android.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.adapterbean.timeline.RecommendFriendsBean;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.image.BaseImageLoader;
import com.bellatro.client.android.image.ProductImageLoader;
import com.bellatro.client.android.service.User;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 动态Adapter
 */
@NBSInstrumented
public class TimelineAdapter extends AbstractBaseAdapter {

    public static HtmlImageGetter imageGetter;
    public View.OnClickListener avatarClickListener;
    public View.OnClickListener contentClickListener;
    public View.OnClickListener addFriendClickListener;
    public View.OnClickListener contactClickListener;
    Activity activity;
    public boolean isSelectMode = false;
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };
    public final View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };
    public boolean showAdvertisement = false;
    public boolean isPersonalMode = false;
    private boolean isFirstBind = true;
    /**
     * Field initializers run after the superclass constructor, so context must already be set by
     * then. These values are read once and do not follow later configuration or density changes.
     */
    private String[] releaseDayOptions = context.getResources().getStringArray(R.array.system_sdr_list_daies);
    protected ProductImageLoader imageLoader5 = new ProductImageLoader(context, 5, R.drawable.product_icon);
    private int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    /**
     * iconSize is the default square for grid slots. largeImageSize is the square for the type 31
     * thumbnail.
     */
    private int iconSize = DisplayUtil.dip2px(70.0F, context.getResources().getDisplayMetrics().density);
    private int largeImageSize = DisplayUtil.dip2px(120.0F, context.getResources().getDisplayMetrics().density);

    /**
     * Holds the views of one timeline row. Which fields are non-null depends on the row's layout.
     * Fields used without a null check in a case must exist in that type's layout.
     */
    public class BaseViewHolder {
        View sectionContainer3;
        TextView sectionText1;
        TextView sectionText2;
        TextView sectionText3;
        public View sectionFlag1;
        public View sectionFlag2;
        public View sectionFlag3;
        public TextView recruitText;
        ImageView praiseIcon;
        TextView praiseCountText;
        TextView commentCountText;
        TextView spreadCountText;
        public View praiseButton;
        public View commentButton;
        public View spreadButton;
        ViewGroup imageContainer;
        ViewGroup tagContainer;
        ImageView weiboIcon;
        ImageView linkedInIcon;
        ImageView qqIcon;
        TextView companyText;
        TextView jobText;
        Button addContactButton;
        Button contactButton;
        Button tipsButton;
        View contentContainer;
        TextView recommendName5;
        TextView exchangeCardsText;
        RelativeLayout adLayout;
        SimpleDraweeView adImage1, adImage2, adImage3, adImage4, adImage5, adImage6, adImage7, adImage8;
        TextView infoValueText1;
        TextView infoValueText2;
        TextView infoLabelText1;
        TextView infoLabelText2;
        ImageView adIcon1;
        ImageView adIcon2;
        int position;
        TextView priceText;
        TextView minOrderText;
        TextView unitText;
        View actionRowTwo;
        SimpleDraweeView cardImage;
        ImageView cardIcon1;
        TextView cardText1;
        ImageView shareProductIcon;
        TextView promoText;
        SimpleDraweeView cardPhoto1, cardPhoto2, cardPhoto3, cardPhoto4, cardPhoto5;
        ImageView recommendBadge1, recommendBadge2, recommendBadge3, recommendBadge4, recommendBadge5;
        TextView recommendName1, recommendName2, recommendName3, recommendName4;
        ImageView bannerIcon;
        SimpleDraweeView avatarImage;
        ImageView verifiedIcon;
        ImageView onlineIcon;
        TextView titleLabel;
        TextView weiboInfoText;
        TextView subtitleLabel;
        TextView footerLabel;
        TextView allPriceText;
        TextView regionText;
        TextView reviewInfoText;
        TextView adSpreadText;
        TextView descriptionText;
        TextView summaryText;
        TextView adressText;
        ImageView reviewStatusIcon;
        ImageView likeIcon;
        ImageView commentIcon;
        ImageView pinIcon;
        ImageView hotIcon;
        ImageView relationIcon5;
        ImageView lockIcon;
        ImageView menuIcon;
        View sectionContainer1;
        View sectionContainer2;
        /**
         * Five slots make a 2x2 image grid that skips slot 2, or three in a row.
         */
        SimpleDraweeView[] gridImages = new SimpleDraweeView[5];

		/**
		 * Binds the item at position into this holder. First it fills the shared header (avatar,
		 * badges, counters and action buttons), then the fields specific to mViewType.
		 */
		public void bindView(int position) {
			this.position = position;
			TimelineAdapterBean timelineItem = getTimelineItem(position);
			// Both loaders are enabled only while the adapter-level position field is 0. That
			// field belongs to TimelineAdapter, not to the row position stored just above.
			imageLoader.setEnableImageLoad(TimelineAdapter.this.position == 0);
            imageLoader5.setEnableImageLoad(TimelineAdapter.this.position == 0);//商品大图开关
            // Reset on every bind because holders are reused, and no view type shown here makes it
            // visible again.
            if(adIcon2 != null){
                adIcon2.setVisibility(View.INVISIBLE);
            }
			// Header fields are bound only when the layout has an avatar and a title and the item
			// carries news info. Layouts without them skip straight to the type switch.
			if (avatarImage != null && titleLabel != null && timelineItem.getNewsInfo() != null) {
				// Types 25 and 26 load their own icon through imageLoader in their case below. The
				// header therefore neither loads a Fresco avatar nor attaches the profile click
				// for them.
				if (timelineItem.mViewType != 25 && timelineItem.mViewType != 26) {
                    FrescoHelper.loadUrl(avatarImage, AvatarUrls.getAvatarUrl(timelineItem.getNewsInfo().uid, timelineItem.getNewsInfo().avatar));
                }
                if (verifiedIcon != null) {
					verifiedIcon.setVisibility(timelineItem.getNewsInfo().verifyStatus == 1 ? View.VISIBLE : View.INVISIBLE);
				}
				if (onlineIcon != null) {
					onlineIcon.setVisibility(timelineItem.getNewsInfo().online ? View.VISIBLE : View.INVISIBLE);
                    // The online marker takes priority: when a user is both verified and online,
                    // only the online icon shows.
                    if(timelineItem.getNewsInfo().verifyStatus==1 && timelineItem.getNewsInfo().online){
                        verifiedIcon.setVisibility(View.INVISIBLE);
                    }
				}
				if (avatarClickListener != null && timelineItem.mViewType != 25 && timelineItem.mViewType != 26) {
					avatarImage.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.getNewsInfo().uid));
					avatarImage.setOnClickListener(avatarClickListener);
				}
				// content
				if (StringUtils.isNotEmpty(timelineItem.mTextInfo)) {
					titleLabel.setText(timelineItem.mTextInfo);
					titleLabel.setTextColor(Color.BLACK);
				}
				if (adSpreadText != null) {
					adSpreadText.setVisibility(View.VISIBLE);
					adSpreadText.setText(timelineItem.getNewsInfo().timeText);
					adSpreadText.setTextColor(Color.GRAY);
				}
				// A count above zero is shown as a number. Zero or less falls back to the action's
				// label.
				if (praiseCountText != null) {
					praiseCountText.setText(timelineItem.getNewsInfo().praiseCount > 0 ? String.valueOf(timelineItem.getNewsInfo().praiseCount) : context.getString(R.string.text_praise));
				}
				if (commentCountText != null) {
					commentCountText.setText(timelineItem.getNewsInfo().commentCount > 0 ? String.valueOf(timelineItem.getNewsInfo().commentCount) : context.getString(R.string.text_comment));
				}
				if (spreadCountText != null) {
					spreadCountText.setText(timelineItem.getNewsInfo().spreadCount > 0 ? String.valueOf(timelineItem.getNewsInfo().spreadCount) : context.getString(R.string.text_spread));
				}
				if (praiseButton != null) {
					praiseButton.setTag(R.id.tag_bean, timelineItem);
					praiseButton.setOnClickListener(onPraiseClickListener);
				}
				if (commentButton != null) {
					commentButton.setTag(R.id.tag_bean, timelineItem);
					commentButton.setOnClickListener(actionClickListener);
				}
				// Spread is hidden by default. Types 7, 8, 10/35 and 29 to 31 show it again only
				// when mNewsId is not -1.
				if (spreadButton != null) {
					spreadButton.setVisibility(View.GONE);
					spreadButton.setTag(R.id.tag_bean, timelineItem);
					spreadButton.setOnClickListener(spreadClickListener);
				}
				// The click target uid comes from spreadDynamic for types 29 to 31 and from
				// shareProduct for type 32. Other types leave the tag as it was.
				if (cardImage != null) {
					switch (timelineItem.mViewType) {
					case 29:
					case 30:
                    case 31:
                        cardImage.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.spreadDynamic.uid));
                        break;
					case 32:
                        cardImage.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.shareProduct.uid));
                        break;
                    default:
                        break;
					}
                    cardImage.setOnClickListener(avatarClickListener);
				}
				if (cardIcon1 != null) {
					cardIcon1.setVisibility(View.GONE);
					switch (timelineItem.mViewType) {
					case 29:
					case 30:
					case 31:
						// Only the spread types 29 to 31 can show this badge. Every other type
						// leaves it GONE from the line above.
						cardIcon1.setVisibility(timelineItem.spreadDynamic.verifyStatus == 1 ? View.VISIBLE : View.GONE);
						break;
					default:
						break;
					}
				}
			}
			// Each case sets only the views its layout owns. A type without a case keeps just the
			// header binding.
			switch (timelineItem.mViewType) {
			case 0:
                infoLabelText1.setVisibility(View.VISIBLE);
                infoLabelText2.setVisibility(View.VISIBLE);
                infoValueText1.setVisibility(View.VISIBLE);
                infoValueText2.setVisibility(View.VISIBLE);
				infoValueText1.setText(timelineItem.updatePersonalInfo.primaryText);
				infoValueText2.setText(timelineItem.updatePersonalInfo.secondaryText);

                // INVISIBLE instead of GONE keeps the layout spacing when only one of the two
                // values is empty.
                if (StringUtils.isEmpty(timelineItem.updatePersonalInfo.primaryText)) {
                    infoValueText1.setVisibility(View.INVISIBLE);
                    infoLabelText1.setVisibility(View.INVISIBLE);
                }
                if (StringUtils.isEmpty(timelineItem.updatePersonalInfo.secondaryText)) {
                    infoValueText2.setVisibility(View.INVISIBLE);
                    infoLabelText2.setVisibility(View.INVISIBLE);
                }

				break;
			case 1:
				// Each of the seven slots is filled only for a positive uid. Zero or negative
				// hides the slot but keeps its space. These ImageViews are cast to
				// SimpleDraweeView, so the layout must declare them with that type.
				if (timelineItem.buildRelationship.uid1 > 0) {
					likeIcon.setVisibility(View.VISIBLE);
					if (avatarClickListener != null) {
						likeIcon.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.buildRelationship.uid1));
						likeIcon.setOnClickListener(avatarClickListener);
					}
                    FrescoHelper.loadUrl((SimpleDraweeView) likeIcon, AvatarUrls.getAvatarUrl(timelineItem.buildRelationship.uid1, timelineItem.buildRelationship.avatar1));
				} else {
					likeIcon.setVisibility(View.INVISIBLE);
				}
				if (timelineItem.buildRelationship.uid2 > 0) {
					commentIcon.setVisibility(View.VISIBLE);
					if (avatarClickListener != null) {
						commentIcon.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.buildRelationship.uid2));
						commentIcon.setOnClickListener(avatarClickListener);
					}
                    FrescoHelper.loadUrl((SimpleDraweeView) commentIcon, AvatarUrls.getAvatarUrl(timelineItem.buildRelationship.uid2, timelineItem.buildRelationship.avatar2));
				} else {
					commentIcon.setVisibility(View.INVISIBLE);
				}
				if (timelineItem.buildRelationship.uid3 > 0) {
					pinIcon.setVisibility(View.VISIBLE);
					if (avatarClickListener != null) {
						pinIcon.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.buildRelationship.uid3));
						pinIcon.setOnClickListener(avatarClickListener);
					}
                    FrescoHelper.loadUrl((SimpleDraweeView) pinIcon, AvatarUrls.getAvatarUrl(timelineItem.buildRelationship.uid3, timelineItem.buildRelationship.avatar3));
				} else {
					pinIcon.setVisibility(View.INVISIBLE);
				}
				if (timelineItem.buildRelationship.uid4 > 0) {
					hotIcon.setVisibility(View.VISIBLE);
					if (avatarClickListener != null) {
						hotIcon.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.buildRelationship.uid4));
						hotIcon.setOnClickListener(avatarClickListener);
					}
                    FrescoHelper.loadUrl((SimpleDraweeView) hotIcon, AvatarUrls.getAvatarUrl(timelineItem.buildRelationship.uid4, timelineItem.buildRelationship.avatar4));
				} else {
					hotIcon.setVisibility(View.INVISIBLE);
				}
				if (timelineItem.buildRelationship.uid5 > 0) {
					relationIcon5.setVisibility(View.VISIBLE);
					if (avatarClickListener != null) {
						relationIcon5.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.buildRelationship.uid5));
						relationIcon5.setOnClickListener(avatarClickListener);
					}
                    FrescoHelper.loadUrl((SimpleDraweeView) relationIcon5, AvatarUrls.getAvatarUrl(timelineItem.buildRelationship.uid5, timelineItem.buildRelationship.avatar5));
				} else {
					relationIcon5.setVisibility(View.INVISIBLE);
				}

				if (timelineItem.buildRelationship.uid6 > 0) {
					lockIcon.setVisibility(View.VISIBLE);
					if (avatarClickListener != null) {
						lockIcon.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.buildRelationship.uid6));
						lockIcon.setOnClickListener(avatarClickListener);
					}
                    FrescoHelper.loadUrl((SimpleDraweeView) lockIcon, AvatarUrls.getAvatarUrl(timelineItem.buildRelationship.uid6, timelineItem.buildRelationship.avatar6));
				} else {
					lockIcon.setVisibility(View.INVISIBLE);
				}

				if (timelineItem.buildRelationship.uid7 > 0) {
					menuIcon.setVisibility(View.VISIBLE);
					if (avatarClickListener != null) {
						menuIcon.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.buildRelationship.uid7));
						menuIcon.setOnClickListener(avatarClickListener);
					}
                    FrescoHelper.loadUrl((SimpleDraweeView) menuIcon, AvatarUrls.getAvatarUrl(timelineItem.buildRelationship.uid7, timelineItem.buildRelationship.avatar7));
				} else {
					menuIcon.setVisibility(View.INVISIBLE);
				}
				break;
            case 5:
                descriptionText.setText(timelineItem.mettingEvaluation.content);
                break;
			case 6:
				// showBindInfo and showWeiboInfo switch the two blocks independently.
				if (timelineItem.bindWeibo.showBindInfo) {
					imageContainer.setVisibility(View.VISIBLE);
					titleLabel.setText(timelineItem.mTextInfo);
				} else {
					imageContainer.setVisibility(View.GONE);
				}
				if (timelineItem.bindWeibo.showWeiboInfo) {
					tagContainer.setVisibility(View.VISIBLE);
					weiboInfoText.setText(timelineItem.bindWeibo.weiboInfo);
				} else {
					tagContainer.setVisibility(View.GONE);
				}
				break;
			case 7:
                // A spreadCount of -1 keeps the spread button hidden for this type, whatever
                // mNewsId is.
                if (spreadButton != null && timelineItem.getNewsInfo().spreadCount != -1) {
                    spreadButton.setVisibility(timelineItem.mNewsId != -1 ? View.VISIBLE : View.GONE);
                }
                // With no supply/demand info all three sections are hidden. The address and friend
                // steps below still read updateSupplyDemandInfo.
                if (timelineItem.updateSupplyDemandInfo != null) {
                    // newFlags 按位标记各栏目是否为新内容
                    if (StringUtils.isNotEmpty(timelineItem.updateSupplyDemandInfo.supplyText)) {
                        sectionContainer1.setVisibility(View.VISIBLE);
                        // newFlags is read bit by bit: bit 0 is supply, bit 1 is demand and bit 2
                        // is the job section. For example, newFlags 5 (binary 101) shows flags 1
                        // and 3 and hides flag 2. A negative value makes the remainder -1, so no
                        // flag shows.
                        sectionFlag1.setVisibility((timelineItem.updateSupplyDemandInfo.newFlags >> 0) % 2 == 1 ? View.VISIBLE : View.GONE);
                        sectionText1.setText(timelineItem.updateSupplyDemandInfo.supplyText);
                    } else {
                        sectionContainer1.setVisibility(View.GONE);
                    }
                    if (StringUtils.isNotEmpty(timelineItem.updateSupplyDemandInfo.demandText)) {
                        sectionContainer2.setVisibility(View.VISIBLE);
                        sectionFlag2.setVisibility((timelineItem.updateSupplyDemandInfo.newFlags >> 1) % 2 == 1 ? View.VISIBLE : View.GONE);
                        sectionText2.setText(timelineItem.updateSupplyDemandInfo.demandText);
                    } else {
                        sectionContainer2.setVisibility(View.GONE);
                    }
                    if (StringUtils.isNotEmpty(timelineItem.updateSupplyDemandInfo.jobInfo)) {
                        sectionContainer3.setVisibility(View.VISIBLE);
                        sectionFlag3.setVisibility((timelineItem.updateSupplyDemandInfo.newFlags >> 2) % 2 == 1 ? View.VISIBLE : View.GONE);
                        sectionText3.setText(timelineItem.updateSupplyDemandInfo.jobInfo);
                        // jobType 1 labels the section text_apply_for. Any other value labels it
                        // text_recruit.
                        recruitText.setText(timelineItem.updateSupplyDemandInfo.jobType == 1 ? R.string.text_apply_for : R.string.text_recruit);
                    } else {
                        sectionContainer3.setVisibility(View.GONE);
                    }
                } else {
                    sectionContainer1.setVisibility(View.GONE);
                    sectionContainer2.setVisibility(View.GONE);
                    sectionContainer3.setVisibility(View.GONE);
                }
                // validDays 1 to 4 pick entries 0 to 3 of releaseDayOptions, so the array needs at
                // least four entries. Any other positive value hides the text. Zero or a negative
                // value leaves the time text set in the header block.
                if (adSpreadText != null && timelineItem.updateSupplyDemandInfo.validDays > 0 && releaseDayOptions != null) {
                    switch (timelineItem.updateSupplyDemandInfo.validDays) {
                        case 1:
                            adSpreadText.setText(releaseDayOptions[0]);
                            break;
                        case 2:
                            adSpreadText.setText(releaseDayOptions[1]);
                            break;
                        case 3:
                            adSpreadText.setText(releaseDayOptions[2]);
                            break;
                        case 4:
                            adSpreadText.setText(releaseDayOptions[3]);
                            break;
                        default:
                            adSpreadText.setVisibility(View.GONE);
                            break;
                    }
                }
                if (adressText != null) {
                    adressText.setText(timelineItem.updateSupplyDemandInfo.areaInfo);
                    adressText.setVisibility(StringUtils.isEmpty(timelineItem.updateSupplyDemandInfo.areaInfo) ? View.GONE : View.VISIBLE);
                }
                // Friend info replaces the title with the member name in that member's colour. It
                // also sets the weibo icon, verified or plain, and the QQ and LinkedIn markers.
                if (timelineItem.mFriendInfo != null) {
                    titleLabel.setText(timelineItem.mFriendInfo.mUserName);
                    titleLabel.setTextColor(User.MemberColors.getNameColor(timelineItem.mFriendInfo.mMember));
                    if (timelineItem.mFriendInfo.mHasSinaWeibo) {
                        weiboIcon.setVisibility(View.VISIBLE);
                        if (timelineItem.mFriendInfo.mSinaWeiboverified) {
                            weiboIcon.setImageResource(R.drawable.wb_v_icon);
                        } else {
                            weiboIcon.setImageResource(R.drawable.wb_icon);
                        }
                    } else {
                        weiboIcon.setVisibility(View.GONE);
                    }
                    qqIcon.setVisibility(timelineItem.mFriendInfo.mHasBindTencentQQ ? View.VISIBLE : View.GONE);
                    linkedInIcon.setVisibility(timelineItem.mFriendInfo.mLinkedInIsBinded ? View.VISIBLE : View.GONE);
                    if (adressText != null) {
                        adressText.setText(timelineItem.mFriendInfo.mShowCityAndIndustryInfo);
                        adressText.setVisibility(StringUtils.isEmpty(timelineItem.mFriendInfo.mShowCityAndIndustryInfo) ? View.GONE : View.VISIBLE);
                    }
                    companyText.setText(((UserAdapterBean) timelineItem.mFriendInfo).mCompany);
                    jobText.setText(((UserAdapterBean) timelineItem.mFriendInfo).mJob);
                    // A server id of -1 skips this step and leaves the buttons as they were on the
                    // reused holder, unless the uid block below sets them.
                    if (timelineItem.mFriendInfo.mServerId != -1) {
                        if (timelineItem.mFriendInfo.mIsContactsVal) {
                            addContactButton.setVisibility(View.GONE);
                            contactButton.setVisibility(View.GONE);
                        } else {
                            contactButton.setVisibility(View.GONE);
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // This block runs after the server-id block and overrides its choice whenever
                    // mUid is set. Your own card hides both buttons, and an existing contact shows
                    // only the contact button. A finished card exchange or a pending exchange
                    // request hides the add button.
                    if (((UserAdapterBean) timelineItem.mFriendInfo).mUid != -1) {
                        if (getUser().uid != ((UserAdapterBean) timelineItem.mFriendInfo).mUid) {
                            if (getUser().isContact(((UserAdapterBean) timelineItem.mFriendInfo).mUid)) {
                                addContactButton.setVisibility(View.GONE);
                                contactButton.setVisibility(View.VISIBLE);
                            } else {
                                contactButton.setVisibility(View.GONE);
                                if (timelineItem.mFriendInfo.mIsCardExchage) {
                                    addContactButton.setVisibility(View.GONE);
                                } else {
                                    addContactButton.setVisibility(View.VISIBLE);
                                    // The pending-request lookup uses updateSupplyDemandInfo.uid.
                                    // It falls back to publisherUid only when uid is -1.
                                    if (getUser().hasCardExchangeUid(timelineItem.updateSupplyDemandInfo.uid != -1 ? timelineItem.updateSupplyDemandInfo.uid : timelineItem.updateSupplyDemandInfo.publisherUid))
                                        addContactButton.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            contactButton.setVisibility(View.GONE);
                            addContactButton.setVisibility(View.GONE);
                        }
                    }
                    // Click listeners read the user data from these view tags. Account and message
                    // are set to null explicitly so that values from a previously bound row are
                    // cleared.
                    contactButton.setTag(R.id.tag_user_uid, Long.valueOf(((UserAdapterBean) timelineItem.mFriendInfo).mUid));
                    contactButton.setTag(R.id.tag_uname, timelineItem.mFriendInfo.mUserName);
                    contactButton.setOnClickListener(contactClickListener);
                    addContactButton.setTag(R.id.tag_user_uid, Long.valueOf(((UserAdapterBean) timelineItem.mFriendInfo).mUid));
                    addContactButton.setTag(R.id.tag_user_serverid, Long.valueOf(timelineItem.mFriendInfo.mServerId));
                    addContactButton.setTag(R.id.tag_user_account, null);
                    addContactButton.setTag(R.id.tag_uname, timelineItem.mFriendInfo.mUserName);
                    addContactButton.setTag(R.id.tag_message, null);
                    addContactButton.setTag(R.id.tag_callback_successful, timelineItem.mFriendInfo.mCardExchangeSuccessfulRunnable);
                    addContactButton.setTag(R.id.tag_callback_failure, timelineItem.mFriendInfo.mCardExchangeFailureRunnable);
                    addContactButton.setTag(R.id.tag_personiucode, timelineItem.mFriendInfo.mPersonIUCode);
                    addContactButton.setOnClickListener(addFriendClickListener);
                }

                break;
			case 8:
				if (spreadButton != null) {
					spreadButton.setVisibility(timelineItem.mNewsId != -1 ? View.VISIBLE : View.GONE);
				}
				summaryText.setText(timelineItem.updateDailyDynamicInfo.content);
				// Clearing the tag and listener first stops a row without an image from keeping
				// the previous row's click target.
				adIcon1.setTag(R.id.tag_uri, null);
				adIcon1.setOnClickListener(null);
				// An image appears only when the images list is non-empty and imageUri is set.
				// Either one missing hides the icon.
				if (timelineItem.updateDailyDynamicInfo.images.isEmpty()) {
					adIcon1.setVisibility(View.GONE);
				} else {
					if (StringUtils.isEmpty(timelineItem.updateDailyDynamicInfo.imageUri)){
						adIcon1.setVisibility(View.GONE);
					}else {
						adIcon1.setVisibility(View.VISIBLE);
						imageLoader.displayImage(adIcon1, R.color.transparent, timelineItem.updateDailyDynamicInfo.imageUri, timelineItem.updateDailyDynamicInfo.imageWidth, timelineItem.updateDailyDynamicInfo.imageHeight, false);
						adIcon1.setTag(R.id.tag_uri, timelineItem.updateDailyDynamicInfo.imageUri);
						adIcon1.setOnClickListener(((AbstractBaseActivity) context).getActivityHelper().imageClickListener);
					}
				}
				if (TimelineAdapter.this.showAdvertisement) {

				}
				break;
			case 9:
				subtitleLabel.setText(timelineItem.commentsDynamicTo.targetName);
				descriptionText.setText(timelineItem.commentsDynamicTo.content);
				break;
			case 10:
            case 35:
                if (spreadButton != null) {
                    spreadButton.setVisibility(timelineItem.mNewsId != -1 ? View.VISIBLE : View.GONE);
                }
                priceText.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(timelineItem.releaseProductDynamic.price)) {
                    priceText.setVisibility(View.GONE);
                } else {
                    // The price must be exactly "0.00" to show the text_product_price_mianyi
                    // string. Other zero spellings such as "0" print as a number. Unlike types 30
                    // and 32, no currency sign is added.
                    if ("0.00".equals(timelineItem.releaseProductDynamic.price)) {
                        priceText.setText(context.getResources().getString(R.string.text_product_price_danjia) + context.getResources().getString(R.string.text_product_price_mianyi));
                    } else {
                        priceText.setText(context.getResources().getString(R.string.text_product_price_danjia) + timelineItem.releaseProductDynamic.price);
                    }
                }
                minOrderText.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(timelineItem.releaseProductDynamic.minOrder)) {
                    minOrderText.setVisibility(View.GONE);
                } else {
                    // A minimum order of exactly "0" shows the text_product_supportmin and
                    // text_product_price_mianyi strings together instead of a number.
                    if ("0".equals(timelineItem.releaseProductDynamic.minOrder)) {
                        minOrderText.setText(context.getResources().getString(R.string.text_product_supportmin) + context.getResources().getString(R.string.text_product_price_mianyi));
                    } else {
                        minOrderText.setText(context.getResources().getString(R.string.text_product_supportmin) + timelineItem.releaseProductDynamic.minOrder);
                    }
                }
                unitText.setVisibility(View.VISIBLE);
                // The unit suffix is dropped whenever the price shows the
                // text_product_price_mianyi string, since there is no number to attach it to.
                if (StringUtils.isEmpty(timelineItem.releaseProductDynamic.unit)||timelineItem.releaseProductDynamic.price.equals("0.00")) {
                    unitText.setVisibility(View.GONE);
                } else {
                    unitText.setText("/" + timelineItem.releaseProductDynamic.unit);
                }
                // Every bind first resets all five slots: hidden, no resize callback, and a square
                // of iconSize. This is needed because the single-image branch enlarges slot 0 and
                // its callback resizes it, and holders are reused across rows.
                for (int i = 0; i < gridImages.length; i++) {
                    gridImages[i].setVisibility(View.GONE);
                    gridImages[i].setTag(R.id.tag_callback, null);
                    //图片显示
                    RelativeLayout.LayoutParams imageParams2 = (RelativeLayout.LayoutParams) gridImages[i].getLayoutParams();
                    imageParams2.width = imageParams2.height =iconSize;
                    gridImages[i].setLayoutParams(imageParams2);
                }
                // With zero images every slot stays hidden. With two or three, slots 0 to 2 are
                // filled in order.
                if (timelineItem.releaseProductDynamic.productImages.size() <= 3) {
                    if (timelineItem.releaseProductDynamic.productImages.size()==1){//一张图片
                        gridImages[0].setVisibility(View.VISIBLE);
                        // When called with a usable bitmap, this callback resizes slot 0 by shape.
                        // Wide images get 145 by 98, tall images 113 by 140, and square images 113
                        // by 113, each value passed through dip2px. Null or recycled input is
                        // ignored.
                        gridImages[0].setTag(R.id.tag_callback, new BaseImageLoader.ImageCallback() {
                            @Override
                            public void call(Bitmap bitmap, BaseImageLoader.PhotoToLoad photo) {
                                if (photo == null || photo.imageView == null || bitmap == null || bitmap.isRecycled()) return;
                                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) photo.imageView.getLayoutParams();
                                if (bitmap.getWidth() > bitmap.getHeight()) {
                                    imageParams.width = DisplayUtil.dip2px(145, context.getResources().getDisplayMetrics().density);
                                    imageParams.height = DisplayUtil.dip2px(98, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                } else if (bitmap.getHeight() > bitmap.getWidth()) {
                                    imageParams.width = DisplayUtil.dip2px(113, context.getResources().getDisplayMetrics().density);
                                    imageParams.height = DisplayUtil.dip2px(140, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                } else {
                                    imageParams.width = imageParams.height = DisplayUtil.dip2px(113, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                }
                            }
                        });
                        // Until the callback resizes it, a single image takes a 145 by 145 square
                        // passed through dip2px. This is larger than the iconSize slots used for
                        // two or more images.
                        int iconSizeSub =  DisplayUtil.dip2px(145, context.getResources().getDisplayMetrics().density);
                        //图片显示
                        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) gridImages[0].getLayoutParams();
                        imageParams.height = iconSizeSub;
                        imageParams.width = iconSizeSub;
                        gridImages[0].setLayoutParams(imageParams);

                        FrescoHelper.loadUrl(gridImages[0], ProductImageLoader.buildImageUrl(timelineItem.releaseProductDynamic.productImages.get(0)));
                    }else {
                        for (int i = 0; i<timelineItem.releaseProductDynamic.productImages.size(); i++){
                            gridImages[i].setVisibility(View.VISIBLE);
                            FrescoHelper.loadUrl(gridImages[i], ProductImageLoader.buildImageUrl(timelineItem.releaseProductDynamic.productImages.get(i)));
                        }
                    }
                } else {
                    // 多于三张时按两行两列显示, 跳过第三格
                    gridImages[0].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[0], ProductImageLoader.buildImageUrl(timelineItem.releaseProductDynamic.productImages.get(0)));
                    gridImages[1].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[1], ProductImageLoader.buildImageUrl(timelineItem.releaseProductDynamic.productImages.get(1)));
                    gridImages[3].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[3], ProductImageLoader.buildImageUrl(timelineItem.releaseProductDynamic.productImages.get(2)));
                    gridImages[4].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[4], ProductImageLoader.buildImageUrl(timelineItem.releaseProductDynamic.productImages.get(3)));
                }
                // Type 35 is the ad variant of the product card. It hides praise, comment and
                // spread, and shows the ad label in orange. praiseButton and commentButton are
                // used without null checks here, so the ad layout must provide them.
                if (timelineItem.mViewType == 35) {
                    // 广告不显示点赞、评论和推广
                    praiseButton.setVisibility(View.GONE);
                    commentButton.setVisibility(View.GONE);
                    if (spreadButton != null) {
                        spreadButton.setVisibility(View.GONE);
                    }
                    adSpreadText.setVisibility(View.VISIBLE);
                    adSpreadText.setText(R.string.text_ad_spread);
                    adSpreadText.setTextColor(0xffffa71f);
                }
                // This runs after every other spread-button decision, so your own product never
                // shows the spread button.
                if (timelineItem.releaseProductDynamic.uid == getUser().uid) {// 自己发布的不显示推广
                    if (spreadButton != null) {
                        spreadButton.setVisibility(View.GONE);
                    }
                }
                break;
			case 16:
				bannerIcon.setImageResource(timelineItem.mTipsEmptyImageResouceId);
				break;
			case 17:
				tipsButton.setOnClickListener(contentClickListener);

				break;
			case 18:
				promoText.setText(timelineItem.mPromoText);
				break;
			case 19:

				// 动态加载推荐朋友
				final RecommendFriendsBean recommendFriendsLoader = timelineItem.mRecommendFriendsObject;
				// With no recommendation object all five slots are hidden.
				if (recommendFriendsLoader != null) {
					// A uid of -1 marks an empty recommendation slot, which hides its photo and
					// name and leaves the badge space.
					if (recommendFriendsLoader.uid1 != -1) {
                        FrescoHelper.loadUrl(cardPhoto1, AvatarUrls.getAvatarUrl(recommendFriendsLoader.uid1, recommendFriendsLoader.avatar1));
						recommendName1.setText(recommendFriendsLoader.name1);
						recommendName1.setTextColor(User.MemberColors.getNameColor(recommendFriendsLoader.member1));
						recommendName1.setVisibility(View.VISIBLE);
						cardPhoto1.setVisibility(View.VISIBLE);
						cardPhoto1.setBackgroundColor(Color.TRANSPARENT);
						recommendBadge1.setVisibility(recommendFriendsLoader.verifyStatus1 == 1 ? View.VISIBLE : View.INVISIBLE);
						cardPhoto1.setTag(R.id.tag_user_uid, Long.valueOf(recommendFriendsLoader.uid1));
					} else {
						cardPhoto1.setVisibility(View.GONE);
						recommendName1.setVisibility(View.GONE);
						recommendBadge1.setVisibility(View.INVISIBLE);
					}
					if (recommendFriendsLoader.uid2 != -1) {
                        FrescoHelper.loadUrl(cardPhoto2, AvatarUrls.getAvatarUrl(recommendFriendsLoader.uid2, recommendFriendsLoader.avatar2));
						recommendName2.setText(recommendFriendsLoader.name2);
						recommendName2.setTextColor(User.MemberColors.getNameColor(recommendFriendsLoader.member2));
						recommendName2.setVisibility(View.VISIBLE);
						cardPhoto2.setVisibility(View.VISIBLE);
						cardPhoto2.setBackgroundColor(Color.TRANSPARENT);
						recommendBadge2.setVisibility(recommendFriendsLoader.verifyStatus2 == 1 ? View.VISIBLE : View.INVISIBLE);
						cardPhoto2.setTag(R.id.tag_user_uid, Long.valueOf(recommendFriendsLoader.uid2));
					} else {
						cardPhoto2.setVisibility(View.GONE);
						recommendName2.setVisibility(View.GONE);
						recommendBadge2.setVisibility(View.INVISIBLE);
					}
					if (recommendFriendsLoader.uid3 != -1) {
                        FrescoHelper.loadUrl(cardPhoto3, AvatarUrls.getAvatarUrl(recommendFriendsLoader.uid3, recommendFriendsLoader.avatar3));
						recommendName3.setText(recommendFriendsLoader.name3);
						recommendName3.setTextColor(User.MemberColors.getNameColor(recommendFriendsLoader.member3));
						recommendName3.setVisibility(View.VISIBLE);
						cardPhoto3.setVisibility(View.VISIBLE);
						cardPhoto3.setBackgroundColor(Color.TRANSPARENT);
						recommendBadge3.setVisibility(recommendFriendsLoader.verifyStatus3 == 1 ? View.VISIBLE : View.INVISIBLE);
						cardPhoto3.setTag(R.id.tag_user_uid, Long.valueOf(recommendFriendsLoader.uid3));
					} else {
						cardPhoto3.setVisibility(View.GONE);
						recommendName3.setVisibility(View.GONE);
						recommendBadge3.setVisibility(View.INVISIBLE);
					}
					if (recommendFriendsLoader.uid4 != -1) {
                        FrescoHelper.loadUrl(cardPhoto4, AvatarUrls.getAvatarUrl(recommendFriendsLoader.uid4, recommendFriendsLoader.avatar4));
						recommendName4.setText(recommendFriendsLoader.name4);
						recommendName4.setTextColor(User.MemberColors.getNameColor(recommendFriendsLoader.member4));
						recommendName4.setVisibility(View.VISIBLE);
						cardPhoto4.setVisibility(View.VISIBLE);
						cardPhoto4.setBackgroundColor(Color.TRANSPARENT);
						recommendBadge4.setVisibility(recommendFriendsLoader.verifyStatus4 == 1 ? View.VISIBLE : View.INVISIBLE);
						cardPhoto4.setTag(R.id.tag_user_uid, Long.valueOf(recommendFriendsLoader.uid4));
					} else {
						cardPhoto4.setVisibility(View.GONE);
						recommendName4.setVisibility(View.GONE);
						recommendBadge4.setVisibility(View.INVISIBLE);
					}
					if (recommendFriendsLoader.uid5 != -1) {
                        FrescoHelper.loadUrl(cardPhoto5, AvatarUrls.getAvatarUrl(recommendFriendsLoader.uid5, recommendFriendsLoader.avatar5));
						recommendName5.setText(recommendFriendsLoader.name5);
						recommendName5.setTextColor(User.MemberColors.getNameColor(recommendFriendsLoader.member5));
						recommendName5.setVisibility(View.VISIBLE);
						cardPhoto5.setVisibility(View.VISIBLE);
						cardPhoto5.setBackgroundColor(Color.TRANSPARENT);
						recommendBadge5.setVisibility(recommendFriendsLoader.verifyStatus5 == 1 ? View.VISIBLE : View.INVISIBLE);
						cardPhoto5.setTag(R.id.tag_user_uid, Long.valueOf(recommendFriendsLoader.uid5));
					} else {
						cardPhoto5.setVisibility(View.GONE);
						recommendName5.setVisibility(View.GONE);
						recommendBadge5.setVisibility(View.INVISIBLE);
					}
				} else {
					cardPhoto1.setVisibility(View.GONE);
					cardPhoto2.setVisibility(View.GONE);
					cardPhoto3.setVisibility(View.GONE);
					cardPhoto4.setVisibility(View.GONE);
					cardPhoto5.setVisibility(View.GONE);
					recommendName1.setVisibility(View.GONE);
					recommendName2.setVisibility(View.GONE);
					recommendName3.setVisibility(View.GONE);
					recommendName4.setVisibility(View.GONE);
					recommendName5.setVisibility(View.GONE);
					recommendBadge1.setVisibility(View.INVISIBLE);
					recommendBadge2.setVisibility(View.INVISIBLE);
					recommendBadge3.setVisibility(View.INVISIBLE);
					recommendBadge4.setVisibility(View.INVISIBLE);
					recommendBadge5.setVisibility(View.INVISIBLE);
				}

				break;
			case 20:
                exchangeCardsText.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
                adImage1.setVisibility(View.GONE);
                adImage2.setVisibility(View.GONE);
                adImage3.setVisibility(View.GONE);
                adImage4.setVisibility(View.GONE);
                adImage5.setVisibility(View.GONE);
                adImage6.setVisibility(View.GONE);
                adImage7.setVisibility(View.GONE);
                adImage8.setVisibility(View.GONE);
                // Avatars are capped at eight, while the text shows the full count. For example,
                // 12 uids show eight avatars and the text reads 12 followed by the exchange
                // suffix. The avatars list must have at least as many entries as uids for the
                // first eight indices.
                int size = timelineItem.exBusinessCards.uids.size();
                exchangeCardsText.setText(timelineItem.mHtmlTextInfo);
                // Slots are checked from the highest down, and each check is independent. The size
                // > 0 block runs last, so for any non-empty list the text always ends as the count
                // string.
                if(size > 7){
                    FrescoHelper.loadUrl(adImage8, AvatarUrls.getAvatarUrl(timelineItem.exBusinessCards.uids.get(7), timelineItem.exBusinessCards.avatars.get(7)));
                    exchangeCardsText.setVisibility(View.VISIBLE);
                    adImage8.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                }
                if(size>6){
                    FrescoHelper.loadUrl(adImage7, AvatarUrls.getAvatarUrl(timelineItem.exBusinessCards.uids.get(6), timelineItem.exBusinessCards.avatars.get(6)));
                    adImage7.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                    exchangeCardsText.setText(size + "人交换了名片");
                    exchangeCardsText.setVisibility(View.VISIBLE);
                }
                if(size>5){
                    FrescoHelper.loadUrl(adImage6, AvatarUrls.getAvatarUrl(timelineItem.exBusinessCards.uids.get(5), timelineItem.exBusinessCards.avatars.get(5)));
                    adImage6.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                    exchangeCardsText.setText(size + "人交换了名片");
                    exchangeCardsText.setVisibility(View.VISIBLE);
                }
                if(size>4){
                    FrescoHelper.loadUrl(adImage5, AvatarUrls.getAvatarUrl(timelineItem.exBusinessCards.uids.get(4), timelineItem.exBusinessCards.avatars.get(4)));
                    adImage5.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                    exchangeCardsText.setText(size + "人交换了名片");
                    exchangeCardsText.setVisibility(View.VISIBLE);
                }
                if(size>3){
                    FrescoHelper.loadUrl(adImage4, AvatarUrls.getAvatarUrl(timelineItem.exBusinessCards.uids.get(3), timelineItem.exBusinessCards.avatars.get(3)));
                    adImage4.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                    exchangeCardsText.setText(size + "人交换了名片");
                    exchangeCardsText.setVisibility(View.VISIBLE);
                }
                if(size>2){
                    FrescoHelper.loadUrl(adImage3, AvatarUrls.getAvatarUrl(timelineItem.exBusinessCards.uids.get(2), timelineItem.exBusinessCards.avatars.get(2)));
                    adImage3.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                    exchangeCardsText.setText(size + "人交换了名片");
                    exchangeCardsText.setVisibility(View.VISIBLE);
                }
                if(size>1){
                    FrescoHelper.loadUrl(adImage2, AvatarUrls.getAvatarUrl(timelineItem.exBusinessCards.uids.get(1), timelineItem.exBusinessCards.avatars.get(1)));
                    adImage2.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                    exchangeCardsText.setText(size + "人交换了名片");
                    exchangeCardsText.setVisibility(View.VISIBLE);
                }
                // An empty list hides the whole avatar row, and the text stays hidden from the
                // reset above.
                if(size>0){
                    FrescoHelper.loadUrl(adImage1, AvatarUrls.getAvatarUrl(timelineItem.exBusinessCards.uids.get(0), timelineItem.exBusinessCards.avatars.get(0)));
                    adImage1.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                    exchangeCardsText.setText(size + "人交换了名片");
                    exchangeCardsText.setVisibility(View.VISIBLE);
                }else {
                    adLayout.setVisibility(View.GONE);
                }
				break;
            case 25:
                // The avatar is loaded here through imageLoader with the launcher image as
                // placeholder, not through Fresco in the header.
                imageLoader.displayImage(avatarImage,R.drawable.ic_launcher_2_bp,timelineItem.promotionDynamic.iconUrl);
                subtitleLabel.setText(timelineItem.promotionDynamic.title);
                adSpreadText.setText(timelineItem.promotionDynamic.content);
                break;
            case 26:
                imageLoader.displayImage(avatarImage,R.drawable.ic_launcher_2_bp,timelineItem.sendMembers.iconUrl);
                subtitleLabel.setText(timelineItem.sendMembers.title);
                adSpreadText.setVisibility(View.GONE);
                break;
            case 29:
                if (spreadButton != null) {
                    spreadButton.setVisibility(timelineItem.mNewsId != -1 ? View.VISIBLE : View.GONE);
                }
                if (timelineItem.spreadDynamic != null) {
                    // Spread cards share this setup: a grey action row with its bottom button and
                    // arrow hidden, and the original poster's avatar and name.
                    actionRowTwo.setBackgroundResource(R.color.grey);
                    actionRowTwo.findViewById(R.id.spreadDynamic_Buttom).setVisibility(View.GONE);
                    actionRowTwo.findViewById(R.id.arrow_right).setVisibility(View.GONE);
                    FrescoHelper.loadUrl(cardImage, AvatarUrls.getAvatarUrl(timelineItem.spreadDynamic.uid, timelineItem.spreadDynamic.avatar));
                    cardText1.setText(timelineItem.spreadDynamic.userName);
                    if (StringUtils.isNotEmpty(timelineItem.spreadDynamic.supplyText)) {
                        sectionContainer1.setVisibility(View.VISIBLE);
                        // Same bit layout as the supply/demand card: bit 0 is supply, bit 1 is
                        // demand and bit 2 is job.
                        sectionFlag1.setVisibility((timelineItem.spreadDynamic.newFlags >> 0) % 2 == 1 ? View.VISIBLE : View.GONE);
                        sectionText1.setText(timelineItem.spreadDynamic.supplyText);
                    } else {
                        sectionContainer1.setVisibility(View.GONE);
                    }
                    if (StringUtils.isNotEmpty(timelineItem.spreadDynamic.demandText)) {
                        sectionContainer2.setVisibility(View.VISIBLE);
                        sectionFlag2.setVisibility((timelineItem.spreadDynamic.newFlags >> 1) % 2 == 1 ? View.VISIBLE : View.GONE);
                        sectionText2.setText(timelineItem.spreadDynamic.demandText);
                    } else {
                        sectionContainer2.setVisibility(View.GONE);
                    }
                    if (StringUtils.isNotEmpty(timelineItem.spreadDynamic.jobInfo)) {
                        sectionContainer3.setVisibility(View.VISIBLE);
                        sectionFlag3.setVisibility((timelineItem.spreadDynamic.newFlags >> 2) % 2 == 1 ? View.VISIBLE : View.GONE);
                        sectionText3.setText(timelineItem.spreadDynamic.jobInfo);
                        recruitText.setText(timelineItem.spreadDynamic.jobType == 1 ? R.string.text_apply_for : R.string.text_recruit);
                    } else {
                        sectionContainer3.setVisibility(View.GONE);
                    }
                } else {
                    sectionContainer1.setVisibility(View.GONE);
                    sectionContainer2.setVisibility(View.GONE);
                    sectionContainer3.setVisibility(View.GONE);
                }
                // Same mapping as type 7: days 1 to 4 pick entries 0 to 3, any other positive
                // value hides the text, and zero or less keeps the header time text.
                if (adSpreadText != null && timelineItem.spreadDynamic.validDays > 0 && releaseDayOptions != null) {
                    switch (timelineItem.spreadDynamic.validDays) {
                        case 1:
                            adSpreadText.setText(releaseDayOptions[0]);
                            break;
                        case 2:
                            adSpreadText.setText(releaseDayOptions[1]);
                            break;
                        case 3:
                            adSpreadText.setText(releaseDayOptions[2]);
                            break;
                        case 4:
                            adSpreadText.setText(releaseDayOptions[3]);
                            break;
                        default:
                            adSpreadText.setVisibility(View.GONE);
                            break;
                    }
                }
                if (adressText != null) {
                    adressText.setText(timelineItem.spreadDynamic.areaInfo);
                    adressText.setVisibility(StringUtils.isEmpty(timelineItem.spreadDynamic.areaInfo) ? View.GONE : View.VISIBLE);
                }
                break;
            case 30:
                if (spreadButton != null) {
                    spreadButton.setVisibility(timelineItem.mNewsId != -1 ? View.VISIBLE : View.GONE);
                }
                actionRowTwo.setBackgroundResource(R.color.grey);
                actionRowTwo.findViewById(R.id.spreadDynamic_Buttom).setVisibility(View.GONE);
                actionRowTwo.findViewById(R.id.arrow_right).setVisibility(View.GONE);
                FrescoHelper.loadUrl(cardImage, AvatarUrls.getAvatarUrl(timelineItem.spreadDynamic.uid, timelineItem.spreadDynamic.avatar));
                cardText1.setText(timelineItem.spreadDynamic.userName);
                priceText.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(timelineItem.spreadDynamic.price)) {
                    priceText.setVisibility(View.GONE);
                } else if (timelineItem.spreadDynamic.price.equals("0.00")) {
                    priceText.setText(context.getResources().getString(R.string.text_product_price_danjia) + context.getResources().getString(R.string.text_product_price_mianyi));
                } else {
                    // The price text here carries a currency sign before the number, unlike types
                    // 10 and 35.
                    priceText.setText(context.getResources().getString(R.string.text_product_price_danjia) + "￥" + timelineItem.spreadDynamic.price);
                }
                minOrderText.setVisibility(View.VISIBLE);
                // minOrder is compared with equals, so it must be non-null here. An empty value
                // hides the row, and "0" shows the text_product_price_mianyi string.
                if (timelineItem.spreadDynamic.minOrder.equals("")) {
                    minOrderText.setVisibility(View.GONE);
                } else if (timelineItem.spreadDynamic.minOrder.equals("0")) {
                    minOrderText.setText(context.getResources().getString(R.string.text_product_supportmin) + context.getResources().getString(R.string.text_product_price_mianyi));
                } else {
                    minOrderText.setText(context.getResources().getString(R.string.text_product_supportmin) + timelineItem.spreadDynamic.minOrder);
                }
                unitText.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(timelineItem.spreadDynamic.unit)||timelineItem.spreadDynamic.price.equals("0.00")) {
                    unitText.setVisibility(View.GONE);
                } else {
                    unitText.setText("/" + timelineItem.spreadDynamic.unit);
                }
                for (int i = 0; i < gridImages.length; i++) {
                    gridImages[i].setVisibility(View.GONE);
                    gridImages[i].setTag(R.id.tag_callback, null);
                    //图片显示
                    RelativeLayout.LayoutParams imageParams2 = (RelativeLayout.LayoutParams) gridImages[i].getLayoutParams();
                    imageParams2.width = imageParams2.height =iconSize;
                    gridImages[i].setLayoutParams(imageParams2);
                }
                if (timelineItem.spreadDynamic.productImages.size() <= 3) {
                    if (timelineItem.spreadDynamic.productImages.size()==1){//一张图片
                        gridImages[0].setVisibility(View.VISIBLE);
                        gridImages[0].setTag(R.id.tag_callback, new BaseImageLoader.ImageCallback() {
                            @Override
                            public void call(Bitmap bitmap, BaseImageLoader.PhotoToLoad photo) {
                                if (photo == null || photo.imageView == null || bitmap == null || bitmap.isRecycled()) return;
                                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) photo.imageView.getLayoutParams();
                                if (bitmap.getWidth() > bitmap.getHeight()) {
                                    imageParams.width = DisplayUtil.dip2px(145, context.getResources().getDisplayMetrics().density);
                                    imageParams.height = DisplayUtil.dip2px(98, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                } else if (bitmap.getHeight() > bitmap.getWidth()) {
                                    imageParams.width = DisplayUtil.dip2px(113, context.getResources().getDisplayMetrics().density);
                                    imageParams.height = DisplayUtil.dip2px(140, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                } else {
                                    imageParams.width = imageParams.height = DisplayUtil.dip2px(113, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                }
                            }
                        });
                        int iconSizeSub =  DisplayUtil.dip2px(145, context.getResources().getDisplayMetrics().density);
                        //图片显示
                        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) gridImages[0].getLayoutParams();
                        imageParams.height = iconSizeSub;
                        imageParams.width = iconSizeSub;
                        gridImages[0].setLayoutParams(imageParams);

                        FrescoHelper.loadUrl(gridImages[0], ProductImageLoader.buildImageUrl(timelineItem.spreadDynamic.productImages.get(0)));
                    }else {
                        for (int i = 0; i<timelineItem.spreadDynamic.productImages.size(); i++){
                            // The third of two or three images goes into slot 3 rather than slot
                            // 2, matching the layout used for four images. Type 10/35 instead
                            // fills slots 0 to 2 in order.
                            if (i == 2) {
                                gridImages[3].setVisibility(View.VISIBLE);
                                FrescoHelper.loadUrl(gridImages[3], ProductImageLoader.buildImageUrl(timelineItem.spreadDynamic.productImages.get(i)));
                            } else {
                                gridImages[i].setVisibility(View.VISIBLE);
                                FrescoHelper.loadUrl(gridImages[i], ProductImageLoader.buildImageUrl(timelineItem.spreadDynamic.productImages.get(i)));
                            }
                        }
                    }
                } else {
                    gridImages[0].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[0], ProductImageLoader.buildImageUrl(timelineItem.spreadDynamic.productImages.get(0)));
                    gridImages[1].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[1], ProductImageLoader.buildImageUrl(timelineItem.spreadDynamic.productImages.get(1)));
                    gridImages[3].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[3], ProductImageLoader.buildImageUrl(timelineItem.spreadDynamic.productImages.get(2)));
                    gridImages[4].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[4], ProductImageLoader.buildImageUrl(timelineItem.spreadDynamic.productImages.get(3)));
                }
                break;
            case 31:
                if (spreadButton != null) {
                    spreadButton.setVisibility(timelineItem.mNewsId != -1 ? View.VISIBLE : View.GONE);
                }
                actionRowTwo.setBackgroundResource(R.color.grey);
                actionRowTwo.findViewById(R.id.spreadDynamic_Buttom).setVisibility(View.GONE);
                actionRowTwo.findViewById(R.id.arrow_right).setVisibility(View.GONE);
                FrescoHelper.loadUrl(cardImage, AvatarUrls.getAvatarUrl(timelineItem.spreadDynamic.uid, timelineItem.spreadDynamic.avatar));
                summaryText.setText(timelineItem.spreadDynamic.content);
                cardText1.setText(timelineItem.spreadDynamic.userName);
                // Cleared first for the same reason as type 8: a reused holder must not keep an
                // old image target.
                adIcon1.setTag(R.id.tag_uri, null);
                adIcon1.setOnClickListener(null);
                if (timelineItem.spreadDynamic.images.isEmpty()) {
                    adIcon1.setVisibility(View.GONE);
                } else {
                    if (StringUtils.isEmpty(timelineItem.spreadDynamic.imageUri)){
                        adIcon1.setVisibility(View.GONE);
                    }else {
                        adIcon1.setVisibility(View.VISIBLE);
                        // The row shows the thumbnail at largeImageSize square, while the click
                        // tag carries the full imageUri.
                        imageLoader.displayImage(adIcon1, R.color.transparent, timelineItem.spreadDynamic.thumbnailUrl,
                                largeImageSize, largeImageSize, false);
                        adIcon1.setTag(R.id.tag_uri, timelineItem.spreadDynamic.imageUri);
                        adIcon1.setOnClickListener(((AbstractBaseActivity) context).getActivityHelper().imageClickListener);
                    }
                }
                break;
            case 32:
                actionRowTwo.setBackgroundResource(R.color.grey);
                actionRowTwo.findViewById(R.id.spreadDynamic_Buttom).setVisibility(View.GONE);
                actionRowTwo.findViewById(R.id.arrow_right).setVisibility(View.GONE);
                FrescoHelper.loadUrl(cardImage, AvatarUrls.getAvatarUrl(timelineItem.shareProduct.uid, timelineItem.shareProduct.avatar));
                cardText1.setText(timelineItem.shareProduct.userName);
                priceText.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(timelineItem.shareProduct.price)) {
                    priceText.setVisibility(View.GONE);
                } else if (timelineItem.shareProduct.price.equals("0.00")) {
                    priceText.setText(context.getResources().getString(R.string.text_product_price_danjia) + context.getResources().getString(R.string.text_product_price_mianyi));
                } else {
                    priceText.setText(context.getResources().getString(R.string.text_product_price_danjia) + "￥" + timelineItem.shareProduct.price);
                }
                minOrderText.setVisibility(View.VISIBLE);
                // minOrder must be non-null here. An empty value hides the row, and "0" shows the
                // text_product_price_mianyi string.
                if (timelineItem.shareProduct.minOrder.equals("")) {
                    minOrderText.setVisibility(View.GONE);
                } else if (timelineItem.shareProduct.minOrder.equals("0")) {
                    minOrderText.setText(context.getResources().getString(R.string.text_product_supportmin) + context.getResources().getString(R.string.text_product_price_mianyi));
                } else {
                    minOrderText.setText(context.getResources().getString(R.string.text_product_supportmin) + timelineItem.shareProduct.minOrder);
                }
                if (shareProductIcon!=null) {
                    // iconStatus 1 shows the icon. Any other value hides it.
                    shareProductIcon.setVisibility(timelineItem.shareProduct.iconStatus==1?View.VISIBLE:View.GONE);
                }
                unitText.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(timelineItem.shareProduct.unit)||timelineItem.shareProduct.price.equals("0.00")) {
                    unitText.setVisibility(View.GONE);
                } else {
                    unitText.setText("/" + timelineItem.shareProduct.unit);
                }


                for (int i = 0; i < gridImages.length; i++) {
                    gridImages[i].setVisibility(View.GONE);
                    gridImages[i].setTag(R.id.tag_callback, null);
                    //图片显示
                    RelativeLayout.LayoutParams imageParams2 = (RelativeLayout.LayoutParams) gridImages[i].getLayoutParams();
                    imageParams2.width = imageParams2.height =iconSize;
                    gridImages[i].setLayoutParams(imageParams2);
                }
                if (timelineItem.shareProduct.productImages.size() <= 3) {
                    if (timelineItem.shareProduct.productImages.size()==1){//一张图片
                        gridImages[0].setVisibility(View.VISIBLE);
                        gridImages[0].setTag(R.id.tag_callback, new BaseImageLoader.ImageCallback() {
                            @Override
                            public void call(Bitmap bitmap, BaseImageLoader.PhotoToLoad photo) {
                                if (photo == null || photo.imageView == null || bitmap == null || bitmap.isRecycled()) return;
                                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) photo.imageView.getLayoutParams();
                                if (bitmap.getWidth() > bitmap.getHeight()) {
                                    imageParams.width = DisplayUtil.dip2px(145, context.getResources().getDisplayMetrics().density);
                                    imageParams.height = DisplayUtil.dip2px(98, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                } else if (bitmap.getHeight() > bitmap.getWidth()) {
                                    imageParams.width = DisplayUtil.dip2px(113, context.getResources().getDisplayMetrics().density);
                                    imageParams.height = DisplayUtil.dip2px(140, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                } else {
                                    imageParams.width = imageParams.height = DisplayUtil.dip2px(113, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                }
                            }
                        });
                        int iconSizeSub =  DisplayUtil.dip2px(145,  context.getResources().getDisplayMetrics().density);
                        //图片显示
                        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) gridImages[0].getLayoutParams();
                        imageParams.height = iconSizeSub;
                        imageParams.width = iconSizeSub;
                        gridImages[0].setLayoutParams(imageParams);

                        FrescoHelper.loadUrl(gridImages[0], ProductImageLoader.buildImageUrl(timelineItem.shareProduct.productImages.get(0)));
                    }else {
                        for (int i = 0; i<timelineItem.shareProduct.productImages.size(); i++){
                            // As in type 30, a third image lands in slot 3 and slot 2 stays empty.
                            if (i == 2) {
                                gridImages[3].setVisibility(View.VISIBLE);
                                FrescoHelper.loadUrl(gridImages[3], ProductImageLoader.buildImageUrl(timelineItem.shareProduct.productImages.get(i)));
                            } else {
                                gridImages[i].setVisibility(View.VISIBLE);
                                FrescoHelper.loadUrl(gridImages[i], ProductImageLoader.buildImageUrl(timelineItem.shareProduct.productImages.get(i)));
                            }
                        }
                    }
                } else {
                    gridImages[0].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[0], ProductImageLoader.buildImageUrl(timelineItem.shareProduct.productImages.get(0)));
                    gridImages[1].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[1], ProductImageLoader.buildImageUrl(timelineItem.shareProduct.productImages.get(1)));
                    gridImages[3].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[3], ProductImageLoader.buildImageUrl(timelineItem.shareProduct.productImages.get(2)));
                    gridImages[4].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[4], ProductImageLoader.buildImageUrl(timelineItem.shareProduct.productImages.get(3)));
                }
                break;
            case 34:
                if (timelineItem.mPurchaseAdapterBean != null) {
                    // mPurchaseType 0 is shown as a company purchase. Any other value uses the
                    // personal text and background.
                    subtitleLabel.setText(timelineItem.mPurchaseAdapterBean.mPurchaseType == 0 ? R.string.text_purchase_company_purchase : R.string.text_purchase_person_purchase);
                    subtitleLabel.setBackgroundResource(timelineItem.mPurchaseAdapterBean.mPurchaseType == 0 ? R.drawable.shape_text_purchase : R.drawable.shape_text_purchase_personal);
                    footerLabel.setText(timelineItem.mPurchaseAdapterBean.mProductName);
                    allPriceText.setText(context.getString(R.string.text_my_purchase_all_price,timelineItem.mPurchaseAdapterBean.getAllPriceText()));
                    regionText.setText(context.getString(R.string.text_my_purchase_region,timelineItem.mPurchaseAdapterBean.mCity));
                    adSpreadText.setVisibility(View.VISIBLE);
                    adSpreadText.setText(R.string.text_ad_spread);
                    adSpreadText.setTextColor(0xffffa71f);
                    reviewInfoText.setVisibility(View.GONE);
                    reviewStatusIcon.setVisibility(View.GONE);
                    // Only review status 1 shows the review line and icon. Every other status
                    // keeps both hidden from the reset above.
                    switch (timelineItem.mPurchaseAdapterBean.mReviewStatus) {
                        case 1:
                            reviewInfoText.setVisibility(View.VISIBLE);
                            reviewStatusIcon.setVisibility(View.VISIBLE);
                            reviewInfoText.setText(timelineItem.mPurchaseAdapterBean.getReviewInfo(getUser()) + context.getString(R.string.text_my_purchasing_item_info1));
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
			}
		}
	}
}
