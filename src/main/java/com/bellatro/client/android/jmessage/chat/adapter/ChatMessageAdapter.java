/*
 * Shows a chat history in a ListView: each ImMessageBean's mViewType picks a row layout in
 * getView, and MessageViewHolder.bindItem fills that layout by running the common binders (text,
 * avatar, send status, image, voice) and then one binder chosen by view type. Clicks and
 * long-clicks are handled by the holder and by adapter-level listeners (image browsing, resend,
 * voice playback, kicking a group member), which read the target message or bean back from view
 * tags set while binding. The adapter keeps shared state that all rows use: the conversation
 * (looked up lazily), group-role flags, a running messageCount and one MediaPlayer for every voice
 * row. Answering a contact-exchange request, deleting a message and kicking a member change the
 * SDK conversation or call a service, then refresh the list through notifyDataSetChanged or
 * reloadMessages.
 */
package com.bellatro.client.android.jmessage.chat.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.entity.constant.AppH5Constant;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupBean;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImMessageBean;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.jmessage.chat.api.ErrorHelper;
import com.bellatro.client.android.jmessage.chat.app.AbstractMessageListActivity;
import com.bellatro.client.android.jmessage.chat.app.BrowserJMessageImageContentActivity;
import com.bellatro.client.android.jmessage.chat.card.CardMessageBinder;
import com.bellatro.client.android.jmessage.chat.message.ActivityUrls;
import com.bellatro.client.android.jmessage.chat.message.CustomMsgType;
import com.bellatro.client.android.jmessage.chat.db.TempImGroupInfoCache;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天消息适配器
 *
 */
@NBSInstrumented
public class ChatMessageAdapter extends AbstractBaseAdapter {

	/**
	 * One holder is created per inflated row and stored as that row's tag, so a recycled row
	 * reuses the holder for another position. ViewUtils.inject fills the fields by view id, so a
	 * field whose id is missing from the inflated layout stays null, which is why the binders
	 * check before use. Each bind must also reset the visibility, listeners and tags left by the
	 * message the row showed before.
	 */
	@NBSInstrumented
	public class MessageViewHolder implements OnClickListener, OnLongClickListener {

        /**
         * Set by bindItem on every bind; onClick and onLongClick read it later, so they act on
         * whichever message the row showed last.
         */
        public ImMessageBean currentMessage;
	    
		/**
		 * The whole message bubble: card binders put their click listener and tags here, and
		 * bindItem attaches the long-press menu here before trying any other view.
		 */
		@ViewInject(R.id.message_layout)
		public View messageLayout;
		@ViewInject(R.id.user_icon)
		public SimpleDraweeView avatarIcon;// 聊天头像
		@ViewInject(R.id.text_content)
		public TextView contentText;// 文本内容
		@ViewInject(R.id.text_content_2)
		public TextView contentText2;// 文本内容
		@ViewInject(R.id.image_content)
		public ImageView contentImage;// 图片内容
		@ViewInject(R.id.send_mark)
		public ProgressBar sendProgress;// 发送进度
		@ViewInject(R.id.fail_resend_mark)
		public ImageButton resendButton;// 重发按钮
		@ViewInject(R.id.voice_content)
		public View voiceContentView;// 语音内容view
		@ViewInject(R.id.image_voice_yy)
		public ImageView voiceImage;// 语音图像
		@ViewInject(R.id.text_voice_millis)
		public TextView voiceDurationText;// 语音长度
		@ViewInject(R.id.red_point)
		public ImageView unreadDot;// 语音未读红点
		@ViewInject(R.id.button_positive)
		public Button positiveButton;// 同意按钮
		@ViewInject(R.id.button_negative)
		public Button negativeButton;// 拒绝按钮
		/**
		 * Only shown in group chats; bindAvatar sets its visibility and fills the role text and
		 * the name text inside it.
		 */
		@ViewInject(R.id.message_user_mark)	// UserMark布局
        public View userMarkView;
        @ViewInject(R.id.text_mark_user_mark)	// 角色标识：群主或管理员
        public TextView userMarkText;
        @ViewInject(R.id.text_mark_user_name)	// 用户名 + 公司名称
        public TextView userMarkNameText;
	    
        // Card卡片布局支持视图
        @ViewInject(R.id.user_icon_2)
        public SimpleDraweeView userAvatarView;       // 名片头像
        @ViewInject(R.id.text_user_name)
        public TextView userNameText;                 // 名片姓名
        @ViewInject(R.id.text_user_company)
        public TextView userCompanyText;              // 名片公司职务
        @ViewInject(R.id.product_icon)
        public SimpleDraweeView productIcon;          // 商品头像
        @ViewInject(R.id.text_product_name)
        public TextView productNameText;               // 商品名称
        @ViewInject(R.id.text_product_price)
        public TextView productPriceText;              // 商品价格
        @ViewInject(R.id.text_product_area)
        public TextView productAreaText;               // 销往地区

        /**
         * None of the methods in this class read the user-list views directly; they are used
         * through the CardMessageBinder calls, which receive the holder itself.
         */
        @ViewInject(R.id.ln_item_user1)
        public LinearLayout userLayout1;
        @ViewInject(R.id.ln_item_user2)
        public LinearLayout userLayout2;
        @ViewInject(R.id.ln_item_user3)
        public LinearLayout userLayout3;
        @ViewInject(R.id.tx_item_user_check_all)
        public TextView checkAllUserText;
        @ViewInject(R.id.re_user_icon1)
        public SimpleDraweeView userIcon1;
        @ViewInject(R.id.re_user_icon2)
        public SimpleDraweeView userIcon2;
        @ViewInject(R.id.re_user_icon3)
        public SimpleDraweeView userIcon3;
        @ViewInject(R.id.tx_nema1)
        public TextView nameText1;
        @ViewInject(R.id.tx_nema2)
        public TextView nameText2;
        @ViewInject(R.id.tx_nema3)
        public TextView nameText3;
        @ViewInject(R.id.tx_company1)
        public TextView companyText1;
        @ViewInject(R.id.tx_company2)
        public TextView companyText2;
        @ViewInject(R.id.tx_company3)
        public TextView companyText3;

        /**
         * Filled by bindRecommendProducts, one image per entry of the productList array, up to
         * five entries.
         */
        @ViewInject(R.id.imageproduct1)
        public SimpleDraweeView productImage1;
        @ViewInject(R.id.imageproduct2)
        public SimpleDraweeView productImage2;
        @ViewInject(R.id.imageproduct3)
        public SimpleDraweeView productImage3;
        @ViewInject(R.id.imageproduct4)
        public SimpleDraweeView productImage4;
        @ViewInject(R.id.imageproduct5)
        public SimpleDraweeView productImage5;
        @ViewInject(R.id.tx_item_product_check_all)
        public TextView checkAllProductText;

        /**
         * Purchase-list views used through CardMessageBinder.bindRecommendedPurchases, which
         * receives the whole holder.
         */
        @ViewInject(R.id.ln_item_purchase1)
        public LinearLayout purchaseLayout1;
        @ViewInject(R.id.ln_item_purchase2)
        public LinearLayout purchaseLayout2;
        @ViewInject(R.id.ln_item_purchase3)
        public LinearLayout purchaseLayout3;

        @ViewInject(R.id.text_label_purchase1)
        public TextView purchaseLabel1;
        @ViewInject(R.id.text_label_purchase2)
        public TextView purchaseLabel2;
        @ViewInject(R.id.text_label_purchase3)
        public TextView purchaseLabel3;

        @ViewInject(R.id.text_name_purchase1)
        public TextView purchaseName1;
        @ViewInject(R.id.text_name_purchase2)
        public TextView purchaseName2;
        @ViewInject(R.id.text_name_purchase3)
        public TextView purchaseName3;

        @ViewInject(R.id.text_price_purchase1)
        public TextView purchasePrice1;
        @ViewInject(R.id.text_price_purchase2)
        public TextView purchasePrice2;
        @ViewInject(R.id.text_price_purchase3)
        public TextView purchasePrice3;

        @ViewInject(R.id.text_region_purchase1)
        public TextView purchaseRegion1;
        @ViewInject(R.id.text_region_purchase2)
        public TextView purchaseRegion2;
        @ViewInject(R.id.text_region_purchase3)
        public TextView purchaseRegion3;

        @ViewInject(R.id.text_reason_purchase1)
        public TextView purchaseReason1;
        @ViewInject(R.id.text_reason_purchase2)
        public TextView purchaseReason2;
        @ViewInject(R.id.text_reason_purchase3)
        public TextView purchaseReason3;

        @ViewInject(R.id.tx_item_purchase_check_all)
        public TextView checkAllPurchaseText;

        /**
         * Filled by bindRecommendUsers; promoteGroupLayout gets its avatar views rebuilt on every
         * bind.
         */
        @ViewInject(R.id.tx_promote_count)
        public TextView promoteCountText;
        @ViewInject(R.id.tx_promote_check)
        public TextView promoteCheckText;
        @ViewInject(R.id.ln_promote_group)
        public LinearLayout promoteGroupLayout;

        /**
         * 绑定文本内容
         */
        private void bindTextContent() {
            // contentText is null for layouts that have no text view. The text comes from the
            // spannable the bean prepared beforehand, and binders that run later may overwrite it.
            if (contentText != null) {
            	contentText.setText(currentMessage.mMessageContentSpannableString);
                // The view's tag marks rows whose text may contain link spans; LinkMovementMethod
                // makes those spans react to taps.
                if("linkable".equals(contentText.getTag())) {	// 如果包含连接文本，处理链接
                    contentText.setMovementMethod(LinkMovementMethod.getInstance());
                }
				// When the custom type taken from the body extras equals the
				// OpenHongBaoFromXiaoMiShuContent code, bubble clicks go to this holder's onClick,
				// which opens the red packet detail page.
				if (currentMessage.mCustomMsgTypeFromMsgBodyExtras == CustomMsgType.JMSGCustomMsgType_OpenHongBaoFromXiaoMiShuContent.code) {
					messageLayout.setOnClickListener(this);
				}
            }
            // The progress and resend views start out hidden on every bind; bindSendStatus runs
            // right after and shows one of them again for outgoing messages.
            if (sendProgress != null) {
            	// 默认隐藏
				sendProgress.setVisibility(View.INVISIBLE);
            }
            if (resendButton != null) {
            	// 默认隐藏
				resendButton.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * 绑定头像和群头衔
         */
        private void bindAvatar() {
            // Works only when the bean carries an SDK message and the layout has an avatar view;
            // the role mark further down is bound either way.
            final Message message = currentMessage.mJMessageObject;
            if (message != null && avatarIcon != null) {
                // For outgoing messages the avatar and uid come from the current user, not from
                // the bean's sender fields.
                boolean isSend = message.getDirect() == MessageDirect.send;
                
                // 获取用户id
                long uid = isSend ? getUser().getUid() : currentMessage.mUid;
                
                // 显示头像
                String avatarUrl = isSend ? getUser().avatar : currentMessage.mAvatar;
                FrescoHelper.loadUrl(avatarIcon, avatarUrl);
                // The uid is stored under tag_user_uid for the shared openUserInfoListener
                // attached on the next line.
                avatarIcon.setTag(R.id.tag_user_uid, uid);                          // 用户id（作用跳转到个人信息页面）
				avatarIcon.setOnClickListener(getActivityHelper().openUserInfoListener);              // 绑定点击跳转到个人信息页面
				// setOnClickListener makes a view clickable even when it is given null, so
				// clickability is set again here from whether the listener exists.
				avatarIcon.setClickable(getActivityHelper().openUserInfoListener != null);

				
				// 消息可以长按移除群聊
				if (isGroupChat && canManageGroup && !isSend) {
                    // Long-press to kick is wired only in a group chat, when the current user can
                    // manage the group and the message came from someone else; the bean goes into
                    // tag_bean so longClickListener knows whose uid to act on. The else branch
                    // clears the listener because a recycled row may still hold the previous one.
                    avatarIcon.setTag(R.id.tag_bean, currentMessage);
                    avatarIcon.setOnLongClickListener(longClickListener);
                } else {
                    avatarIcon.setOnLongClickListener(null);
                    avatarIcon.setLongClickable(false);
                }
            	
            }
            
            // UserMark角色标记，包含群主、管理员等
            if (userMarkView != null) {
                userMarkView.setVisibility(isGroupChat ? View.VISIBLE : View.GONE);
                if(isGroupChat) {
                    // The role text gets a full-width colon appended; the next line hides it when
                    // the role is empty, so a bare colon never shows.
                    userMarkText.setText(currentMessage.mShowGroupChatMark + "：");
                    userMarkText.setVisibility(StringUtils.isEmpty(currentMessage.mShowGroupChatMark) ? View.GONE : View.VISIBLE);
                    userMarkNameText.setText(currentMessage.mShowUserNameCompany);
                    
                    // When ImSessionHelper.isDdCarApp() is true, the visibility set above is
                    // replaced: the whole mark view is hidden when the current user is the group
                    // owner, and shown otherwise.
                    if(ImSessionHelper.isDdCarApp()) {
                        // 当前用户为群主时不显示角色标记
                        userMarkView.setVisibility(isGroupOwner ? View.GONE : View.VISIBLE);
                    }

                }
            }

            
        }
        
        /**
         * 绑定当前发送状态
         */
        private void bindSendStatus() {
        	// Layouts without both status views (received rows, for example) have nothing to show
        	// here.
        	if(sendProgress == null || resendButton == null) {
        		return ;
        	}
            // 判断当前是否为发送消息，最终页面显示发送中的进度
            final Message message = currentMessage.mJMessageObject;
        	// Only outgoing messages have a send status worth showing; received rows keep the
        	// hidden state set by bindTextContent.
        	if(message == null || message.getDirect() != MessageDirect.send) {
        		return ;
        	}

        	// 显示当前发送状态
            MessageStatus sendStatus = message.getStatus();
            // going shows the spinner, fail shows the resend button with the message tagged for
            // resendClickListener, success hides both. Any other status leaves the defaults from
            // bindTextContent.
            if (sendStatus == MessageStatus.send_going) {
                sendProgress.setVisibility(View.VISIBLE);
                resendButton.setVisibility(View.INVISIBLE);
            } else if (sendStatus == MessageStatus.send_fail) {
                sendProgress.setVisibility(View.INVISIBLE);
                resendButton.setVisibility(View.VISIBLE);
                resendButton.setTag(R.id.tag_message, message);
                resendButton.setOnClickListener(resendClickListener);
            } else if (sendStatus == MessageStatus.send_success) {
                sendProgress.setVisibility(View.INVISIBLE);
                resendButton.setVisibility(View.INVISIBLE);
            }

        }

        /**
         * 绑定图片消息
         */
        private void bindImageContent() {
            // Returns at once when the bean has no SDK message; only image content is bound, and
            // only when the layout has an image view.
            final Message message = currentMessage.mJMessageObject;
        	if(message == null) {
        		return ;
        	}
            if (contentImage != null) {
                // 显示图片消息
				if((message.getContentType() == ContentType.image)) {
                    final ImageContent content = (ImageContent) message.getContent();

                    // 获取图片本地存储路径
                    String filePath = content.getLocalThumbnailPath();
                    
                	// For a received image, a null local thumbnail path means the download has not
                	// finished. The download is started, and when status is 0 notifyDataSetChanged
                	// makes getView rebind this row, which then finds the path. On a non-zero
                	// status nothing changes.
                	if (message.getDirect() == MessageDirect.receive) {
                		// 接收图片消息
                		if(filePath == null) {
                    		// 缩略图没有下载完成
                    		content.downloadThumbnailImage(message, new DownloadCompletionCallback() {
                                @Override
                                public void onComplete(int status, String desc, File file) {
                                    if (status == 0) {
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                    	} else {
                    		// 图片缩略图已经下载到本地，直接显示
                            if (contentImage instanceof SimpleDraweeView) {
                                // The view is sized from the file's own dimensions before it is
                                // loaded, so the aspect ratio is known when the image appears.
                                resizeImageViewFromFile(filePath, (SimpleDraweeView) contentImage);
                                FrescoHelper.loadUri((SimpleDraweeView) contentImage, Uri.fromFile(new File(filePath)));
                            }
                    	}
                		
                		// 接收失败时显示失败图片
						switch (message.getStatus()) {
						// A failed receive replaces the image with the fetch_failed drawable sized
						// from 121 by 87. At density 2.0 the width 121 is below 200, so the height
						// becomes 87*200/121 ≈ 143.8, the width 200, and the ratio about 1.39.
						case receive_fail:
                            if (contentImage instanceof SimpleDraweeView) {
                                resizeImageView(121, 87, (SimpleDraweeView) contentImage);
                                FrescoHelper.loadResourceImage((SimpleDraweeView) contentImage, R.drawable.fetch_failed);
                            }
							break;
						default:
							break;
						}
                	
                	} else {

                		// 发送图片消息，不需要进行状态处理，直接显示图片
                		try {
                            // An outgoing image is shown from its local thumbnail path. If that
                            // path is null, new File(null) throws NullPointerException, and the
                            // catch below shows the friends_sends_pictures_no drawable sized from
                            // 226 by 172 instead.
                            if (contentImage instanceof SimpleDraweeView) {
                                resizeImageViewFromFile(filePath, (SimpleDraweeView) contentImage);
                                FrescoHelper.loadUri((SimpleDraweeView) contentImage, Uri.fromFile(new File(filePath)));
                            }
                		} catch (NullPointerException e) {

							if (contentImage instanceof SimpleDraweeView) {
								resizeImageView(226, 172, (SimpleDraweeView) contentImage);
								FrescoHelper.loadResourceImage((SimpleDraweeView) contentImage, R.drawable.friends_sends_pictures_no);
							}
                		}
						
                	}
                	
                    // contentClickListener reads the message back from tag_message to open the
                    // image browser.
                    contentImage.setTag(R.id.tag_message, message);
                    contentImage.setOnClickListener(contentClickListener);
                }
            }
        }

        /**
         * 绑定语音消息
         */
        @SuppressLint("ViewTag")
        private void bindVoiceContent() {
            final Message message = currentMessage.mJMessageObject;
        	if(message == null) {
        		return ;
        	}
			// Only voice content is bound; getDuration is shown followed by a closing-quote mark
			// as the seconds marker.
			if (message.getContentType() == ContentType.voice) {

				VoiceContent content = (VoiceContent) message.getContent();
				int duration = content.getDuration();
				voiceDurationText.setText(duration + "”");

				// The bubble's minimum width in dp follows a parabola in duration, truncated to
				// int and then multiplied by density. For 10 s: -4 + 45.26 + 75.214 = 116.474,
				// giving 116, so 348 px at density 3.0. For 60 s the result is 202 dp. The curve
				// peaks near 56.6 s and narrows after that.
				voiceContentView.setMinimumWidth((int) ((int) (- 0.04 * duration * duration + 4.526 * duration + 75.214) * density));

				// voiceClickListener reads both tags to know which row and which message were
				// tapped, so it can stop one item's playback when another is tapped.
				voiceContentView.setTag(R.id.tag_holder, this);
				voiceContentView.setTag(R.id.tag_message, message);
				voiceContentView.setOnClickListener(voiceClickListener);

				if (message.getDirect() == MessageDirect.receive) {
					Boolean isReadExtra = content.getBooleanExtra("isRead");
					// A missing isRead extra counts as unread, so received voice messages show the
					// red dot until voiceClickListener marks them read.
					boolean isRead = isReadExtra == null ? false : isReadExtra;

					if (unreadDot != null) {
						unreadDot.setVisibility(isRead ? View.GONE : View.VISIBLE);
					}
				}
			}
        }

        /**
         * Used by bindItem for view types 36 and 37; all binding is passed to
         * CardMessageBinder.bindBrowsingQuote together with the adapter and this holder.
         */
        public void handleContent(MessageContent content) {
			CardMessageBinder.bindBrowsingQuote(ChatMessageAdapter.this, this, content);
        }

		/**
		 * Used by bindItem for view types 34 and 35 and passed to CardMessageBinder.bindMyBid.
		 */
		public void handleContentAction(MessageContent content) {
			CardMessageBinder.bindMyBid(ChatMessageAdapter.this, this, content);
        }
        

        /**
         * Called from onClick for view type 18, with the clicked view and the row's message.
         */
        void handleViewClick(View view, Message message) {
			CardMessageBinder.handleContactClick(ChatMessageAdapter.this, this, view, message);
		}

        /**
         * Called from onClick for view type 14, with the clicked view and the row's message.
         */
        void handleViewLongClick(View view, Message message) {
			CardMessageBinder.handleRefuseContact(ChatMessageAdapter.this, this, view, message);
		}

        /**
         * 回复交换联系方式请求
         */
        public void respondExchangeRequest(final Message message, String requestContact, boolean isAgree, boolean isPhone) {
            // Only single-chat messages can be answered; a null message or a group message returns
            // without touching the buttons.
            if (message == null || message.getTargetType() != ConversationType.single) {
            	// 消息发起不是单聊，直接返回 
            	return; 
            }
            
            // 重新组织消息
            JSONObject contentJSON = new JSONObject();
            // The reply body repeats the requested contact, adds the current user's phone or
            // WeChat id depending on isPhone, the agree flag and the request's message id, which
            // ties the reply to the request. A JSON error is only printed, so the body may be
            // incomplete.
            try {
                contentJSON.put("requestContact", requestContact);
                contentJSON.put("responseContact", isPhone ? getUser().getPhone() : getUser().getWeChat());
                contentJSON.put("agree", isAgree);
                contentJSON.put("requestMsgId", message.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // 更新当前UI状态
            negativeButton.setEnabled(false);
            // The buttons are disabled and greyed before anything is sent, so a second tap cannot
            // answer the same request twice while the send is in progress.
            positiveButton.setEnabled(false);
            int greyColor = context.getResources().getColor(R.color.grey);
            negativeButton.setTextColor(greyColor);
            positiveButton.setTextColor(greyColor);
            
            // 更新请求消息为完成状态
            Conversation singleConversation = JMessageClient.getSingleConversation(singleConversationUsername, message.getFromAppKey());
            // If no single conversation is found for this username and app key, nothing is marked
            // or sent and the buttons stay disabled.
            if (singleConversation != null) {
                // Storing isDone and isAgree in the message extras is what makes
                // bindExchangeButtons show the disabled state the next time this row is bound.
                singleConversation.updateMessageExtra(message, "isDone", true);
                singleConversation.updateMessageExtra(message, "isAgree", isAgree);

                // 创建回复消息
                String replyStr;
                // Agreeing sends the current user's name with their phone number or WeChat id;
                // refusing sends a fixed refusal text for phone or for WeChat.
                if(isAgree) {
                    if(isPhone) {
                        replyStr = context.getString(R.string.text_who_phone_number_is_n, getUser().getName(), getUser().getPhone());
                    } else {
                        // 同意：回复微信号
                        replyStr = context.getString(R.string.text_who_wechat_number_is_n, getUser().getName(), getUser().getWeChat());
                    }
                } else {
                    if(isPhone) {
                        // 拒绝：对方拒绝与您交换联系方式
                        replyStr = context.getString(R.string.text_the_other_side_refused_to_exchange_contact_with_you);
                    } else {
                        // 拒绝：对方拒绝与您交换微信号
                        replyStr = context.getString(R.string.text_the_other_side_refused_to_exchange_wechat_with_you);
                    }
                }
                
                // 创建回复消息对象，并放入扩展字段
                final Message replyMessage = JMessageClient.createSingleTextMessage(singleConversationUsername, message.getFromAppKey(), replyStr);
                // The reply is marked with the PhoneExchangeResponse or WeiXinExchangeResponse
                // code and carries the JSON body built above.
                ImSessionHelper.CustomMsgHelper.setCustomMsg(replyMessage, isPhone ? CustomMsgType.JMSGCustomMsgType_PhoneExchangeResponse.code : CustomMsgType.JMSGCustomMsgType_WeiXinExchangeResponse.code, contentJSON);
                // 消息发送后回调
                replyMessage.setOnSendCompleteCallback(new BasicCallback() {
    				@Override
    				public void gotResult(final int status, String desc) {
                        // Every send result is logged as an analytics event labeled with the
                        // status code followed by the description.
                        AnalyticsHelper.onEventWithLabel(context, "LogJMessageSendCallback", status + desc);    // 区分不同回调：LogJMessageSendCallback
    					
    					// Closes the progress dialog opened just before sendMessage, whatever the
    					// result.
    					getActivityHelper().dismissProgressDialog();
    					// On failure the error code is shown, the request's isDone goes back to
    					// false so its buttons are enabled on the next bind, and the reply the SDK
    					// stored locally is deleted from the conversation.
    					if(status != 0) {
    						ErrorHelper.showErrorCode(context, status);
    						
                            // 回复失败，需要将当前临时消息从数据库删除
                            final Conversation singleConversation = JMessageClient.getSingleConversation(singleConversationUsername, message.getFromAppKey());
    		       			if (singleConversation != null) {
    		       				singleConversation.updateMessageExtra(message, "isDone", false);
    		       				singleConversation.deleteMessage(replyMessage.getId());
    		       			}
    		       			notifyDataSetChanged();
    					
    					}
    					
                        // On success the reply is appended as a new bean, the list scrolls down,
                        // and reloadMessages rebuilds every bean from the SDK messages.
                        if(status == 0) {
        			        addItem(new ImMessageBean(context, replyMessage, getUser()));
                            // UI通知
                            notifyDataSetChanged();
                            scrollToBottom();
                            reloadMessages();
                        }
    				}
    			});

                // The send callback is registered before sendMessage is called, so it is in place
                // when the result arrives; the dialog shown here is closed in that callback.
                getActivityHelper().showProgressDialog(R.string.text_sending);
                JMessageClient.sendMessage(replyMessage);
            }
        }
        
        /**
         * 绑定名片消息
         * 
         * @param content
         */
        private void bindNameCard(MessageContent content) {
            if(content != null) {
                
	        		// Two key sets are read: avatar, name, tel and company, and the newer avatar,
	        		// chineseName, company and job. Each value of the newer set falls back to the
	        		// older one, so a body with only "name":"Li" yields chineseName "Li". The tel
	        		// value exists only under the older key.
	        		JSONObject contentJSON = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(content);
	        		long uid = contentJSON.optLong("uid");
	                String avatarOld = contentJSON.optString("avatar","").trim();// 头像
	                String chineseNameOld = contentJSON.optString("name","").trim();     // 姓名
	                String telOld = contentJSON.optString("tel", "").trim();             // 电话    
	                String companyOld = contentJSON.optString("company", "").trim();     // 公司
	                
	                String avatar = contentJSON.optString("avatar",avatarOld).trim();  	 // 头像
	                String chineseName = contentJSON.optString("chineseName",chineseNameOld).trim();     // 姓名
	                String company = contentJSON.optString("company", companyOld).trim();     // 公司
	                String job = contentJSON.optString("job", "").trim();        // 职位名称
	                
	                contentText.setText(R.string.jmessage_chat_text_custom_namecard_title);
	                
	                if(userAvatarView != null) {
                        FrescoHelper.loadUrl(userAvatarView, avatar);
	                }
	                
	                if(userNameText != null) {
	                    // Shows the name and the phone number separated by a space; when the body
	                    // has neither, the text is a single space.
	                    userNameText.setText(chineseName + " " + telOld);
	                    userNameText.setVisibility(View.VISIBLE);
	                }
	                if(userCompanyText != null) {
	                    userCompanyText.setText(company + " " + job);
	                }
	               
	                if(messageLayout != null) {
                        // tag_bean is set to null so a bean left by an earlier binding of this
                        // recycled row does not stay on the bubble along with the new uid.
                        messageLayout.setTag(R.id.tag_user_uid, uid);
                        messageLayout.setTag(R.id.tag_bean, (AdapterBean)null);// 清除标记
						messageLayout.setOnClickListener(getActivityHelper().openUserInfoListener);
	                }
	        		
            }
        }   
        
        /**
         * 绑定链接卡片消息
         * 
         * @param content
         */
        private void bindLinkCard(MessageContent content) {
            if(content != null) {
	        		JSONObject contentJSON = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(content);
	        		// optLong gives 0 when id is missing, so the link is then built from id 0.
	        		long id = contentJSON.optLong("id");
	  
	                String title = contentJSON.optString("title", "").trim();
	                String detail = contentJSON.optString("detail", "").trim();
	                String image = contentJSON.optString("image", "").trim();
	                

	                if(userAvatarView != null) {
                        // The placeholder is set before loading so an empty or failing image URL
                        // still shows the default list image.
                        userAvatarView.getHierarchy().setPlaceholderImage(R.drawable.jmessage_chat_default_list_image);
                        FrescoHelper.loadUrl(userAvatarView, image);
	                }
	                if(userNameText != null) {
	                    userNameText.setVisibility(View.VISIBLE);
	                    userNameText.setText(title);
	                }
                    if(userCompanyText != null) {
                        userCompanyText.setVisibility(View.VISIBLE);
                        userCompanyText.setText(detail);
                    }
	               
	                // 设置点击事件，跳转到对应页面
	                if(messageLayout != null) {
                        // linkClickListener reads the URL from tag_link; tag_data is cleared and
                        // tag_boolean set to true on every bind, so recycled rows carry no old
                        // values.
                        messageLayout.setTag(R.id.tag_link, ActivityUrls.detailUrl(id));
                        messageLayout.setTag(R.id.tag_data, null);
                        messageLayout.setTag(R.id.tag_boolean, true);
                        messageLayout.setOnClickListener(getActivityHelper().linkClickListener);
	                }
                
            }
        }
        
        /**
         * 绑定文章卡片消息
         * 
         * @param content
         */
        private void bindCardContent(MessageContent content) {
            if(content != null) { 
        		// Card title and intro go into the two text views, replacing the text
        		// bindTextContent set earlier in bindItem.
        		JSONObject contentJSON = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(content);
                String cardImage = contentJSON.optString("cardImage", "").trim(); 		 // 卡片图片
                String cardTitle = contentJSON.optString("cardTitle", "").trim();        // 卡片标题
                String cardIntro = contentJSON.optString("cardIntro", "").trim();   	 // 卡片简介
               
                if(contentText != null) {
                    contentText.setText(cardTitle);
                }
               
                if(contentText2 != null) {
                    contentText2.setText(cardIntro);
                }
                
                if(userAvatarView != null) {
                    FrescoHelper.loadUrl(userAvatarView, cardImage);
                }
                
                // 设置点击事件，跳转到对应文章明细页面
                if(messageLayout != null) {
                    // The whole JSON body is handed to openNewsClickListener through tag_data
                    // rather than being picked apart here.
                    messageLayout.setTag(R.id.tag_data, contentJSON);
                    messageLayout.setOnClickListener(getActivityHelper().openNewsClickListener); 
                }
                
                
            }
        }
       
        /**
         * 绑定用户名片消息
         * 
         * @param content
         */
        private void bindUserCard(MessageContent content) {
            // Only TextContent is accepted: the message text itself becomes the heading, while the
            // person's details come from the custom JSON body.
            if(content != null && content instanceof TextContent) {
                String extraText = ((TextContent)content).getText();        	 	    // 对方名片
        		JSONObject contentJSON = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(content);
        		long uid = contentJSON.optLong("uid");
                String avatar = contentJSON.optString("avatar","").trim();          // 头像
                String chineseName = contentJSON.optString("chineseName","").trim();// 姓名
                String company = contentJSON.optString("company","").trim();        // 公司  
                String job = contentJSON.optString("job", "").trim();               // 职位
                
                // Replaces the spannable set by bindTextContent with the raw message text.
                contentText.setText(extraText);
                
                if(userAvatarView != null) {
                    FrescoHelper.loadUrl(userAvatarView, avatar);
                }
                
                if(userNameText != null) {
                    userNameText.setText(chineseName);
                    userNameText.setVisibility(View.VISIBLE);
                }
                
                if(userCompanyText != null) {
                    userCompanyText.setText(company + " " + job);
                }
                
                // 设置点击事件，跳转到用户信息页面
                if(messageLayout != null) {
                    messageLayout.setTag(R.id.tag_user_uid, uid);
                    messageLayout.setTag(R.id.tag_bean, (AdapterBean)null);// 清除标记
                    messageLayout.setOnClickListener(getActivityHelper().openUserInfoListener);
                }
                

            }
        }

        /**
         * 绑定浏览商品消息
         * 
         * @param content
         */
        private void bindBrowseProduct(MessageContent content) {
            if(content != null) {
                JSONObject contentJSON = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(content);
                // Missing keys give 0 for the ids, NaN for the price (optDouble's default) and an
                // empty string for the text fields.
                int productId = contentJSON.optInt("productId");
                long productUserId = contentJSON.optLong("productUserId");
                String productName = contentJSON.optString("productName");
                double productPrice = contentJSON.optDouble("productPrice");
                String salesArea = contentJSON.optString("salesArea");
                String productImageUrl = contentJSON.optString("productImageUrl");
                String supportUnit = contentJSON.optString("supportUnit");

                contentText.setText(R.string.text_I_am_browsing_the_product);

                if(productIcon != null) {
                    FrescoHelper.loadUrl(productIcon, productImageUrl);
                }
                if(productNameText != null) {
                    productNameText.setText(productName);
                }

                // 价格，有单位时追加单位
                String priceText = StringUtils.isEmpty(supportUnit) ? NumberUtils.toThousandSymbolString(productPrice)
                        : NumberUtils.toThousandSymbolString(productPrice) + "元/" + supportUnit;
                // The price text is the thousands-formatted price, followed by 元/ and the unit
                // only when supportUnit is not empty.
                if(productPriceText != null) {
                    productPriceText.setText(priceText);
                }
                if(productAreaText != null) {
                    // The area is prefixed with 销往; an empty area leaves the view blank rather
                    // than showing the bare prefix.
                    productAreaText.setText(StringUtils.isNotEmpty(salesArea) ? "销往" + salesArea : "");
                }

                if(messageLayout != null) {
                    // openProductClickListener gets the product id from tag_id and the product
                    // owner's uid from tag_user_uid.
                    messageLayout.setTag(R.id.tag_id, productId);
                    messageLayout.setTag(R.id.tag_user_uid, productUserId);
                    messageLayout.setOnClickListener(getActivityHelper().openProductClickListener);
                }

                // When ImSessionHelper.isDdCarApp() is true the layout is reused differently: the
                // product name goes into contentText, the name view shows the price, and the price
                // and area views are hidden.
                if(ImSessionHelper.isDdCarApp()) {
                    contentText.setText(productName);
                    if(productNameText != null) {
                        // 价格部分使用主题色显示
                        SpannableString priceSpan = new SpannableString("售价 " + NumberUtils.toThousandSymbolString(productPrice));
                        // The label 售价 followed by a space is three characters, so the colour span
                        // from index 3 to the end covers only the formatted number; for "售价 1,200"
                        // that is indices 3 to 8.
                        priceSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jmessage_chat_app_orange_theme_color)),
                                3, priceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        productNameText.setText(priceSpan);
                    }
                    if(productPriceText != null) {
                        productPriceText.setVisibility(View.GONE);
                    }
                    if(productAreaText != null) {
                        productAreaText.setVisibility(View.GONE);
                    }
                }
            }
        }
        
        
        /**
         * 商品推广
         * @param content
         */
        private void bindPromoteContent(MessageContent content) {
            if(content != null) {
    		    String title;
    		    String detail;
    		    String image;
    		    String url;
                JSONObject contentJSON = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(content);
                title = contentJSON.optString("title");
                // detail falls back to the title when "content" is missing, so a body with only
                // "title":"Sale" shows "Sale" twice on two lines.
                detail = contentJSON.optString("content", title);
                image = contentJSON.optString("promotePic");
                url = contentJSON.optString("promoteUrl");
                
                // 每个界面赋值
                contentText.setText(title + "\n" + detail);
                if(contentImage instanceof SimpleDraweeView) {
                	SimpleDraweeView simpleImage = (SimpleDraweeView) contentImage;
            		// The promotion picture is shown square whatever the size of the image loaded.
            		simpleImage.setAspectRatio(1.00f);
					FrescoHelper.loadUrl(simpleImage, image);
                }
                
                if(messageLayout != null) {
                    // With no promoteUrl the click listener is removed and clickable is set to
                    // false afterwards, because setOnClickListener(null) alone leaves the view
                    // clickable.
                    if(StringUtils.isNotEmpty(url)) {
                        messageLayout.setTag(R.id.tag_link, url);
                        messageLayout.setOnClickListener(getActivityHelper().linkClickListener); 
                    } else {
                        messageLayout.setOnClickListener(null);
                        messageLayout.setClickable(false);
                    }
                }
                
            }
            
        }

        /**
         * 邀请加入群
         * @param content
         */
        private void bindInviteMember(MessageContent content) {
            if(content != null) {
            		contentText.setText(R.string.jmessage_chat_text_jmessage_invite_group_member_title);
                
	        		JSONObject contentJSON = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(content);

	        		// Missing keys give group id 0, an empty name, 0 members and an empty avatar
	        		// URL; all three display values may be replaced by the cached group below.
	        		long groupId = contentJSON.optLong("groupId");
	                String groupName = contentJSON.optString("groupName","").trim();       // 群名称
	                int mCount = contentJSON.optInt("memberCount", 0);                          // 群成员人数
	                String groupAvatar = contentJSON.optString("groupAvatar","").trim();   // 群头像
	                
	                
	                // 获取群信息，填充群头像、群名称
	                ImGroupBean group = TempImGroupInfoCache.getGroup(groupId);
	                
	                // 有缓存的群信息时优先使用缓存中的数据
	                if(group != null) {
	                    // 显示群名称、群成员个数，并加载群头像
	                    groupName = group.mGroupName;// 群名称
	                    mCount = group.mMemberCount; // 群成员数
	                    groupAvatar = group.mAvatar; // 群头像
	                } else {
	                    // 异步获取群信息，完成后刷新列表
	                    getUserService().getGroupIntro(groupId, new CallbackProxy<ApiResponse>() {
							// The async load does not update this row directly: when it completes,
							// every visible row is redrawn, and the next bind reads
							// TempImGroupInfoCache again.
							@Override
							public void onComplete() {
								if(listView != null) {
									listView.invalidateViews();// 刷新所有的显示
								}
							}

	                        
	                    });
	                }
	                
	                // --- Begin 加载群头像 ---
	                if(userAvatarView != null) {
	                    // Avatar order: a non-empty URL (from the cache or the JSON body), then
	                    // the cached group's local avatar file, and otherwise the empty URL is
	                    // loaded.
	                    if(StringUtils.isNotEmpty(groupAvatar)) {
                            FrescoHelper.loadUrl(userAvatarView, groupAvatar);                            
	                    } else if(group != null){
	                        // 加载群头像的本地文件
                            FrescoHelper.loadUri(userAvatarView, Uri.fromFile(getUserService().getCacheFile(group.getAvatarPath())));
	                    } else {
	                        FrescoHelper.loadUrl(userAvatarView, groupAvatar);
	                    }
	                }
	                // --- End 加载群头像 ---
	                // 设置群名称和成员个数
	                if(userNameText != null) {
	                    // The member count is appended only when it is positive: "Team" with 12
	                    // members shows as "Team (12人)", and with 0 members shows just "Team".
	                    userNameText.setText(groupName + (mCount > 0 ? " (" + mCount + "人)" : ""));
	                }
	                // 设置邀请人名称和其他提示信息
	                if(userCompanyText != null) {
	                    userCompanyText.setText(currentMessage.mUserName + context.getString(R.string.jmessage_chat_text_jmessage_invite_group_member_tips));
	                }
	                if(messageLayout != null) {
	                    // groupClickListener reads the group id from tag_group_id and the bean
	                    // from tag_bean.
	                    messageLayout.setTag(R.id.tag_group_id, groupId);
	                    messageLayout.setTag(R.id.tag_bean, currentMessage);
                        messageLayout.setOnClickListener(getJMessageHelper().groupClickListener);
	                }
                
            }
        }

        /**
         * 无需额外绑定
         * @param content
         */
        private void bindNoContent(MessageContent content) {
        }

        /**
         * 绑定询问是否交换联系方式消息，此消息只接收到
         * 
         * @param content
         */
        private void bindExchangeButtons(MessageContent content) {
            // Only received requests are bound; a sent request row keeps its buttons as they were.
            // An isDone extra set to true disables and greys both buttons.
            if(content != null && currentMessage.mJMessageObject.getDirect() == MessageDirect.receive) {
            		// 此条消息要区分是已经完成，还是未完成
            		Boolean isDone = content.getBooleanExtra("isDone");
            		if (isDone != null && isDone) {
						// 禁用按钮
						negativeButton.setEnabled(false);
						positiveButton.setEnabled(false);
						int greyColor = context.getResources().getColor(R.color.grey);
						negativeButton.setTextColor(greyColor);
						positiveButton.setTextColor(greyColor);
					} else {
						// Both states are set explicitly every time, because a recycled row may
						// still show the disabled state of a request that was answered earlier.
						negativeButton.setEnabled(true);
						positiveButton.setEnabled(true);
						negativeButton.setTextColor(context.getResources().getColor(R.color.red));
						positiveButton.setTextColor(context.getResources().getColor(R.color.jmessage_chat_app_blue_theme_color));
					}

					// Both buttons go to the holder's onClick, which passes the clicked view on by
					// view type to CardMessageBinder.
					negativeButton.setOnClickListener(this);
					positiveButton.setOnClickListener(this);

            }
        }
        
        /**
         * 绑定推荐用户消息
         *   
         * @param content
         */
        private void bindBidQuote(MessageContent content){
        	// Used for view type 29; everything is passed on to
        	// CardMessageBinder.bindRecommendedUsers.
        	CardMessageBinder.bindRecommendedUsers(ChatMessageAdapter.this, this, content);
        }
        
        /**
         * 绑定推荐产品消息
         * 
         * @param content
         */
        private void bindRecommendProducts(MessageContent content) {
            if(content != null) {
                JSONObject contentJSON = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(content);
                // A missing productList is read as an empty array, so no product image is shown.
                JSONArray productList = JSONUtils.getJSONArray(contentJSON,"productList", JSONUtils.EMPTY_JSONARRAY);
                String productIds = contentJSON.optString("productIds");
                int count = contentJSON.optInt("count");
                // The count fills the format string of the "check all" text; a missing count reads
                // as 0.
                checkAllProductText.setText(context.getString(R.string.text_message_recommend_bt_product,count));
                String url = contentJSON.optString("url");

                JSONObject productObject;
                int size = productList.length();
                // 设置图片展示比例
                productImage1.setAspectRatio(1.0f);
                productImage2.setAspectRatio(1.0f);
                productImage3.setAspectRatio(1.0f);
                productImage4.setAspectRatio(1.0f);
                productImage5.setAspectRatio(1.0f);
                // 默认全部隐藏
                productImage1.setVisibility(View.INVISIBLE);
                productImage2.setVisibility(View.INVISIBLE);
                productImage3.setVisibility(View.INVISIBLE);
                productImage4.setVisibility(View.INVISIBLE);
                productImage5.setVisibility(View.INVISIBLE);
                // 显示第一个商品
                if(size >= 1) {
                    // Images are shown in order for the first size entries, at most five: with
                    // three products images 1 to 3 are visible and 4 and 5 stay invisible; entries
                    // after the fifth are ignored.
                    productImage1.setVisibility(View.VISIBLE);
                    productObject = productList.optJSONObject(0);
                    String pic = productObject.optString("pic");
                    FrescoHelper.loadUrl(productImage1, pic);
                }
                if(size >= 2) {
                    productImage2.setVisibility(View.VISIBLE);
                    productObject = productList.optJSONObject(1);
                    String pic = productObject.optString("pic");
                    FrescoHelper.loadUrl(productImage2, pic);
                }
                if(size >= 3) {
                    productImage3.setVisibility(View.VISIBLE);
                    productObject = productList.optJSONObject(2);
                    String pic = productObject.optString("pic");
                    FrescoHelper.loadUrl(productImage3, pic);
                }
                if(size >= 4) {
                    productImage4.setVisibility(View.VISIBLE);
                    productObject = productList.optJSONObject(3);
                    String pic = productObject.optString("pic");
                    FrescoHelper.loadUrl(productImage4, pic);
                }  
                if(size >= 5) {
                    productImage5.setVisibility(View.VISIBLE);
                    productObject = productList.optJSONObject(4);
                    String pic = productObject.optString("pic");
                    FrescoHelper.loadUrl(productImage5, pic);
                }
                
                if(messageLayout != null) {
                    if(StringUtils.isNotEmpty(url)) {
                        // The URL is rebuilt with the current user's uid, and the product ids go
                        // to linkClickListener through tag_data as a query-style string.
                        url = AppH5Constant.getReCommendProductListH5Url(url, getUser().getUid());
                        messageLayout.setTag(R.id.tag_link, url);
                        messageLayout.setTag(R.id.tag_data, "productIds=" + productIds);
                        messageLayout.setTag(R.id.tag_boolean, true);
                        messageLayout.setOnClickListener(getActivityHelper().linkClickListener);
                    } else {
                        messageLayout.setOnClickListener(null);
                        messageLayout.setClickable(false);
                    }
                }
                
                
            }
        }
        
        /**
         * 绑定推荐采购
         * 
         * @param content
         */
        private void bindRecommendPurchases(MessageContent content) {
        	// Used for view type 31; all binding is done by
        	// CardMessageBinder.bindRecommendedPurchases.
        	CardMessageBinder.bindRecommendedPurchases(ChatMessageAdapter.this, this, content);
        }

        /**
         * 绑定推广结果
         * 
         * @param content
         */
        private void bindRecommendUsers(MessageContent content) {
             if(content != null) {
        		JSONObject contentJSON = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(content);
        		// A missing avatar list is read as an empty array; count and browseNum read as 0
        		// when missing.
        		JSONArray browseUserAvatarUrls = JSONUtils.getJSONArray(contentJSON, "browseUserAvatarUrls", JSONUtils.EMPTY_JSONARRAY);
                String spreadUrl = contentJSON.optString("spreadUrl");          // 推广地址
                int count = contentJSON.optInt("count");                        // 推广人群数
                int browseNum = contentJSON.optInt("browseNum");                // 浏览数
                
                // 每个界面赋值
                promoteCountText.setText(String.valueOf(count));
                promoteCheckText.setText(String.valueOf(browseNum));
                // The container is emptied first; since the row may be recycled, otherwise avatars
                // from earlier binds would pile up.
                promoteGroupLayout.removeAllViews();
                // 循环遍历用户头像
                for(int i = 0; i < browseUserAvatarUrls.length(); i++) {
                    String avatarUrl = browseUserAvatarUrls.optString(i);
                    // 创建一个SimpleDraweeView
                    SimpleDraweeView draweeView = new SimpleDraweeView(context);
                    
                    // 创建布局对象
                    int dimen = DisplayUtil.dip2px(36f, context.getResources().getDisplayMetrics().density);// 固定36dp*36dp像素
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimen, dimen);
                    layoutParams.setMargins(0, 0, 10, 0);
                    
                    // 设置布局~
                    draweeView.setLayoutParams(layoutParams);
                    draweeView.setAspectRatio(1.00f);// 设置显示比例
                    
                    // 加载图片~
                    FrescoHelper.loadUrl(draweeView, avatarUrl);

                    // 添加到容器中
                    promoteGroupLayout.addView(draweeView);
                }
                
                if(messageLayout != null) {
                    // An empty spreadUrl removes the click and clears clickable, as in the other
                    // card binders.
                    if(StringUtils.isNotEmpty(spreadUrl)) {
                        messageLayout.setTag(R.id.tag_link, spreadUrl);
                        messageLayout.setOnClickListener(getActivityHelper().linkClickListener);
                    } else {
                        messageLayout.setOnClickListener(null);
                        messageLayout.setClickable(false);
                    }
                }
                 
                 
             }
        }
        
        private void bindCustomContent(MessageContent content){
        	// Used for view types 27 and 28; unlike the other CardMessageBinder calls it also
        	// receives the current bean.
        	CardMessageBinder.bindInterestedBid(ChatMessageAdapter.this, this, content, currentMessage);
        }

        /**
         * 绑定指定位置的消息
         * 
         * @param position
         */
        final void bindItem(int position) {
            // The bean for the position becomes currentMessage before any binder runs, since they
            // all read it.
            currentMessage = getMessageBean(position);
            // A null bean leaves the row showing whatever it was last bound to.
            if(currentMessage == null) {
                return;
            }
            // The common binders run first and each returns or does nothing when its views or
            // content do not apply; the type binders run afterwards and may overwrite what they
            // set, contentText in particular.
            bindTextContent();
            bindAvatar();
            bindSendStatus();
            bindImageContent();
            bindVoiceContent();

            MessageContent content;
            // A bean without an SDK message passes null content to the type binder; the binders
            // that read content check it for null before use.
            if(currentMessage.mJMessageObject != null) {
                content = currentMessage.mJMessageObject.getContent();
            } else {
                content = null;
            }

            // 按消息类型绑定内容
            switch (currentMessage.mViewType) {
            // View types missing from this switch get only the common binding above; several types
            // share a binder and differ only in the layout chosen by getView.
            case 14:
            case 18:
                bindExchangeButtons(content);
                break;
            case 23:
            case 24:
                bindNameCard(content);
                break;
            case 25:
            case 26:
                bindBrowseProduct(content);
                break;
            case 27:
            case 28:
                bindCustomContent(content);
                break;
            case 29:
                bindBidQuote(content);
                break;
            case 30:
                bindRecommendProducts(content);
                break;
            case 31:
                bindRecommendPurchases(content);
                break;
            case 32:
                bindRecommendUsers(content);
                break;
            case 33:
                bindPromoteContent(content);
                break;
            case 34:
            case 35:
                handleContentAction(content);
                break;
            case 36:
            case 37:
                handleContent(content);
                break;
            case 38:
            case 39:
                bindNoContent(content);
                break;
            case 40:
            case 41:
                bindInviteMember(content);
                break;
            case 42:
            case 43:
                bindLinkCard(content);
                break;
            case 44:
            case 45:
                bindCardContent(content);
                break;
            case 46:
            case 47:
                bindUserCard(content);
                break;
            default:
                break;
            }

            // 长按菜单绑定到第一个存在的内容视图
            if(messageLayout != null) {
                // The long-press menu goes on the first view that exists, in the order bubble,
                // text, voice, image.
                messageLayout.setOnLongClickListener(this);
            } else if(contentText != null) {
                contentText.setOnLongClickListener(this);
            } else if(voiceContentView != null) {
                voiceContentView.setOnLongClickListener(this);
            } else if(contentImage != null) {
                contentImage.setOnLongClickListener(this);
            }
        }
        
        @Override
        public void onClick(View v) {
            // Every return from this method must be preceded by onClickEventExit so each
            // onClickEventEnter is paired.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // 如果当前item对应的消息包为null，则不处理
            if(currentMessage == null || currentMessage.mJMessageObject == null) {
                NBSEventTraceEngine.onClickEventExit();
            	return;
            }
            
			final Message message = currentMessage.mJMessageObject;

			// Types 14 and 18 both use the exchange-request layout; 14 goes to handleViewLongClick
			// and 18 to handleViewClick, each with the clicked view.
			if (currentMessage.mViewType == 14) {
				// 交换信息，接收消息显示确定和取消按钮
				handleViewLongClick(v, message);
			
			} else if (currentMessage.mViewType == 18) {
				// 交换信息，接收消息显示确定和取消按钮
				handleViewClick(v, message);
				
			}
			// The red packet case is checked independently of the view type, so it runs after the
			// exchange handling when both apply.
			if (currentMessage.mCustomMsgTypeFromMsgBodyExtras == CustomMsgType.JMSGCustomMsgType_OpenHongBaoFromXiaoMiShuContent.code) {
				JSONObject content = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(currentMessage.mJMessageObject.getContent());

				// incomeId defaults to 0 when missing and is passed as a one-element list together
				// with the trimmed product name.
				int incomeId = JSONUtils.getInt(content, "incomeId", 0);//抢红包服务端唯一Id
				String productName = JSONUtils.getString(content, "productName", "").trim();
				ArrayList<Integer> IncomeRedPackageIdList = new ArrayList<Integer>();
				IncomeRedPackageIdList.add(incomeId);
				getActivityHelper().openIncomeRedPackageDetailTaskMessageActivity(IncomeRedPackageIdList, productName);
			}
            NBSEventTraceEngine.onClickEventExit();
        }

        @Override
        public boolean onLongClick(View v) {
            // 创建菜单，用于支持消息删除和复制功能
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            String text = contentText != null ? contentText.getText().toString().trim() : null;
            // "复制" (copy) is offered only when the trimmed text is not empty; "删除" (delete) and
            // "取消" (cancel) are always there. An image row with no text view gets just the last
            // two.
            final String[] strings = StringUtils.isEmpty(text) ? new String[] { "删除", "取消" } : new String[] { "复制", "删除", "取消" };
            b.setItems(strings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
					// Items are matched by label, not by index, because index 0 means copy in one
					// array and delete in the other.
					if ("复制".equals(strings[which])) {
						if (contentText != null) {
							String text = contentText.getText().toString().trim();
							if (StringUtils.isNotEmpty(text)) {
								getActivityHelper().copyToClipboard(text);
							}
						}
					} else if ("删除".equals(strings[which])) {
                        Conversation conversation;
                        // The conversation is looked up here by group id or by username and app
                        // key, rather than taken from the conversation field.
                        if(isGroupChat) {
                            conversation = JMessageClient.getGroupConversation(groupId);
                        } else {
                            conversation = JMessageClient.getSingleConversation(singleConversationUsername, messageListActivity.getAppKey());
                        }
                        
                        // Only when the SDK reports the deletion succeeded are messageCount
                        // decremented and the bean removed from the adapter.
                        if (conversation != null && currentMessage.mJMessageObject != null
                                && conversation.deleteMessage(currentMessage.mJMessageObject.getId())) {
                            messageCount--;
                            removeItem(currentMessage);// 删除消息
                            notifyDataSetChanged();// 通知刷新
                        }
                    }
                    // Every menu choice, cancel included, ends by closing the dialog.
                    dialog.dismiss();
                }
            });
            b.show();
            
            // Returning true consumes the long press, so the view's click listener does not run
            // when the finger lifts.
            return true;
        }
        
    }
    
    /**
     * The hosting activity, also asked for the app key when looking up the single conversation.
     */
    private AbstractMessageListActivity messageListActivity; 
    private ListView listView;
    /**
     * Derived from the uid passed to the constructor by ImSessionHelper.toUserName; used to find
     * or create single-chat conversations and messages.
     */
    private String singleConversationUsername;                   // 单聊用户
    /**
     * A value above 0 makes this adapter a group chat; 0 or less means a single chat.
     */
    private long groupId;                                        // 群组ID
    /**
     * Display density that turns the dp constants in the voice and image sizing into pixels.
     */
    private double density;                                      // 像素密度
    /**
     * May be null until reloadMessages looks it up; checkIsGroupOwner, the image listener and the
     * voice listener each handle the null case.
     */
    public Conversation conversation;                            // 对话信息
    /**
     * addItem increments it for every bean it accepts, and the long-press delete decrements it
     * after a successful SDK deletion.
     */
    public int messageCount = 0;                                 // 消息计数（所有消息的数量）

    private boolean isGroupChat;                                 // 是否群聊消息

    /**
     * Set only in the constructor, from the cached group: true when the current user is the owner
     * or a manager.
     */
    private boolean canManageGroup = false;                      // 是否可以管理群成员（群主或管理员）
    /**
     * Set in the constructor from the cached group and possibly later by checkIsGroupOwner;
     * nothing shown here sets it back to false.
     */
    private boolean isGroupOwner = false;                        // 是否为群主
    
    /**
     * One player is shared by all voice rows, so starting one clip stops the other.
     * clearImageCache releases it, and after that it cannot play again.
     */
    protected final MediaPlayer mediaPlayer = new MediaPlayer();   // 语音播放器
    
    /**
     * 构造函数
     * 
     * @param messageListActivity
     * @param listView
     * @param uid
     * @param groupId
     */
    public ChatMessageAdapter(AbstractMessageListActivity messageListActivity, ListView listView, long uid, long groupId) {
        super(messageListActivity, listView);
        this.messageListActivity = messageListActivity;
        this.listView = listView;
        // Both identifiers are kept; isGroupChat decides which one the conversation lookups use.
        this.singleConversationUsername = ImSessionHelper.toUserName(uid);           // 如果单聊，则关联的单聊用户
        this.groupId = groupId;                              // 如果群聊，则关联的群id
        this.density = messageListActivity.getResources().getDisplayMetrics().density;
        this.isGroupChat = this.groupId > 0;
        
        if(isGroupChat) {
            // If the group is not cached yet, both role flags stay false, and checkIsGroupOwner
            // may still set isGroupOwner later.
            ImGroupBean imGroupBean = TempImGroupInfoCache.getGroup(groupId);
            if(imGroupBean != null) {
                canManageGroup = imGroupBean.isOwner(getUser().getUid()) || imGroupBean.isManager(getUser().getUid());
                isGroupOwner = imGroupBean.isOwner(getUser().getUid());
    		}
            // 检测当前用户是否为群主
            checkIsGroupOwner();
        }
    }

    /**
     * 根据文件调整显示效果
     * 
     * @param filePath
     * @param draweeView
     */
    private void resizeImageViewFromFile(String filePath, SimpleDraweeView draweeView) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image's width and height into the options without
        // decoding its pixels.
        bitmapOptions.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(filePath, bitmapOptions);
        double width = (double) bitmapOptions.outWidth;
        double height = (double) bitmapOptions.outHeight;

        // 最小宽度不少于100dp
        if (width < 100 * density) {
            // A width under 100dp is scaled up to 100dp, and the height by the same factor. At
            // density 2.0 an 80x120 image becomes 200x300.
            height = height * (100 * density) / width;
            width = 100 * density;
        }

        // 计算比例时高度最多按150dp
        if (!(height < 150 * density)) {
            // The height used for the ratio is capped at 150dp. The test is written as a negation,
            // so a NaN height is capped too. At density 2.0 a 400x800 image gets height 300 and
            // ratio 400/300 ≈ 1.33; the 200x300 case keeps ratio ≈ 0.67.
            height = 150 * density;
        }

        // The width is fixed in pixels and the height left as WRAP_CONTENT, so the
        // SimpleDraweeView takes its height from the width and the aspect ratio set below.
        ViewGroup.LayoutParams imageViewParams = draweeView.getLayoutParams();
        imageViewParams.width = (int) width;
        imageViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        draweeView.setLayoutParams(imageViewParams);
        // 根据图片比例显示
        draweeView.setAspectRatio((float) (width / height));
    }

    /**
     * 根据图片实际大小计算
     * 
     * @param imageWidth
     * @param imageHeight
     * @param draweeView
     */
    private void resizeImageView(double imageWidth, double imageHeight, SimpleDraweeView draweeView) {
        // Same sizing as resizeImageViewFromFile, but from given dimensions and without the 150dp
        // height cap.
        double width = (double) imageWidth;
        double height = (double) imageHeight;

        // 最小宽度不少于100dp
        if (width < 100 * density) {
            height = height * (100 * density) / width;
            width = 100 * density;
        }

        ViewGroup.LayoutParams imageViewParams = draweeView.getLayoutParams();
        imageViewParams.width = (int) width;
        imageViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        draweeView.setLayoutParams(imageViewParams);
        // 根据图片比例显示
        draweeView.setAspectRatio((float) (width / height));
    }
    
    /**
     * 检测是否为群主
     */
    private final void checkIsGroupOwner() {
        // Once true, the flag is never checked again. Otherwise it needs a group conversation
        // whose target info is a GroupInfo, and compares the owner's username with the current
        // user's username.
        if(!isGroupOwner) {
            if(isGroupChat && conversation != null && conversation.getType() == ConversationType.group) {
                // 根据会话中的群主信息判断
                Object targetInfo = conversation.getTargetInfo();
                if(targetInfo != null && (targetInfo instanceof GroupInfo)) {
                    GroupInfo groupInfo = (GroupInfo) targetInfo;
                    String groupOwner = groupInfo.getGroupOwner();
                    String ownerName = ImSessionHelper.toUserName(getUser().getUid());
                    if(groupOwner != null && groupOwner.equals(ownerName)) {
                        isGroupOwner = true;
                    }
                }
            }
        }
    }
    

    /**
     * 获取指定位置的消息对象
     * 
     * @param position
     * @return
     */
    public ImMessageBean getMessageBean(int position) {
        // Casts whatever the base adapter holds at the position to ImMessageBean.
        return (ImMessageBean) super.getItemAt(position);
    }
    
    @Override
    public boolean addItem(AdapterBean bean) {
        // Message beans with view type -1 are rejected without counting them, so getItemViewType
        // never returns a value outside the range ListView accepts. Other bean types are counted
        // and added unchanged.
        if(bean instanceof ImMessageBean) {
            final ImMessageBean mBean = (ImMessageBean) bean;
            // 过滤掉不支持的消息类型
            if(mBean == null || mBean.mViewType == -1) {
            	return false;
            }
        }
        
        // 消息数量递增
        messageCount++;
        
        return super.addItem(bean);
    }
    
    @Override
    public AdapterBean getItemAt(int position) {
        return getMessageBean(position);
    }

    @Override
    public Object getItem(int position) {
        return getMessageBean(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type picks the layout in getView and must stay between 0 and 47, the range
        // given by getViewTypeCount.
        return getMessageBean(position).mViewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         
        // Holder优化
        MessageViewHolder holder;
        // A row is inflated only when no recycled view is given; ListView recycles only within the
        // same view type, so a reused holder always has the layout its type expects.
        if (convertView == null) {
            holder = new MessageViewHolder();
            
            View convertViewTemp = null;
            // Types not listed here, such as 4, 5 and 8 to 11, fall to the default, and the null
            // check below then inflates the gray line bar layout.
            switch (getItemViewType(position)) {
            case 0:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_text, parent, false);
                break;
            case 1:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_send_text, parent, false);
                break;
            case 2:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_send_image, parent, false);
                break;
            case 3:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_image, parent, false);
                break;
            case 6:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_send_voice, parent, false);
                break;
            case 7:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_voice, parent, false);
                break;
            case 12:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_split_gray_line_bar, parent, false);
                break;
            case 13:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_text, parent, false);
                break;
            case 14:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_text_phone_or_wechat_exchange_request, parent, false);
                break;
            case 15:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_split_gray_line_bar, parent, false);
                break;
            case 16:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_split_gray_line_bar, parent, false);
                break;
            case 17:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_split_gray_line_bar, parent, false);
                break;
            case 18:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_text_phone_or_wechat_exchange_request, parent, false);
                break;
            case 19:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_split_gray_line_bar, parent, false);
                break;
            case 20:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_split_gray_line_bar, parent, false);
                break;
            case 21:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_split_gray_line_bar, parent, false);
                break;
            case 22:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_split_time, parent, false);
                break;
            case 23:
            case 42:
            case 47:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_text_card, parent, false);
                break;
            case 24:
            case 43:
            case 46:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_send_text_card, parent, false);
                break;
            case 25:
            case 36:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_text_browse_product_or_bid_interest, parent, false);
                break;
            case 26:
            case 37:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_send_text_browse_product_or_bid_interest, parent, false);
                break;
            case 27:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_text_browse_product_or_bid_interest, parent, false);
                break;
            case 28:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_send_text_browse_product_or_bid_interest, parent, false);
                break;
            case 29:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_text_recommend_users, parent, false);
                break;
            case 30:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_text_recommend_product, parent, false);
                break;
            case 31:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_text_recommend_purchase, parent, false);
                break;
            case 32:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_text_promote_results, parent, false);
                break;
            case 33:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_text_promote_picture_content, parent, false);
                break;
            case 34:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_text_bid_quote, parent, false);
                break;
            case 35:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_send_text_bid_quote, parent, false);
                break;
            case 38:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_text_bid_interest, parent, false);
                break;
            case 39:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_send_text_bid_interest, parent, false);
                break;
            case 40:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_text_invite_group_member, parent, false);
                break; 
            case 41:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_send_text_invite_group_member, parent, false);
                break; 
            case 44:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_send_text_news_article, parent, false);
                break;
            case 45:
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_receive_text_news_article, parent, false);
                break; 
            default:
                break;
            }
            if(convertViewTemp == null) {
            	// 默认显示空行
                convertViewTemp = inflater.inflate(R.layout.jmessage_chat_item_split_gray_line_bar, parent, false);
            }
            
            // 注入
            ViewUtils.inject(holder, convertViewTemp);
            // The holder is kept as the row's tag so later getView calls on the recycled view get
            // it back without injecting again.
            convertViewTemp.setTag(holder);
            convertView = convertViewTemp;
            
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        // Every call binds again, whether the row is new or recycled.
        holder.bindItem(position);
        
        return convertView;
    }
    
    @Override
    public int getViewTypeCount() {
        // 48 types, covering 0 to 47; 47 is the highest type the layout switch handles.
        return 48;
    }
    
    @Override
    public Collection<? extends ImMessageBean> getItems() {
        // Unchecked cast of the base collection, which addItem limits to message beans for the
        // valid types.
        return (Collection<? extends ImMessageBean>) super.getItems();
    }
    
    @Override
    public void clearImageCache() {
        // The shared voice player is released together with the image cache; a voice row tapped
        // after this cannot play.
        mediaPlayer.release();
        super.clearImageCache();
    }

    
    /**
     * 刷新消息列表，将最近的消息展示在聊天记录中
     */
    public void reloadMessages() {
        // 对话上下文无效，需要重新构建对话上下文
        if (conversation == null) {
            // The conversation is looked up only when the field is still null; group chats use the
            // group id, single chats the username and the activity's app key.
            conversation = isGroupChat ? JMessageClient.getGroupConversation(groupId) : JMessageClient.getSingleConversation(singleConversationUsername, messageListActivity.getAppKey());
        }
        
        // 检查是否为群主
        checkIsGroupOwner();
        
        // 获取消息对象
        List<Message> messages = new ArrayList<Message>();
        // Only the SDK messages of the current beans are kept; beans without one are dropped
        // before the list is rebuilt.
        for(ImMessageBean bean : getItems()) {
        	if(bean.mJMessageObject != null) {
        		messages.add(bean.mJMessageObject);
        	}
        }
        
        // 清空消息，重新显示
        clearItems();
        // createMessageList builds a new set of beans from those messages, and addAllItems puts
        // them back into the list.
        addAllItems(ImMessageBean.createMessageList(context, messages, getUser()));
        
        notifyDataSetChanged();
        scrollToBottom();
        
    }

    /**
     * 滚动到底部
     */
    public void scrollToBottom() {
        // 滚动到最底部
        listView.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the scroll until the ListView has handled the data change, so
                // getCount already includes the new rows; the last index is count - 1.
                listView.setSelection(listView.getCount() - 1);
            }
        });

    }

    /**
     * 点击图片消息，打开图片浏览页面
     */
    private OnClickListener contentClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
			// The message comes from the tag bindImageContent set; a view without it does nothing.
			Message message = (Message) v.getTag(R.id.tag_message);
			if (message != null) {
				Intent intent = new Intent(context, BrowserJMessageImageContentActivity.class);
				// The browser gets both conversation identifiers and the message id; the one that
				// does not apply is empty or 0.
				intent.putExtra("extra_jmessage_singleConversationUsername", singleConversationUsername);
				intent.putExtra("extra_jmessage_groupConversationGroupId", groupId);
				intent.putExtra("extra_jmessage_messageId", message.getId());

				// 优先使用当前会话的AppKey，会话为null时再从消息中获取
				if (conversation != null) {
					// The app key comes from the conversation when one is known; otherwise it is
					// the target key for a sent message and the sender's key for a received one.
					intent.putExtra("extra_stringAppKeyForSingleConversation", conversation.getTargetAppKey());
				} else {

					intent.putExtra("extra_stringAppKeyForSingleConversation", message.getDirect() == MessageDirect.send ? message.getTargetAppKey() : message.getFromAppKey());
				}

				context.startActivity(intent);
			}
            NBSEventTraceEngine.onClickEventExit();

        }
    };

    /**
     * 重新发送消息
     */
    private OnClickListener resendClickListener = new OnClickListener() {

        // Holds the last message tapped; the listener is shared by every resend button.
        Message resendMessage = null;

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            resendMessage = (Message) v.getTag(R.id.tag_message);
            if (resendMessage != null) {
            	// 消息发送失败，需要重新设置消息监听，然后通过监听器获取更新结果
                if (!resendMessage.isSendCompleteCallbackExists()) {
                	resendMessage.setOnSendCompleteCallback(new BasicCallback() {
						@Override
						public void gotResult(final int status, String desc) {
		                    AnalyticsHelper.onEventWithLabel(context, "LogJMessageSendCallback", status + desc);    // 区分不同回调：LogJMessageSendCallback
							// The error toast and the refresh are posted through the adapter's
							// handler rather than run directly in the SDK callback.
							handler.post(new Runnable() {
								@Override
								public void run() {
									if(status != 0) {
										// 提示错误
										ErrorHelper.showErrorCode(context, status);
									}
									notifyDataSetChanged();
								}
							});
						}
					});
                    
                }

                // 重新发送消息
                JMessageClient.sendMessage(resendMessage);
                // 刷新发送状态显示
                notifyDataSetChanged();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * 点击语音按钮播放语音
     */
    private OnClickListener voiceClickListener = new OnClickListener() {

        // The item playing now: the holder, message and open stream of the last tapped row, shared
        // by every voice row since there is one listener and one player.
        MessageViewHolder holder;
        Message message;
        private FileInputStream inputStream;

        private void playVoice() {
            // The animation starts before preparing, and the catch below resets it through
            // stopPlayback if anything fails.
            showPlayingAnimation();
            try {
                // A playing clip is stopped, then reset returns the player to its idle state,
                // where setDataSource is allowed.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // 重置播放器
                mediaPlayer.reset();
                VoiceContent content = (VoiceContent) message.getContent();
                // The stream is kept in a field so it can be closed when playback completes or
                // stopPlayback runs; prepare runs synchronously.
                inputStream = new FileInputStream(content.getLocalPath());
                mediaPlayer.setDataSource(inputStream.getFD());
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopAnimation();
                        try {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                                inputStream = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure, such as a missing local file, is printed and cleans up through
                // stopPlayback.
                e.printStackTrace();
                stopPlayback();
            }
        }

        /**
         * 显示正在播放动画，分别显示两种不同的语音动画
         */
        private void showPlayingAnimation() {
        	// The image becomes an animation drawable for the message's direction; isAnimating
        	// then reports playing until stopAnimation replaces it.
        	holder.voiceImage.setImageResource(message.getDirect() == MessageDirect.receive ? R.drawable.jmessage_chat_anim_receive_yy_audio_player : R.drawable.jmessage_chat_anim_send_yy_audio_player);
			((AnimationDrawable) holder.voiceImage.getDrawable()).start();
        }

        /**
         * 停止播放动画，分别显示两种不同的声音图
         */
        private void stopAnimation() {
			Drawable drawable = holder.voiceImage.getBackground();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                animationDrawable.stop();
            }
        	// Setting the static third-frame icon replaces the AnimationDrawable, which is what
        	// makes isAnimating false again.
        	holder.voiceImage.setImageResource(message.getDirect() == MessageDirect.receive ? R.drawable.jmessage_chat_icon_receive_yy_audio_player_3 : R.drawable.jmessage_chat_icon_send_yy_audio_player_3);
        }

        /**
         * 停止播放
         */
        private void stopPlayback() {
            stopAnimation();
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private boolean isAnimating() {
			// The drawable's type serves as the playing flag: an AnimationDrawable means playback
			// started and has not yet been stopped or completed.
			Drawable drawable = holder.voiceImage.getDrawable();
            return drawable != null && drawable instanceof AnimationDrawable;
        }

        @Override
        public void onClick(final View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);

			MessageViewHolder tempHolder = (MessageViewHolder) v.getTag(R.id.tag_holder);
			Message tempMessage = (Message) v.getTag(R.id.tag_message);

            // Tapping another row, or the same holder now showing a different message, stops the
            // clip that is playing before switching.
            if (holder != null && message != null && (holder != tempHolder || message != tempMessage)) {
                if (isAnimating()) {
                    stopPlayback();
                }
            }

            // The tapped row becomes the current item even if playback is about to be stopped.
            this.holder = tempHolder;
            this.message = tempMessage;
            
            if (holder == null || message == null) {
				// 消息为null或者消息内容为null则不处理消息
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            // Tapping the item that is playing stops it; any other tap starts playback.
            if (isAnimating()) {
                stopPlayback();
            } else {
                // 如果是接收消息，修改未读状态
            	if (message.getDirect() == MessageDirect.receive) {
                    Boolean isRead = message.getContent().getBooleanExtra("isRead");

					// A received message with a missing or false isRead extra is marked read in
					// memory, its dot is hidden, and the extra is saved only if a conversation is
					// known.
					if (isRead == null ? true : !isRead) {
						message.getContent().setBooleanExtra("isRead", true);
						holder.unreadDot.setVisibility(View.GONE);
						// 保存到消息列表
						if (conversation != null) {
							conversation.updateMessageExtra(message, "isRead", true);
						}
					}
				}

                // 开始播放语音
                playVoice();

            }
            NBSEventTraceEngine.onClickEventExit();

        }
    };
    
    private View.OnLongClickListener longClickListener = new OnLongClickListener() {
        
        // The popup is created on first use and reused; messageBean is the bean of the avatar
        // pressed last.
        private PopupWindow popupWindow = null;
        private ImMessageBean messageBean;
        
        /**
         * 移除群成员
         */
        final void kickMember() {
            // 关闭菜单
            if(popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            
            // 获取群数据，然后判断权限
            ImGroupBean group = TempImGroupInfoCache.getGroup(groupId);
            // Checked again against the cached group: the owner can never be kicked. When the
            // group is not cached, the checks are skipped and the dialog appears.
            if(group != null) {
                if(group.isOwner(messageBean.mUid)) {
                    // 操作失败：群主不可以被踢出
                    getActivityHelper().showToast(R.string.jmessage_chat_text_is_owner_can_not_operate);
                    return ;
                }
                if(group.isManager(getUser().getUid()) && group.isOwner(messageBean.mUid)) {
                    // 操作失败：管理员不能踢群主
                    getActivityHelper().showToast(R.string.jmessage_chat_text_is_manager_can_not_operate);
                    return ;
                }
            }
            
            // 提示是否删除成员的弹出窗口
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The dialog title is the member's name and company, as shown in the role mark.
            builder.setTitle(messageBean.mShowUserNameCompany);
            builder.setMessage(R.string.jmessage_chat_confirm_kick_he_out_im_group);
            builder.setNegativeButton(R.string.jmessage_chat_text_cancel, ActivityHelper.DISMISS_LISTENER);
            // Only the positive button sends the kick request for this single uid; the negative
            // one just closes the dialog.
            builder.setPositiveButton(R.string.jmessage_chat_text_kick, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // 请求接口，将当前用户踢出群聊
					getUserService().kickGroupMembers(groupId, new JSONArray().put(messageBean.mUid), new CallbackProxy() {
                        // onFinish stores the response through storeResponse and onComplete reads
                        // it afterwards; if onComplete arrives without a stored response, the
                        // failure message is shown.
                        ApiResponse response;

                        public void storeResponse(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
                            this.response = response;
                        }

                        @Override
                        public void onComplete() {
                            if(response != null && response.isSuccess()) {
                                getActivityHelper().showResponseMessage(response, R.string.text_operate_successful);
                            } else {
                                getActivityHelper().showResponseMessage(response, R.string.text_operate_failure);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            getActivityHelper().showError(e);
                        }

                        @Override
                        public void onFinish(Object result, LoadCallback.CacheOptions options) throws Exception {
                            storeResponse((ApiResponse) result, options);
                        }
                        
                    });
                }
            });
            builder.show();
        }

        @Override
        public boolean onLongClick(View v) {
            // The bean comes from the tag bindAvatar set; views without it, or a single chat, fall
            // through and return false.
            messageBean = (ImMessageBean) v.getTag(R.id.tag_bean);
            
            // 显示弹出窗口
            if(messageBean != null && isGroupChat) {
              
                if(canManageGroup) {
                    // 有管理权限
                    
                    // 获取群数据，然后判断权限
                    ImGroupBean group = TempImGroupInfoCache.getGroup(groupId);
                    // Without cached group data nothing is shown, and returning false leaves the
                    // long press unconsumed.
                    if(group == null) {
                        return false;
                    }
                    // A manager may not act on the owner or on another manager; the owner may open
                    // the menu for anyone.
                    if(group.isManager(getUser().getUid()) && group.isOwner(messageBean.mUid)) {
                        // 管理员不能踢群主
                        return false;
                    }
                    if(group.isManager(getUser().getUid()) && group.isManager(messageBean.mUid)) {
                        // 管理员不能踢管理员
                        return false;
                    }
                    
                    // The popup is built once. Focusable, outside-touchable and a non-null
                    // background let a tap outside close it.
                    if(popupWindow == null) {
						popupWindow = new PopupWindow(inflater.inflate(R.layout.jmessage_chat_popup_menu_user_group_action, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        popupWindow.getContentView().findViewById(R.id.item_kick).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                popupWindow.dismiss();
                                // 开始踢用户
                                kickMember();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    }
                    // 显示PopupWindow窗口
                    popupWindow.showAsDropDown(v, v.getHeight() + 10, -v.getWidth());
                    // The popup opens beside the avatar with the x offset height + 10 and the y
                    // offset -width, so for a 48x48 avatar that is 58 and -48; returning true
                    // consumes the long press.
                    return true;
                }
            }
            return false;
        }
    };
    
}
