/*
 * Connects the app's logged-in user to the JMessage IM service and supplies click listeners that
 * open one-to-one chat, group chat and group settings screens. login derives the IM name and
 * password from the current uid. It skips when a session under that name already exists, and uses
 * the static loggingIn flag to block overlapping attempts. When login fails it registers the
 * account and then logs in again. testVoiceRecord probes the microphone by recording to a cache
 * file and keeps a success in the static voiceAvailable flag. The listeners read ids and payloads
 * from view tags and start activities through the ActivityHelper or the stored activity.
 */
package com.bellatro.client.android.jmessage.chat.helper;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.quadavik.R;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImMessageBean;
import com.bellatro.client.android.jmessage.chat.app.MessageListActivity;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.service.User;
import com.bellatro.client.android.service.UserApi;

public class ChatHelper {
	
	/**
	 * Shared by all instances: set before the asynchronous login and cleared in the getUserInfo or
	 * register callback, or when an existing session is logged out.
	 */
	public static boolean loggingIn = false;
	
	/**
	 * 语音是否可用
	 */
	private static boolean voiceAvailable = false;

	private Activity context;
	
	/**
	 * Falls back to context when null, so the listeners always have an activity to start screens
	 * from.
	 */
	private Activity activity;

	private ActivityHelper controller;

	public ChatHelper(Activity context, Activity activity, ActivityHelper controller) {
		super();
		this.context = context;
		this.activity = activity;
		if (this.activity == null) {
			this.activity = context;
		}
		this.controller = controller;
	}

	public ActivityHelper getController() {
		return controller;
	}
	
	public final void login(boolean showProgress ) {
        // No IM login without an app login, or while push is stopped for this application.
        if (!getCurrentUser().isLoggedIn() || JPushInterface.isPushStopped(context.getApplicationContext())) {
        	return ;
        }
        String userName = ImSessionHelper.toUserName(getCurrentUser().getUid());
        String passWord = ImSessionHelper.toRawUserId(getCurrentUser().getUid());
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(passWord)) {
        	return ;
        }
        UserInfo userInfo = JMessageClient.getMyInfo();
        // A session for a different name is logged out and the flag reset, so this attempt
        // proceeds even if another one was pending.
        if (userInfo != null) {
        	if (userName.equalsIgnoreCase(userInfo.getUserName())) {
        		return;
        	}
        	JMessageClient.logout();
        	loggingIn = false;
        }
        // Blocks a second attempt while one is in flight, e.g. two screens calling login together.
        if (loggingIn) {
			return ;
		}
        loggingIn = true;
        if (showProgress) {
        	getController().showProgressDialog(R.string.text_logining);
        }
        // Clears cached chat user data before a new session begins.
        com.bellatro.client.android.jmessage.chat.card.ChatHelper.clearUserData();
    	// 开始登录
        JMessageClient.login(userName, passWord, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
            	if (showProgress) {
            		getController().dismissProgressDialog();
            		// The toast shows only when a progress dialog was requested, so silent logins
            		// stay silent.
            		Toast.makeText(context, (int) (status == 0 ? R.string.text_login_success : R.string.text_login_fail), Toast.LENGTH_SHORT).show();
            	}
            	// save login status
            	context.getSharedPreferences("___temp_login_jmessage_test",0).edit().putInt("status", status).putString("desc", desc).commit();
            	// Status 0 is success; any other status is taken as an unknown account and leads
            	// to registration.
            	if (status == 0) {
            		JMessageClient.getUserInfo(userName, new GetUserInfoCallback() {
            			
            			@Override
            			public void gotResult(int status, String desc, UserInfo info) {
            				// On the success path the flag is cleared only once the profile lookup
            				// returns, whatever its status.
            				loggingIn = false;
            				// 登陆成功，同步一下，静默同步
            				if (status == 0 && info != null) {
            					ImSessionHelper.syncMyInfo(context.getApplicationContext());
            				}
            			}
            		});
            	} else {
            		// 登录失败，注册
            		JMessageClient.register(userName, passWord, new BasicCallback() {
            			
            			@Override
            			public void gotResult(int status, String desc) {
            				// Cleared before the retry, otherwise the recursive login would hit
            				// the loggingIn guard and return; a failed registration ends without
            				// retrying.
            				loggingIn = false;
            				if (status == 0) {
            					// 注册成功，再次登录
            					login(showProgress);
            				}
            			}
            		});
            	}
            }

        });
    }
    
    public User getCurrentUser() {
        return getController().getCurrentUser();
    }

    public UserApi getAppService() {
        return getController().getAppService();
    }

 	public boolean isVoiceAvailable() {
		return voiceAvailable;
	}

	/**
     * 测试录音功能是否可用
     * 
     * @return true:可以录音 false:不可以
     */
    public final boolean testVoiceRecord() {
        // Only a true result is kept; after a failure the probe runs again on the next call.
        if (!ChatHelper.voiceAvailable) {
            java.io.File outputFile = getAppService().getCacheFile("/MESSAGE_VOICE/voice_test.amr");
            // Creates the cache directory so the recorder can open its output file.
            outputFile.getParentFile().mkdirs();
            MediaRecorder recorder = null;
            try {
                recorder = new MediaRecorder();
                recorder.reset();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);// 设置输出格式
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 设置音频编码
                recorder.setOutputFile(outputFile.getPath());
                recorder.prepare();
                recorder.start();
                // Reaching here means start did not throw; the check in finally can still revert
                // it.
                ChatHelper.voiceAvailable = true;
            } catch (Exception ex) {
                ChatHelper.voiceAvailable = false;
            } finally {
                if (recorder != null) {
                    // Frees the recorder whether or not setup succeeded.
                    recorder.release();
                }
                // A start that threw nothing but left the file missing or empty still counts as
                // unavailable.
                if (ChatHelper.voiceAvailable && (!outputFile.exists() || outputFile.length() == 0)) {
                	ChatHelper.voiceAvailable = false;
                }
            }
        }
        
        return ChatHelper.voiceAvailable;
    }
    
    public final OnClickListener messageClickListener = new OnClickListener() {

		final void trackClick(){
			com.bellatro.client.android.jmessage.chat.card.ChatHelper.trackPrivateLetterClick(context);
		}
		
		@Override
		public void onClick(View v) {
			// Missing or unparsable uid tag becomes -1 and is passed on unchecked.
			long userId = NumberUtils.getLong(v.getTag(R.id.tag_user_uid), -1);
			String jsonStringBrowseProductMsgBody = StringUtils.getString(v.getTag(R.id.tag_json_1), null);
			String jsonStringBrowseBidInterestMsgBody = StringUtils.getString(v.getTag(R.id.tag_json_2), null);
			String jsonStringBrowseBidQuoteMsgBody = StringUtils.getString(v.getTag(R.id.tag_json_3), null);
			String jsonStringBrowseQuoteMsgBody = StringUtils.getString(v.getTag(R.id.tag_json_4), null);
			String uname = StringUtils.getString(v.getTag(R.id.tag_uname), null);
			String telNumber = StringUtils.getString(v.getTag(R.id.tag_tel), null);
			trackClick();
			Intent intent = new Intent(context, MessageListActivity.class);
			intent.putExtra("extra_longUid", userId);
			intent.putExtra("extra_stringUName", uname);
			// When the name tag is empty, the phone number from the tel tag replaces it as the
			// display name.
			if (StringUtils.isEmpty(uname)) {
				intent.putExtra("extra_stringUName", telNumber);
			}
			intent.putExtra("extra_jsonStringBrowseProductMsgBody", jsonStringBrowseProductMsgBody);
			intent.putExtra("extra_jsonStringBrowseBidInterestMsgBody", jsonStringBrowseBidInterestMsgBody);
			intent.putExtra("extra_jsonStringBidQuoteMsgBody", jsonStringBrowseBidQuoteMsgBody);
			intent.putExtra("extra_jsonStringBrowseQuoteMsgBody", jsonStringBrowseQuoteMsgBody);
			getController().startActivity(intent);
		}
	};
	
	/** Same as messageClickListener, under the names the list adapters use. */
	public final OnClickListener chatClickListener = messageClickListener;

	/**
	 * Another alias of the same listener instance.
	 */
	public final OnClickListener sendMessageClickListener = messageClickListener;

	/**
	 * Another alias of the same listener instance.
	 */
	public final OnClickListener onSendMessageClickListener = messageClickListener;

	/**
	 * Refreshes the cached profiles of the users this device chats with.
	 */
	public final void loadUserInfos() {
		// Passes the application context so the sync does not hold this activity, with null as the
		// second argument.
		com.bellatro.client.android.jmessage.chat.card.ChatHelper.syncChatUserProfiles(context.getApplicationContext(), null);
	}

	public final OnClickListener userInfoClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Delegates to the card helper with the stored activity, which is the context when
			// none was given.
			com.bellatro.client.android.jmessage.chat.card.ChatHelper.openBidDetail(v, activity);
		}
	};
	
	public final OnClickListener groupClickListener = new OnClickListener() {
		
		// Overwritten on every click, so it only carries the tagged bean of the latest view.
		ImMessageBean message;

		@Override
		public void onClick(View v) {
			long groupId = NumberUtils.getLong(v.getTag(R.id.tag_group_id), -1);
			Object obj = v.getTag(R.id.tag_bean);
			// A tag of any other type, or none, opens the group with a null message.
			if (obj != null && obj instanceof ImMessageBean ) {
				message = (ImMessageBean) obj;
			} else {
				message = null;
			}
			// Requires the stored activity to be an AbstractBaseActivity, otherwise the cast
			// throws.
			ImSessionHelper.openGroupChat(groupId, message, controller.getCurrentUser().getUid(),(AbstractBaseActivity)(activity));
		}
	};

	public final OnClickListener groupSettingsClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			long uid = NumberUtils.getLong(v.getTag(R.id.tag_group_id), -1);
			// A missing tag (-1) or 0 opens nothing.
			if (uid == -1 || uid == 0) {
				return ;
			}

			Intent intent = new Intent(activity, com.bellatro.client.android.jmessage.chat.app.group.GroupSettingsPageActivity.class);
			intent.putExtra("extra_longGroupId", uid);
			activity.startActivity(intent);
		}
	};
	
}
