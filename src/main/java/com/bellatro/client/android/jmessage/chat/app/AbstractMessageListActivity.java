/*
 * Runs one chat screen, either a one-to-one chat or a group chat, on top of the JMessage client.
 * onCreate reads the target user or group from the Intent extras and builds the input, menu and
 * adapter helpers. It then sets the title and the product or bid bar and calls postRefresh.
 * loadData puts a Runnable on a single-thread executor that pages 20 messages at a time backwards
 * from the newest, then posts the page to the main thread, where it is inserted at the top of the
 * adapter. Incoming messages and app events arrive through the onEventMainThread overloads; they
 * append items, rebuild the title, clear the list or finish the screen. Fields such as targetName,
 * groupName, memberCount and targetAppKey are written in background threads or callbacks and then
 * shown through mHandler posts.
 */
package com.bellatro.client.android.jmessage.chat.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.demo.tools.BitmapLoader;
import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.BitmapUtils;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.cache.NavBarHelper;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.helpers.InputValidator;
import com.bellatro.client.android.jmessage.chat.adapter.ChatMessageAdapter;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupBean;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImMessageBean;
import com.bellatro.client.android.jmessage.chat.card.ChatHelper;
import com.bellatro.client.android.jmessage.chat.card.UserProfile;
import com.bellatro.client.android.jmessage.chat.controller.ChatInputBar;
import com.bellatro.client.android.jmessage.chat.controller.ContactActionBar;
import com.bellatro.client.android.jmessage.chat.controller.GroupActivityPanel;
import com.bellatro.client.android.jmessage.chat.controller.MessageQuotaController;
import com.bellatro.client.android.jmessage.chat.db.TempImGroupInfoCache;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.jmessage.chat.event.ActivityGroupEvent;
import com.bellatro.client.android.jmessage.chat.event.ChatContactEvent;
import com.bellatro.client.android.jmessage.chat.event.GroupBeanEvent;
import com.bellatro.client.android.jmessage.chat.event.GroupIdEvent;
import com.bellatro.client.android.jmessage.chat.event.UserIdEvent;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.jmessage.chat.message.CustomMsgType;
import com.bellatro.client.android.jmessage.chat.span.GroupLinkSpan;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 消息界面
 */
@NBSInstrumented
public class AbstractMessageListActivity extends AbstractListActivity implements View.OnClickListener {

	/** 私聊用户ID */
	protected long uid;
	/** 私聊用户名 */
	protected String targetUserName;
	/**
	 * Comes from an Intent extra. When it is empty, the load task copies it from the conversation,
	 * and getAppKey falls back to a lookup by uid.
	 */
	protected String targetAppKey;
	/** 是否群聊 */
	protected boolean isGroupChat;
	/** 群ID */
	protected long groupId; 

	public ContactActionBar menuHelper;
	public ChatInputBar inputHelper;
	/** 消息适配器 */
	public ChatMessageAdapter chatAdapter;
	/**
	 * Created only in group chats and null otherwise, so every use checks for null first.
	 */
	public GroupActivityPanel groupController;
	public MessageQuotaController friendController;
	
	/** 商品款详情 */
	public String productJson;
	/** 商品报价 */
	public String bidQuoteJson;
	/** 商品浏览链接 */
	public String browseQuoteJson;
	/** 商品意向 */
	public String bidInterestJson;

	/**
	 * Display name of the one-to-one partner. It starts from the Intent extra and is trimmed in
	 * onCreate. loadConversationName clears it when it looks like digits, a phone number, an email
	 * or a non-Chinese name, and then resolves a new one.
	 */
	private String targetName;
	private String groupName;
	private int memberCount;
	/**
	 * Copy of the last loadData argument. The load task reads it later on the executor thread, and
	 * messages are fetched only while it is true.
	 */
	private boolean pendingRefresh;

	private View bidInterestLayout;
	private SimpleDraweeView productImage;
	private TextView priceText;
	private TextView unitText;

	public CallbackProxy<JSONObject> dataCallback = null;

	/**
	 * Starts at -1 so the first MessageEvent never matches. It drops a delivery whose message id
	 * equals that of the event just handled.
	 */
	private int lastMessageId = -1;
	/** 未读消息数 */
	private int unreadCount;
	/** 单线程执行器 */
	private final Executor executor = Executors.newSingleThreadExecutor();
	/**
	 * Holds the newest load Runnable. The fetchUser callback in loadData queues whichever task is
	 * stored here when the fetch completes.
	 */
	private Runnable loadTask;
	
	/**
	 * Keeps a name from the Intent only if it passes all three checks. For example "12345" is
	 * digits-only and gets cleared. An empty name is then resolved from a stored profile
	 * (getAvatar first, then getPhone), or over the network when no profile exists. If the name
	 * survives the checks, nothing is looked up and the title set in onCreate stays.
	 */
	private void loadConversationName() {
		if (StringUtils.isNotEmpty(targetName) && (TextUtils.isDigitsOnly(targetName)))
			targetName = "";
		if (StringUtils.isNotEmpty(targetName) && (InputValidator.isMobileNumber(targetName) || InputValidator.isEmail(targetName)))
			targetName = "";
		if (StringUtils.isNotEmpty(targetName) && !InputValidator.isChineseName(targetName))
			targetName = "";
		if (StringUtils.isEmpty(targetName)){
			UserProfile userProfile = ChatHelper.loadUserById(uid);
			if(userProfile == null) userProfile = ChatHelper.loadCachedUser(uid);
			
			if(userProfile != null){
				targetName = userProfile.getAvatar();
				if(StringUtils.isEmpty(targetName)){
					targetName = userProfile.getPhone();
				}
				
				getNavigationBarHelper().titleText.setText(StringUtils.isNotEmpty(targetName)?targetName:getString(R.string.jmessage_chat_text_message));
			}else{
				// The callback parses the reply differently depending on which app check holds.
				// The proxy itself is posted as the Runnable, so its run() sets the title on the
				// main thread.
				ChatHelper.fetchUser(uid, new CallbackProxy<JSONObject>(){
					public void onSuccess(JSONObject jsonObject,LoadCallback.CacheOptions cacheOptions) throws Exception {
						if(ImSessionHelper.isQuadaVikApp()){
							JSONObject result = JSONUtils.getJSONObject(jsonObject, "Result",JSONUtils.EMPTY_JSONOBJECT);
							JSONObject profile = JSONUtils.getJSONObject(result, "Profile", JSONUtils.EMPTY_JSONOBJECT);
							// Missing Result or Profile keys fall back to empty objects, so
							// targetName becomes "" and the title shows the default message
							// string.
							targetName = JSONUtils.getString(profile,"chineseName", "").trim();
						}else if(ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp()){
							ApiResponse apiResponse = new ApiResponse(jsonObject);
							if(apiResponse.isSuccess() && JSONUtils.isNotEmpty(apiResponse.data)){
								UserProfile userProfile = ChatHelper.parseUser(apiResponse.data);
								targetName = userProfile.getAvatar();
								if(StringUtils.isEmpty(targetName)){
									targetName = userProfile.getPhone();
								}
							}
						}
						
						mHandler.post(this);
					}
					
					@Override
					public void onFinish(JSONObject data,LoadCallback.CacheOptions cacheOptions) throws Exception {
						// Delegates to onSuccess, so either callback parses the data and posts the
						// same title update.
						onSuccess(data, cacheOptions);
					}
					
					@Override
					public void run() {
						getNavigationBarHelper().titleText.setText(StringUtils.isNotEmpty(targetName)?targetName:getString(R.string.jmessage_chat_text_message));
					}
					
				});
			}
			
		}
	}

	/**
	 * 刷新群聊标题
	 */
	private void refreshGroupTitle() {
		// Uses the cached group bean when there is one, otherwise asks the server. Example:
		// groupName "Team" and memberCount 12 give "Team (12人)". The spans start at
		// groupName.length(), so only " (12人)" is shrunk to 75% and coloured. The suffix is
		// skipped under isDdCarApp or when the count is 0.
		ImGroupBean imGroupBean = TempImGroupInfoCache.getGroup(groupId);
		if (imGroupBean != null) {
			groupName = imGroupBean.mGroupName;
			memberCount = imGroupBean.mMemberCount;
			getNavigationBarHelper().titleText.setText(StringUtils.isNotEmpty(groupName)?groupName:getString(R.string.text_message));

			if (StringUtils.isNotEmpty(groupName) && memberCount > 0 && !ImSessionHelper.isDdCarApp()) {
				SpannableString titleText = new SpannableString(groupName  + " (" + memberCount + "人)");
				titleText.setSpan(new RelativeSizeSpan(0.75f), groupName .length(), titleText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if(ImSessionHelper.isQuadaVikApp()){
					titleText.setSpan(new ForegroundColorSpan(Color.WHITE), groupName .length(), titleText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else{
					titleText.setSpan(new ForegroundColorSpan(Color.GRAY), groupName .length(), titleText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				getNavigationBarHelper().titleText.setText(titleText);
			}
		} else {
			// If the reply fails or has no data, groupName keeps its earlier value (from the
			// Intent or a previous load) and run() still posts a title.
			getAppService().getGroupIntro(groupId, new CallbackProxy<ApiResponse>() {
				public void onSuccess(ApiResponse data,LoadCallback.CacheOptions cacheOptions) throws Exception {
					if (data.isSuccess())
						if(JSONUtils.isNotEmpty(data.data)){
							ImGroupBean imGroupBean = new ImGroupBean(data.data);
							groupName = imGroupBean.mGroupName;
							memberCount = imGroupBean.mMemberCount;
						}
					
					mHandler.post(this);
				}
				
				@Override
				public void onFinish(ApiResponse data, LoadCallback.CacheOptions cacheOptions) throws Exception {
					onSuccess(data, cacheOptions);
				}
				
				@Override
				public void run() {
					getNavigationBarHelper().titleText.setText(StringUtils.isNotEmpty(groupName)?groupName:getString(R.string.text_message));
					if (StringUtils.isNotEmpty(groupName) && memberCount > 0 && !ImSessionHelper.isDdCarApp()) {
						SpannableString titleText = new SpannableString(groupName  + " (" + memberCount + "人)");
						titleText.setSpan(new RelativeSizeSpan(0.75f), groupName .length(), titleText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						if(ImSessionHelper.isQuadaVikApp()){
							titleText.setSpan(new ForegroundColorSpan(Color.WHITE), groupName .length(), titleText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}else{
							titleText.setSpan(new ForegroundColorSpan(Color.GRAY), groupName .length(), titleText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						getNavigationBarHelper().titleText.setText(titleText);
					}
				}
			});
		}
	}

	/**
	 * 获取单聊目标用户的AppKey
	 */
	public final String getAppKey() {
		// A key from the Intent or conversation wins. Otherwise ImSessionHelper resolves one from
		// uid, and it receives the empty targetAppKey as its second argument.
		return StringUtils.isNotEmpty(targetAppKey) ? targetAppKey : ImSessionHelper.getAppKeyForUser(uid, targetAppKey);
	}

	/**
	 * 设置列表适配器前调用
	 */
	protected void onPrepare() {}

	/**
	 * 创建更多菜单监听器
	 */
	protected View.OnClickListener createMoreMenuListener() {
		return null;
	}

	/**
	 * 显示和刷新商品栏
	 */
	protected void refreshProductBar() {
		// The three app checks are separate ifs, and each branch first hides the bar. In group
		// chats the DdCar and Zhaobu branches return before showing anything, so the bar stays
		// hidden.
		if (ImSessionHelper.isQuadaVikApp()) {
			bidInterestLayout.setVisibility(View.GONE);
		}

		if (ImSessionHelper.isDdCarApp()) {
			bidInterestLayout.setVisibility(View.GONE);

			if(isGroupChat) return;

			JSONObject jsonObject = JSONUtils.newJSONObject(productJson);
			if (JSONUtils.isNotEmpty(jsonObject)) {
				final String productName = JSONUtils.getString(jsonObject, "productName", "").trim();
				final double productPrice = JSONUtils.getDouble(jsonObject, "productPrice", 0.00d);
				final String productImageUrl = JSONUtils.getString(jsonObject, "productImageUrl", "").trim();

				FrescoHelper.loadUrl(productImage, productImageUrl);

				// In this branch priceText is hidden and the name and price are combined into
				// unitText instead.
				priceText.setVisibility(View.GONE);
				final String priceString = "￥" + NumberUtils.toThousandSymbolStringWithZero(productPrice);
				SpannableString stringBuilder = new SpannableString(new StringBuilder(productName).append("\n").append("售价 ").append(priceString).toString());
				// Example: name "Shirt" with a formatted price string P gives "Shirt\n售价 " + P.
				// start = total length − P.length(), so only P receives the theme colour.
				final int start = stringBuilder.length() - priceString.length();
				final int end = stringBuilder.length();
				stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jmessage_chat_app_orange_theme_color)),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				unitText.setText(stringBuilder);
				
				bidInterestLayout.setVisibility(View.VISIBLE);
				
			} else {
				// An empty or unparseable productJson is set to null, so later code sees no
				// product.
				productJson = null;
				bidInterestLayout.setVisibility(View.GONE);
			}
		}

		if(ImSessionHelper.isDdZhaobuApp()){
			bidInterestLayout.setVisibility(View.GONE);

			if(isGroupChat) return;

			JSONObject jsonObject = JSONUtils.newJSONObject(bidInterestJson);
			if (JSONUtils.isNotEmpty(jsonObject)) {
				final double marketingPrice = JSONUtils.getDouble(jsonObject,"price", 0.00d);
				final String unit = JSONUtils.getString(jsonObject, "unit", "");
				final int supplyType = JSONUtils.getInt(jsonObject, "supplyType", -1);
				final String marketingPicUrl = JSONUtils.getString(jsonObject, "pic", "").trim();
				final long userPurchaseId = JSONUtils.getLong(jsonObject, "userPurchaseId", 0L);
				final long userBidId = JSONUtils.getLong(jsonObject, "userBidId", 0L);
				final long productId = JSONUtils.getLong(jsonObject,"productID",0L);

				FrescoHelper.loadUrl(productImage, marketingPicUrl);
				priceText.setText("￥" + NumberUtils.toThousandSymbolStringWithZero(marketingPrice));
				String unitStr = "";
				// Example: unit "米", supplyType 0 and productID 0 give "/米(现货)". When productID >
				// 0 no supply suffix is added, and supplyType values other than 0 and 1 add
				// nothing.
				if (StringUtils.isNotEmpty(unit)) unitStr = "/" + unit;
				if(productId <= 0){
					if (supplyType == 0) unitStr += "(现货)";
					if (supplyType == 1) unitStr += "(预定)";
				}
				unitText.setText(unitStr);

				// The bar stays hidden until the background scan below decides whether to show it.
				bidInterestLayout.setVisibility(View.GONE);
				// Off the main thread, this walks every message in the one-to-one conversation,
				// looking for a bid-interest custom message sent by this side that has the same
				// userPurchaseId and userBidId. A match means this interest was already sent.
				new Thread(new Runnable() {
					private boolean found = false;
					@Override
					public void run() {
						found = false;
						Conversation conversation = JMessageClient.getSingleConversation(targetUserName, getAppKey());
						if (conversation != null) {
							for (Message message : conversation.getAllMessage()) {
								if (message.getDirect() == MessageDirect.send) {
									if (ImSessionHelper.CustomMsgHelper.getCustomMsgType(message.getContent()) == CustomMsgType.JMSGCustomMsgType_BidInterest.code) {
										JSONObject bidInMsgBody = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(message.getContent());
										long purchaseId = JSONUtils.getLong(bidInMsgBody, "userPurchaseId", 0L);
										long bidId = JSONUtils.getLong(bidInMsgBody, "userBidId", 0L);
										if (purchaseId == userPurchaseId && bidId == userBidId) {//相同报价
											found = true;
											break;
										}
									}
								}
							}
						}

						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// If nothing matched and the bar is hidden, it fades in. After 500
								// ms a simulated click on the send-link button goes through
								// onClick to sentLinkClick, which sends the interest without user
								// input.
								if (!found && bidInterestLayout.getVisibility() != View.VISIBLE) {
									bidInterestLayout.setVisibility(View.VISIBLE);
									bidInterestLayout.startAnimation(AnimationUtils.loadAnimation(AbstractMessageListActivity.this,android.R.anim.fade_in));

									mHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											View view = findViewById(R.id.button_sent_link);
											onClick(view);
										}
									}, 500L);
								}
								// If the bar did not become visible (the interest was already
								// sent), bidInterestJson is cleared so a later send cannot reuse
								// it.
								if(bidInterestLayout.getVisibility() != View.VISIBLE)
									bidInterestJson = null;
							}
						});
					}
				}).start();

			} else {
				bidInterestJson = null;
				bidInterestLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 首次加载消息并滚动到底部后调用
	 */
	protected void onMessagesLoaded() {}

	public void onDataReady() {}

	@Override
	public void finish() {
		// Runs here and again in onDestroy, so the conversation is marked read whichever path
		// closes the screen.
		ImSessionHelper.markConversationRead(getApplicationContext(),uid,groupId,getAppKey());
		//getPACN()为空时打开会话列表
		if(getPACN() == null){
			Intent intent = new Intent(this, ChatListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		super.finish();
	}

	@Override
	protected int getActivityFinishAnimationAction() {
		return 2;
	}

	@Override
	protected boolean isDefaultLoadDataAtRefreshWithAdapterIsEmpty() {
		return false;
	}

	@Override
	protected boolean isNeedEmptyViewIfAdapterDataIsEmpty() {
		return false;
	}

	/**
	 * There is no load-more footer. Older history comes from loadData, which pages backwards from
	 * the newest message using chatAdapter.messageCount as the offset.
	 */
	@Override
	protected boolean isNeedLoadMore() {
		return false;
	}

	@Override
	protected boolean isNeedRefreshHeaderView() {
		return true;
	}

	/** 是否第一次加载 */
	private boolean firstLoad = true;
	@Override
	public void loadData(boolean pendingRefresh) {
		this.pendingRefresh = pendingRefresh;

		prepareForLaunchData(pendingRefresh);

		// A new Runnable is built on every call and stored in loadTask, replacing the previous
		// one.
		loadTask = new Runnable() {
			boolean isFirstLoad = false;
			int firstVisiblePosition = 0;
			int loadedCount = 0;
			@Override
			public void run() {
				ArrayList<ImMessageBean> loadedItems = null;
				//加载会话
				if (chatAdapter.conversation == null) {
					if (isGroupChat) {
						chatAdapter.conversation = JMessageClient.getGroupConversation(groupId);
					} else {
						chatAdapter.conversation = JMessageClient.getSingleConversation(targetUserName, getAppKey());
					}
				}
				
				// The app key is taken from the conversation only when targetAppKey is empty and
				// the conversation already has a message.
				if(chatAdapter.conversation != null && StringUtils.isEmpty(targetAppKey) && chatAdapter.conversation.getLatestMessage()!=null){
					targetAppKey = chatAdapter.conversation.getTargetAppKey();
				}

				// True when no real messages have been counted yet, which is the first page or
				// after GroupIdEvent resets the count.
				isFirstLoad = chatAdapter.messageCount == 0;
				firstVisiblePosition = getListView().getFirstVisiblePosition();
				if (chatAdapter.conversation != null && AbstractMessageListActivity.this.pendingRefresh) {

					// The offset equals the messages already loaded, so each call returns the next
					// 20 older ones. They arrive newest first and are reversed to oldest first
					// before going to the top of the list.
					List<Message> messages = chatAdapter.conversation.getMessagesFromNewest(chatAdapter.messageCount, 20);
					if (!messages.isEmpty())Collections.reverse(messages);
					ArrayList<ImMessageBean> list = ImMessageBean.createMessageList(AbstractMessageListActivity.this,messages,getCurrentUser());
					if (list == null) list = new ArrayList<ImMessageBean>();

					// Runs only on a group page while unread is positive. When notifications are
					// not muted (getNoDisturb() == 0) and at least 100 are unread, a hint item is
					// appended, and characters 6 to 10 of the resource text link to the group.
					// That text must be at least 10 characters long. unreadCount is reset
					// afterwards, so the hint appears at most once.
					if (isGroupChat && unreadCount > 0) {
						Object o = chatAdapter.conversation.getTargetInfo();
						if (o != null && o instanceof GroupInfo) {
							GroupInfo groupInfo = (GroupInfo) o;
							if (groupInfo.getNoDisturb() == 0 && unreadCount >= 100) {
								ImMessageBean imMessageBean = new ImMessageBean(getString(R.string.jmessage_chat_text_message_is_busy_to_set_nodisturb));
								imMessageBean.mMessageContentSpannableString.setSpan(new GroupLinkSpan(groupId,AbstractMessageListActivity.this), 6, 10,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								list.add(imMessageBean);
							}
						}
						unreadCount = 0;
					}

					loadedCount = list == null ? 0 : list.size();
					loadedItems = list;

					// Only beans that wrap a JMessage object are counted, so the hint does not
					// shift the next offset. Example: 20 messages plus the hint give loadedCount
					// 21 and messageCount += 20.
					int actualCount = 0;
					for (ImMessageBean imMessageBean : list) {
						if (imMessageBean != null && imMessageBean.mJMessageObject != null) actualCount++;
					}
					chatAdapter.messageCount += actualCount;
					// Keeps the reader's place after inserting above it. The new position is old
					// first visible + loadedCount − 1, clamped at 0. Example: 0 + 20 − 1 = 19.
					firstVisiblePosition += loadedCount;
					firstVisiblePosition--;
					if (firstVisiblePosition < 0) firstVisiblePosition = 0;
				}

				final ArrayList<ImMessageBean> itemsToInsert = loadedItems;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// itemsToInsert is null when there is no conversation or pendingRefresh
						// was false. In that case only notify and completion run.
						if (itemsToInsert != null) {
							// A first load clears the adapter first, so items left from before
							// (for example after a reset) are not duplicated.
							if (isFirstLoad) chatAdapter.clearItems();
							chatAdapter.insertItems(0, itemsToInsert);
						}
						chatAdapter.notifyDataSetChanged();
						
						notifyLaunchDataCompleted(AbstractMessageListActivity.this.pendingRefresh,true);

						// The first page scrolls to the bottom and fires the onMessagesLoaded
						// hook. Later pages restore the anchored position computed on the executor
						// thread.
						if (isFirstLoad) {
							chatAdapter.scrollToBottom();

							AbstractMessageListActivity.this.onMessagesLoaded();
						} else {
							getListView().setSelection(firstVisiblePosition);
						}
						
						// The first completion only flips firstLoad. Later completions that added
						// nothing show a "no more messages" toast 10 dp plus two cell heights
						// below the top.
						if(firstLoad){
							firstLoad = !firstLoad;
						}else{
							if(loadedCount <= 0){
								Toast toast = Toast.makeText(AbstractMessageListActivity.this, R.string.text_no_more_chat_messages, Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,DisplayUtil.dip2px(10.0f,getResources().getDisplayMetrics().density)+getResources().getDimensionPixelSize(R.dimen.default_cell_height)*2);
								toast.show();
							}
						}
						
					}
				});
			}
		};
		// In a one-to-one chat with a real uid (not 0 or -1) and no stored profile, the user is
		// fetched first and the load is queued when the fetch completes. Otherwise the load is
		// queued right away. The isShutdown checks matter because execute on a shut-down executor
		// throws RejectedExecutionException.
		if(!isGroupChat && uid !=0 && uid != -1
				&& ChatHelper.loadCachedUser(uid) == null
				&& ChatHelper.loadUserById(uid) == null){
			ChatHelper.fetchUser(uid, new CallbackProxy<JSONObject>(){
				@Override
				public void onComplete() {
					if (!((ExecutorService) executor).isShutdown()) executor.execute(loadTask);
					super.onComplete();
				}
			});
		}else if (!((ExecutorService) executor).isShutdown()) {
			executor.execute(loadTask);
		}
		
		
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.button_sent_link:
			sentLinkClick(v);
			break;

		case R.id.button_customer_service:
			openCustomerServiceHotlineClick(v);
			break;

		case R.id.plugin_shot_photo:
			switchCameraClick(v);
			break;

		case R.id.plugin_take_photo:
			switchGalleryClick(v);
			break;

		case R.id.plugin_namecard:
			switchNameCardClick(v);
			break;

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.setContentView(R.layout.jmessage_chat_message_list_detail);

		super.onCreate(bundle);

		// Both ids default to 0. A groupId above 0 makes this a group chat and forces uid to 0, so
		// the one-to-one paths (such as the uid != 0 fetch in loadData) never run for groups.
		uid = getIntent().getLongExtra("extra_longUid", 0L);
		groupId = getIntent().getLongExtra("extra_longGroupId", 0L);
		groupName = getIntent().getStringExtra("extra_stringGroupName");
		targetAppKey = getIntent().getStringExtra("extra_stringAppKeyForSingleConversation");
		if (groupName == null) groupName = "";
		isGroupChat = groupId > 0;
		if(isGroupChat) uid = 0;
		targetUserName = ImSessionHelper.toUserName(uid);
		targetName = getIntent().getStringExtra("extra_stringUName");
		
		// finish() only schedules the close, so the rest of onCreate still runs for this self-chat
		// case.
		if (!isGroupChat && getCurrentUser().getUserId() == uid){
			getActivityHelper().showToast("抱歉，你不能跟自己聊天");
			finish();
		}
		
		bidInterestLayout = findViewById(R.id.bid_interest_layout);
		productImage = (SimpleDraweeView) findViewById(R.id.image_content);
		priceText = (TextView) findViewById(R.id.text_price);
		unitText = (TextView) findViewById(R.id.text_unit);

		// Each button may be missing from the layout, so a listener is attached only when the view
		// is found.
		View buttonSentLink = findViewById(R.id.button_sent_link);
		if (buttonSentLink != null) buttonSentLink.setOnClickListener(this);

		View buttonCustomService = findViewById(R.id.button_customer_service);
		if (buttonCustomService != null) buttonCustomService.setOnClickListener(this);
		
		View shotPhoto = findViewById(R.id.plugin_shot_photo);
		if (shotPhoto != null) shotPhoto.setOnClickListener(this);

		View takePhoto = findViewById(R.id.plugin_take_photo);
		if (takePhoto != null) takePhoto.setOnClickListener(this);
		
		View nameCard = findViewById(R.id.plugin_namecard);
		if (nameCard != null) {
			nameCard.setOnClickListener(this);
			
			if(ImSessionHelper.isDdCarApp()){
				// INVISIBLE hides the name-card button but keeps its space in the layout, unlike
				// GONE.
				nameCard.setVisibility(View.INVISIBLE);
			}
		}
		
		// These JSON strings are read later by refreshProductBar and sentLinkClick. Either of them
		// may null them out again.
		productJson = getIntent().getStringExtra("extra_jsonStringBrowseProductMsgBody");
		bidInterestJson = getIntent().getStringExtra("extra_jsonStringBrowseBidInterestMsgBody");
		bidQuoteJson = getIntent().getStringExtra("extra_jsonStringBidQuoteMsgBody");
		browseQuoteJson = getIntent().getStringExtra("extra_jsonStringBrowseQuoteMsgBody");
		if(StringUtils.isNotEmpty(targetName)){
			if (ImSessionHelper.isQuadaVikApp() && StringUtils.isNotEmpty(targetName)) {
				// QuadaVik keeps only the text before the first space, e.g. "张三 经理" becomes
				// "张三".
				if (targetName.indexOf(" ") != -1) {
					targetName = targetName.substring(0, targetName.indexOf(" ")).trim();
				}

				else {
					// find() returns the first match, and that match may be empty. "Tom张" loses
					// "Tom" and becomes "张", but "张Tom" matches "" at index 0, and replace("", "")
					// leaves it unchanged.
					Pattern pattern = Pattern.compile("[a-zA-Z\\. ]*");
					Matcher matcher = pattern.matcher(targetName);
					if (matcher.find()) {
						String find = matcher.group();
						try {
							targetName = targetName.replace(find, "");
						} catch (Exception e) {
							LogUtils.printStackTrace(e);
						}
					}
					targetName = targetName.trim();
				}
			}
			targetName = targetName.trim();
		}

		// The conversation is looked up here if the adapter did not set one, so unreadCount is
		// captured before the first load can use it.
		menuHelper = new ContactActionBar(this, uid, groupId);
		menuHelper.refreshActionVisibility();
		inputHelper = new ChatInputBar(this, uid, groupId);
		if(isGroupChat) groupController = new GroupActivityPanel(this, groupId);
		friendController = new MessageQuotaController(this, uid);
		chatAdapter = new ChatMessageAdapter(this, getListView(), uid, groupId);
		if (chatAdapter.conversation == null) {
			chatAdapter.conversation = isGroupChat?JMessageClient.getGroupConversation(groupId):JMessageClient.getSingleConversation(targetUserName, getAppKey());
			if(chatAdapter.conversation!=null){
				unreadCount = chatAdapter.conversation.getUnReadMsgCnt();
			}
		}

		// Subclass hook that runs after the helpers and adapter exist but before the adapter is
		// attached to the list.
		onPrepare();

		setListAdapter(chatAdapter);

		// The voice button is bound only after the adapter exists, because it needs the adapter
		// passed in.
		inputHelper.voiceButton.bind(this, chatAdapter, uid, groupId);

		// On ACTION_DOWN this clears the input state, expands the group panel if it is collapsed,
		// and turns off transcript mode, so new data no longer auto-scrolls the list while the
		// user is reading. It returns false so the list still scrolls normally.
		getListView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View view,MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					inputHelper.resetInputState();
					if (isGroupChat && groupController != null)
						if (!groupController.expanded) {
							groupController.expanded = !groupController.expanded;
							groupController.refresh();
						}
					getListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
					break;
				}
				return false;
			}
		});

		// Needed for the onEventMainThread(MessageEvent) callbacks to arrive. onDestroy
		// unregisters it.
		JMessageClient.registerEventReceiver(this);

		getNavigationBarHelper().showBackButton();

		// The group title first shows the name from the Intent, then refreshGroupTitle replaces it
		// with cached or fetched data. The right-hand nav control depends on which app check
		// holds.
		if (isGroupChat) {
			getNavigationBarHelper().titleText.setText(StringUtils.isNotEmpty(groupName)?groupName:getString(R.string.text_message));
			if(ImSessionHelper.isQuadaVikApp()){
				getNavigationBarHelper().rightButton.setTag(R.id.tag_group_id, Long.valueOf(groupId));
				getNavigationBarHelper().showRightIcon(R.drawable.jmessage_chat_icon_friend_info_rmt_nav, getJMessageChatActivityHelper().groupSettingsClickListener);
			}

			if(ImSessionHelper.isDdCarApp()){
				getNavigationBarHelper().rightLayout.setVisibility(View.INVISIBLE);
			}

			if(ImSessionHelper.isDdZhaobuApp()){
				getNavigationBarHelper().rightText.setTag(R.id.tag_group_id, Long.valueOf(groupId));
				getNavigationBarHelper().showRightText("", getJMessageChatActivityHelper().groupSettingsClickListener);
				NavBarHelper.setLeftDrawable(getNavigationBarHelper().rightText, R.drawable.jmessage_chat_icon_friend_info_zhaobu_nav);
			}
			refreshGroupTitle();
		} else {
			// Shows the cleaned Intent name or the default text. loadConversationName may replace
			// it once a profile is resolved.
			getNavigationBarHelper().titleText.setText(StringUtils.isNotEmpty(targetName)?targetName:getString(R.string.text_message));

			if (ImSessionHelper.isQuadaVikApp()){
				getNavigationBarHelper().showRightIcon(R.drawable.nav_control_more, createMoreMenuListener());
				if(ChatHelper.isSpecialUser(uid)) getNavigationBarHelper().rightLayout.setVisibility(View.INVISIBLE);
			}

			if (ImSessionHelper.isDdCarApp()){
				getNavigationBarHelper().rightLayout.setVisibility(View.INVISIBLE);
			}

			if(ImSessionHelper.isDdZhaobuApp()){
				getNavigationBarHelper().rightText.setTag(R.id.tag_user_uid,Long.valueOf(uid));
				getNavigationBarHelper().showRightText("", getActivityHelper().openUserInfoListener);
				NavBarHelper.setLeftDrawable(getNavigationBarHelper().rightText, R.drawable.jmessage_chat_icon_friend_info_zhaobu_nav);
			}

			loadConversationName();
		}
		
		// Must run after findViewById above, because it touches bidInterestLayout and the price
		// views.
		refreshProductBar();
		
		postRefresh();
		
		// Any other open instance of this screen for the same uid or groupId receives this event
		// and finishes itself.
		EventBus.getDefault().post(new ActivityGroupEvent(this, uid, groupId));
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// User info is loaded on a separate thread so the main thread is not blocked.
				getJMessageChatActivityHelper().loadUserInfos();
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		// The read mark runs before super.onDestroy. shutdown() lets an already queued load finish
		// but rejects new ones, which loadData checks with isShutdown.
		ImSessionHelper.markConversationRead(getApplicationContext(),uid,groupId,getAppKey());

		super.onDestroy();

		JMessageClient.unRegisterEventReceiver(this);
		ChatHelper.clearVersionCache();
		((ExecutorService) executor).shutdown();
	}

	public void onEventMainThread(MessageEvent messageEvent) {
		if (messageEvent == null || messageEvent.getMessage() == null) return;

		// The id is compared only with the event just handled, so only back-to-back repeats of the
		// same message are dropped.
		if (lastMessageId == messageEvent.getMessage().getId()) return;

		lastMessageId = messageEvent.getMessage().getId();

		if (isGroupChat) {
			if (messageEvent.getMessage().getTargetType() == ConversationType.group) {
				// Group-type messages are cast to GroupInfo, and only those for this groupId are
				// shown.
				GroupInfo groupInfo = (GroupInfo) messageEvent.getMessage().getTargetInfo();
				if (groupId == groupInfo.getGroupID()) {
					if (messageEvent.getMessage().getContent() instanceof EventNotificationContent) {
						EventNotificationContent.EventNotificationType eventNotificationType = ((EventNotificationContent) messageEvent.getMessage().getContent()).getEventNotificationType();

						// Group event notifications are shown only in the Zhaobu and QuadaVik
						// apps, never in DdCar, and member-exit notices are always hidden.
						if(!ImSessionHelper.isDdCarApp() && (ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isQuadaVikApp()) && eventNotificationType != EventNotificationContent.EventNotificationType.group_member_exit) {
							chatAdapter.addItem(new ImMessageBean(this,messageEvent.getMessage(), getCurrentUser()));
							chatAdapter.notifyDataSetChanged();
							chatAdapter.scrollToBottom();
						}
					} else{
						chatAdapter.addItem(new ImMessageBean(this,messageEvent.getMessage(), getCurrentUser()));
						chatAdapter.notifyDataSetChanged();
						chatAdapter.scrollToBottom();
					}
				}
			}
		} else {
			if (messageEvent.getMessage().getTargetType() == ConversationType.single) {
				// Accepts messages that were not received, or received ones whose fromAppKey
				// equals getAppKey(). The sender name must also equal targetUserName before the
				// item is appended.
				if ((messageEvent.getMessage().getDirect() != MessageDirect.receive) || (messageEvent.getMessage().getFromAppKey()!=null && messageEvent.getMessage().getFromAppKey().equals(getAppKey()))) {
					String userName = messageEvent.getMessage().getFromUser().getUserName();
					if (StringUtils.isNotEmpty(userName)) {
						if (userName.equals(targetUserName)) {
							chatAdapter.addItem(new ImMessageBean(this,messageEvent.getMessage(), getCurrentUser()));
							chatAdapter.notifyDataSetChanged();
							chatAdapter.scrollToBottom();
						}
					}
				}
			}
		}
	}

	/**
	 * 清空当前群的消息列表
	 */
	public void onEventMainThread(GroupIdEvent groupIdEvent) {
		if (groupIdEvent == null) return ;
		if (groupIdEvent.groupId == groupId && isGroupChat && chatAdapter != null) {
			// Zeroing messageCount makes the next loadData a first load that clears the list and
			// pages again from the newest message.
			chatAdapter.messageCount = 0;
			chatAdapter.clearItems();
			chatAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 事件对应当前群时关闭页面
	 */
	public void onEventMainThread(UserIdEvent userIdEvent) {
		if (userIdEvent == null) return ;
		if (userIdEvent.userId == groupId && isGroupChat) { 
			finish();
		}
	}

	/**
	 * 群事件处理
	 */
	public void onEventMainThread(GroupBeanEvent groupBeanEvent) {
		if (groupBeanEvent == null || groupBeanEvent.group == null) return;

		// refreshGroupTitle reads the cache again and fetches from the server if the group is no
		// longer there.
		if (isGroupChat && groupId == groupBeanEvent.group.mGroupId)
			refreshGroupTitle();
	}

	/** 另一个页面打开同一会话后，关闭自己 */
	public void onEventMainThread(ActivityGroupEvent activityGroupEvent) {
		if (activityGroupEvent == null || activityGroupEvent.activity == null) return;

		// The instance that posted the event ignores it. An id of 0 means the field is unset, so
		// group screens match only on groupId and one-to-one screens only on userId.
		if(activityGroupEvent.activity == this) return;

		if (activityGroupEvent.groupId != 0 && isGroupChat && activityGroupEvent.groupId == groupId) {
			finish();

		} else if (activityGroupEvent.userId != 0 && !isGroupChat && activityGroupEvent.userId == uid) {
			finish();

		}
	}

	/** 联系人信息变化时刷新消息 */
	public void onEventMainThread(ChatContactEvent chatContactEvent) {
		if (chatContactEvent == null || chatContactEvent.contact == null) return;

		// Only group chats react. The adapter reloads once if any item came from the changed
		// contact, and the break stops at the first match.
		if (isGroupChat && chatAdapter != null)
			for (ImMessageBean imMessageBean : chatAdapter.getItems())
				if (imMessageBean.mUid == chatContactEvent.contact.getUserId()) {
					chatAdapter.reloadMessages();
					break;
				}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pairs with enterGroupConversation or enterSingleConversation in onResume, so the client
		// sees this conversation as active only while the screen is in the foreground.
		JMessageClient.exitConversation();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// groupController.refresh() also runs only under this check, inside the same delayed task.
		if(ImSessionHelper.isQuadaVikApp()){
			// Ban and block checks run 250 ms after resume, and only in QuadaVik. Special
			// users skip the ban check in single chat.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (inputHelper != null) {
						if (isGroupChat) {
							inputHelper.checkBanned();

						} else {
							inputHelper.checkBlockStatus();

							if(!ChatHelper.isSpecialUser(uid))
								inputHelper.checkBanned();
						}
					}

					if (groupController != null)
						groupController.refresh();
				}
			}, 250L);
		}

		if(isGroupChat) JMessageClient.enterGroupConversation(groupId);
		else JMessageClient.enterSingleConversation(targetUserName);
	}

	@OnClick(R.id.button_customer_service)
	public void openCustomerServiceHotlineClick(View view) {
		// The positive button dials the number stored in the same string resource the dialog
		// shows. The negative button uses the shared cancel listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("呼叫人工客服");
		builder.setMessage(R.string.text_customer_service_phone_number);
		builder.setPositiveButton(R.string.text_ok,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int whichButton) {
				getActivityHelper().callPhone(getString(R.string.text_customer_service_phone_number));
			}

		});
		builder.setNegativeButton(R.string.text_cancel,ActivityHelper.CANCEL_LISTENER);
		builder.show();
	}

	@Override
	public void processCropPhoto(int requestCode, Bitmap bitmap) {
		// Stops when warnIfDenied returns false. A null or recycled bitmap is ignored. Exceptions
		// from saving or sending are logged and dropped.
		if (!friendController.warnIfDenied()) return ;
		if(bitmap==null || bitmap.isRecycled()) return;

		ImSessionHelper.sendPendingMessages(this, uid, groupId);
		try{
			String path = BitmapLoader.saveBitmapToLocal(this,bitmap);
			File file = new File(path);
			// Builds a group or single image message with the same target as the text chat, then
			// records a log entry for uid.
			ImSessionHelper.sendMessage(this, isGroupChat?JMessageClient.createGroupImageMessage(groupId, file):JMessageClient.createSingleImageMessage(targetUserName, getAppKey(), file));
			getAppService().sendLogMessage(uid,"图片",null);
		}catch (Exception e) {
			LogUtils.printStackTrace(e);
		}
	}

	@Override
	public void processGalleryPhotos(int requestCode, ArrayList<String> pathList, ArrayList<Boolean> isOriginalPictureList) {
		// isOriginalPictureList is read at the same index as pathList, so it must be at least as
		// long.
		if (!friendController.warnIfDenied()) return ;
		if (pathList == null || pathList.isEmpty()) return ;

		ImSessionHelper.sendPendingMessages(this, uid, groupId);

		for(int i=0;i<pathList.size();i++){
			String imagePath = pathList.get(i);
			boolean isOriginalPicture = isOriginalPictureList.get(i);

			try{
				// Non-original images are scaled, saved to a new local file, and their bitmap
				// recycled after saving. Originals are sent from their own path.
				if(!isOriginalPicture){
					Bitmap bitmap = BitmapUtils.getScaleScanCardPictureBitmap(imagePath);
					imagePath = BitmapLoader.saveBitmapToLocal(this,bitmap);
					if(bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
				}

				File file = new File(imagePath);
				// Each image is sent as its own message. A failure is logged and skips only that
				// image, and the loop continues.
				ImSessionHelper.sendMessage(this, isGroupChat?JMessageClient.createGroupImageMessage(groupId, file):JMessageClient.createSingleImageMessage(targetUserName, getAppKey(), file));
				getAppService().sendLogMessage(uid,"图片",null);
			}catch (Exception e) {
				LogUtils.printStackTrace(e);
			}
		}
	}

	/**
	 * 发送商品链接或意向
	 */
	@OnClick(R.id.button_sent_link)
	public void sentLinkClick(View view) {
		// The DdCar branch keeps productJson and the bar, so the product link can be sent again.
		// The other two branches send the bid interest once, then clear the JSON and hide the bar.
		if (ImSessionHelper.isQuadaVikApp()) {
			ImSessionHelper.sendBidInterest(this, JSONUtils.newJSONObject(bidInterestJson), uid,groupId);
			bidInterestJson = null;
			bidInterestLayout.setVisibility(View.GONE);

		} else if (ImSessionHelper.isDdCarApp()) {
			ImSessionHelper.sendProductLink(this, JSONUtils.newJSONObject(productJson), uid, groupId);

		} else if (ImSessionHelper.isDdZhaobuApp()) {
			ImSessionHelper.sendBidInterest(this, JSONUtils.newJSONObject(bidInterestJson), uid, groupId);
			bidInterestJson = null;
			bidInterestLayout.setVisibility(View.GONE);
		}
	}
	
	/** 拍摄照片 */
	@OnClick(R.id.plugin_shot_photo)
	public void switchCameraClick(View view) {
		// Request code 197 is also used by switchGalleryClick.
		getActivityHelper().startCamera(197, 0, 0);
		inputHelper.resetInputState();
	}

	/** 从相册中选择 */
	@OnClick(R.id.plugin_take_photo)
	public void switchGalleryClick(View view) {
		// QuadaVik allows 3 images per pick, the other apps 9.
		getActivityHelper().startGallery(197,ImSessionHelper.isQuadaVikApp() ? 3 : 9, true);
		inputHelper.resetInputState();
	}
	
	/** 个人名片   */
	@OnClick(R.id.plugin_namecard)
	public void switchNameCardClick(View view) {
		// Sends the current user's name card to the open conversation, then resets the input bar
		// like the other plugins do.
		ImSessionHelper.sendNameCard(this,getCurrentUser(), uid,groupId);
		inputHelper.resetInputState();
	}
}
