/*
 * Shows the current user's chat conversations as a list. Each load runs on a single background
 * thread, adds synthetic rows for hot groups and group-apply management, sorts the rows by
 * last-message time, and posts the result to the UI thread through mHandler. JMessage and EventBus
 * events call refresh(), which reloads through the base list activity. Tapping a row opens the
 * matching screen and zeroes its unread count locally. The cleared ids are remembered so that a
 * load already in flight cannot restore the old counts. Subclasses hook in through
 * onPrepareAdapter, onChatListLoaded and onSpecialChatClick.
 */
package com.bellatro.client.android.jmessage.chat.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.R;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.jmessage.chat.adapter.ChatAdapter;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImChatBean;
import com.bellatro.client.android.jmessage.chat.app.group.ApplyUserListActivity;
import com.bellatro.client.android.jmessage.chat.app.group.HotGroupsListActivity;
import com.bellatro.client.android.jmessage.chat.card.ChatHelper;
import com.bellatro.client.android.jmessage.chat.event.GroupAvatarChangedEvent;
import com.bellatro.client.android.jmessage.chat.event.GroupBeanEvent;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.payloads.CharStringPair;
import com.bellatro.client.android.service.CallbackProxy;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 即时聊天的会话列表页面
 *
 */
public abstract class AbstractChatListActivity extends AbstractListActivity {
    /**
     * Created in onCreate, so it is already set when onPrepareAdapter runs and before any load's
     * UI task touches it.
     */
    protected ChatAdapter adapter;
    /**
     * Holds the flag of the latest loadData call so that the UI task can pass it back to
     * notifyLaunchDataCompleted.
     */
    private boolean isRefresh;
    
    /**
     * Null when the layout has no loading_layout view, so every use checks for null first.
     */
    private View loadingView;
    /**
     * Uids and group ids whose unread count the user cleared by opening the chat. After each load
     * these counts are forced to zero. refresh() empties both lists only when no load is running.
     */
    private ArrayList<Long> clearedSingleUids = new ArrayList<Long>(); 
    private ArrayList<Long> clearedGroupIds = new ArrayList<Long>();
    
    /**
     * When ImSessionHelper.init returns true, the list is loaded at once. The callback's
     * onComplete posts a refresh through the base class whenever init completes.
     */
    public void refreshChatData(){
        if(ImSessionHelper.init(AbstractChatListActivity.this, new CallbackProxy<JSONObject>() {
            @Override
            public void onComplete() {
                super.onComplete();
                AbstractChatListActivity.this.postRefresh();
            }
        })) {
            prepareForLaunchData(true);
        }        
    }

    @Override
    protected int getActivityFinishAnimationAction() {
        return 2;
    }
    
    @Override
    protected boolean isNeedSimpleLoadDialogIfNoRefreshHeaderView() {
        return false;
    }
    
    @Override
    protected boolean isNeedRefreshHeaderView() {
        return false;
    }
    
    @Override
    protected boolean isNeedLoadMore() {
        return false;
    }
    
    @Override
    protected boolean isNeedScrollTopAtPrepareForLaunchData() {
        return false;
    };
    
    @Override
    protected View getDefaultEmptyView() {
    	// The empty-state image fills the width, keeps its aspect ratio, and has a 40 dp inset on
    	// every side.
    	ImageView imageView = new ImageView(this);
    	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	imageView.setLayoutParams(layoutParams);
    	imageView.setAdjustViewBounds(true);
    	int padding = DisplayUtil.dip2px(40, getResources().getDisplayMetrics().density);
    	imageView.setPadding(padding, padding, padding, padding);
    	imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    	imageView.setImageResource(R.drawable.sx_tip);
    	return imageView;
    	
    }
    
    /**
     * Climbs at most three getParent levels and stops at the first activity that has no parent.
     * For example, an activity hosted one level deep returns its host.
     */
    @Override
    public android.app.Activity getMainActivity() {
        Activity activity = this;

        if (getParent() != null) {
            activity = getParent();
        }

        if (activity.getParent() != null) {
            activity = activity.getParent();
        }

        if (activity.getParent() != null) {
            activity = activity.getParent();
        }
        return activity;
    }
    
    @Override
    protected String getStringOfEmptyViewIfAdapterDataIsEmpty() {
        return getString(R.string.jmessage_chat_text_no_chat_list);
    }
    
    @Override
    public void loadData(boolean isRefresh) {
        // The executor comes from newSingleThreadExecutor, so the cast holds. After onDestroy
        // shuts it down, execute would throw RejectedExecutionException, so the load is skipped
        // instead.
        if (((ExecutorService) backgroundExecutor).isShutdown()) {
            return;
        }
        this.isRefresh = isRefresh;
        
        if(loadingView!=null) {
            // The spinner shows only when a refresh starts on an empty list. Otherwise the old
            // rows stay visible while the new ones load.
            loadingView.setVisibility((this.isRefresh && adapter != null && adapter.isEmpty())?View.VISIBLE:View.GONE);
        }
        
        prepareForLaunchData(this.isRefresh);
        
        backgroundExecutor.execute(new Runnable() {
            // Filled on the worker thread and read by updateUiTask on the main thread once run()
            // has posted it.
            ArrayList<ImChatBean> chatBeans;

            @Override
            public void run() {
                chatBeans = ImChatBean.loadConversations(AbstractChatListActivity.this,getCurrentUser());

                // 加入一条热门群组的会话
                ImChatBean hotGroups = new ImChatBean();
                hotGroups.mIsSpecialChat = true;
                // Special id -2 routes a tap on this row to HotGroupsListActivity.
                hotGroups.mSpecialId = -2;
                hotGroups.mTitleName = getString(R.string.jmessage_chat_text_look_hot_groups);
                hotGroups.mUnReadNumber = getMessageCentre().getHotGroupsUnreadCount();
                hotGroups.mLastMsgContent = "";
                // A time above any real message time, so sorting by LAST_MSG_TIME_COMPARATOR
                // always puts this row at the same end of the list.
                hotGroups.mLastMsgTime = Long.MAX_VALUE - 99;
                hotGroups.mLastMsgShowTime = "";
                
                // The hot-groups row is added only when one of ImSessionHelper's app checks
                // passes.
                if (ImSessionHelper.isQuadaVikApp()|| ImSessionHelper.isDdZhaobuApp()) {
                    chatBeans.add(hotGroups);
                }

                // 加入一条群组申请管理的会话
                if (getMessageCentre().getGroupApplyUndoCount() > 0
                        || getMessageCentre().getGroupApplyLastTime() > 0) {
                    // This row appears while applications are still undone, or once any
                    // application time has been recorded.
                    ImChatBean groupApply = new ImChatBean();
                    groupApply.mIsSpecialChat = true;
                    // Special id -3 routes a tap on this row to ApplyUserListActivity.
                    groupApply.mSpecialId = -3;
                    groupApply.mTitleName = getString(R.string.jmessage_chat_text_group_apply_manage);
                    groupApply.mUnReadNumber = getMessageCentre().getGroupApplyUndoCount();
                    groupApply.mLastMsgContent = getString(R.string.jmessage_chat_text_n_group_apply_undo, getMessageCentre().getGroupApplyUndoCount());
                    groupApply.mLastMsgTime = getMessageCentre().getGroupApplyLastTime();
                    groupApply.mLastMsgShowTime = DateHelper.friendlyTime(groupApply.mLastMsgTime);
                    chatBeans.add(groupApply);
                }

                // The hook runs on the worker thread before sorting, so rows it adds are sorted
                // with the rest. It must not touch views.
                onChatListLoaded(chatBeans);

                Collections.sort(chatBeans, ChatAdapter.LAST_MSG_TIME_COMPARATOR);
                // Adapter changes must happen on the UI thread, so the result is handed over
                // through the handler.
                mHandler.post(updateUiTask);
            }

            final Runnable updateUiTask = new Runnable() {
                @Override
                public void run() {

                    // Clearing first means a null list still ends as an empty display.
                    adapter.clearItems();
                    if (chatBeans != null) {
                        for(ImChatBean chatBean:chatBeans) {
                            // Only real conversations are checked. For example, if group 42 was
                            // opened, a load that started before the mark-read took effect may
                            // still report 3 unread; here that becomes 0.
                            if (!chatBean.mIsSpecialChat) {
                                if(chatBean.mIsGroupChat) {
                                    for(Long cleardGroupIds:clearedGroupIds) {
                                        if(chatBean.mGroupId== cleardGroupIds) {
                                            chatBean.mUnReadNumber = 0;                                                
                                        }
                                    }
                                } else {
                                    for(Long cleardUIds:clearedSingleUids) {
                                        if(chatBean.mUid==cleardUIds) {
                                            chatBean.mUnReadNumber = 0;                                                
                                        }
                                    }
                                }
                            }
                        }
                        
                        if(!chatBeans.isEmpty()) {
                            adapter.addAllItems(chatBeans);
                        }
                        chatBeans.clear();
                    }
                    adapter.notifyDataSetChanged();
                    // Reports the finished load to the base class with the same refresh flag that
                    // loadData received.
                    notifyLaunchDataCompleted(isRefresh, true);
                    
                    if(loadingView!=null) {
                        loadingView.setVisibility(View.GONE);
                    }                    
                }
            };
        });
    }

    protected void onPrepareAdapter() {
        
    }
    /**
     * Called for taps on special rows whose id is neither -2 nor -3.
     */
    protected void onSpecialChatClick(int specialId, ImChatBean chatBean) {
            
    }
    protected void onChatListLoaded(ArrayList<ImChatBean> chatBeans) {
        
    }
    
    
    /**
     * One thread means loads run one after another in the order they were submitted.
     */
    private final Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.jmessage_chat_chat_listview);
        super.onCreate(savedInstanceState);
        loadingView = findViewById(R.id.loading_layout);
        adapter = new ChatAdapter(this, getListView());
        // Item clicks inside rows go to the activity helper's default listener.
        adapter.clickListener = getActivityHelper().defaultClickListener;
        onPrepareAdapter();
        setListAdapter(adapter);
        getListView().setOnItemClickListener(itemClickListener);
        getListView().setOnItemLongClickListener(longClickListener);
        // Registers this activity for JMessage events, which reach the onEventMainThread methods
        // below. It is unregistered in onDestroy.
        JMessageClient.registerEventReceiver(this);
        refreshChatData();

        // titleText can be null, so the title is set only when it exists.
        if(getNavigationBarHelper().titleText!=null) {
            getNavigationBarHelper().titleText.setText(R.string.jmessage_chat_text_message);
            getNavigationBarHelper().refreshLayout();
            getNavigationBarHelper().leftButton.setVisibility(View.INVISIBLE);
        }
        
            getAppService().refreshStatus(null);
            UserInfo myInfo = JMessageClient.getMyInfo();
            if (myInfo == null) {
            }
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
        ((ExecutorService) backgroundExecutor).shutdown();
        // Persists the message centre's state, including the counts used for the special rows,
        // under the current user's uid.
        getMessageCentre().saveToStorage(getCurrentUser().getUid());
    }

    
    /**
     * Each of these handlers runs on the main thread and answers its event with refresh().
     */
    public void onEventMainThread(ConversationRefreshEvent event) {
        if (event == null) {
            return;
        }
        refresh();
    }

    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        refresh();
    }
    
    /**
     * The delete dialog posts an empty CharStringPair, so this handler is what reloads the list
     * after a deletion.
     */
    public void onEventMainThread(CharStringPair messageEvent) {
        if (messageEvent == null) {
            return;
        }
        refresh();
    }

    public void onEventMainThread(GroupAvatarChangedEvent groupAvatarChangedEvent) {
        // Group ids 0 and -1 are ignored. Otherwise a refresh happens only when a shown row
        // belongs to that group.
        if (groupAvatarChangedEvent == null || groupAvatarChangedEvent.groupId == 0 || groupAvatarChangedEvent.groupId == -1) {
            return;
        }
        if (adapter != null && !adapter.isEmpty()) {
            for (ImChatBean chatBean : adapter.getItems()) {
                if (groupAvatarChangedEvent.groupId == chatBean.mGroupId) {
                    refresh();
                    break;
                }
            }
        }
    }

    /**
     * refresh() is called once for every row whose group id matches the event's group.
     */
    public void onEventMainThread(GroupBeanEvent groupBeanEvent) {
        if (groupBeanEvent != null && groupBeanEvent.groupBean != null) {
            if (adapter != null) {
                for (ImChatBean chatBean : adapter.getItems()) {
                    if (chatBean.mGroupId == groupBeanEvent.groupBean.mGroupId) {
                        refresh();
                    }
                }
            }
        }
    }

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        	// Each enter call is paired with onItemClickExit on every return path of this method.
        	NBSEventTraceEngine.onItemClickEnter(view, position, this);
            ImChatBean chatBean = (ImChatBean)adapterView.getItemAtPosition(position);
            if (chatBean == null) {
            	NBSEventTraceEngine.onItemClickExit();
                return;
            }
            if (chatBean.mIsSpecialChat) {
                switch (chatBean.mSpecialId) {
                
                case -3:
                    Intent ApplyUserListIntent = new Intent(AbstractChatListActivity.this, ApplyUserListActivity.class);
                    startActivity(ApplyUserListIntent);
                    break;
                case -2:
                    Intent hotGroupsListIntent = new Intent(AbstractChatListActivity.this, HotGroupsListActivity.class);
                    startActivity(hotGroupsListIntent);
                    break;
                default:
                    onSpecialChatClick(chatBean.mSpecialId, chatBean);
                    break;
                }
            } else if (chatBean.mIsGroupChat) {
                view.setTag(R.id.tag_group_id, chatBean.mGroupId);
                ImSessionHelper.openGroupChat(chatBean.mGroupId, null,getCurrentUser().getUid(), AbstractChatListActivity.this);
                // 消除未读信息数量
                chatBean.mUnReadNumber = 0;
                // Group conversations are marked read with uid 0, and single ones with group id 0
                // plus the app key.
                ImSessionHelper.markConversationRead(getMainActivity(), 0, chatBean.mGroupId,null);
                getListView().invalidateViews();
                // Remembered so that a reload already running keeps this row's count at zero.
                clearedGroupIds.add(chatBean.mGroupId);
            } else {
                // A single chat opens MessageListActivity with the uid, the title and the app key
                // as extras.
                Intent intent = new Intent(AbstractChatListActivity.this, MessageListActivity.class);
                intent.putExtra("extra_longUid", chatBean.mUid);
                intent.putExtra("extra_stringUName", chatBean.mTitleName);
                intent.putExtra("extra_stringAppKeyForSingleConversation", chatBean.mJMsgAppKey);
                startActivity(intent);
                // 消除未读信息数量
                chatBean.mUnReadNumber = 0;
                ImSessionHelper.markConversationRead(getMainActivity(), chatBean.mUid, 0,chatBean.mJMsgAppKey);
                getListView().invalidateViews();
                clearedSingleUids.add(chatBean.mUid);
            }
            if (ImSessionHelper.isQuadaVikApp()) {
                ChatHelper.TagHelper.trackMessageDetail(AbstractChatListActivity.this);
            }            
            NBSEventTraceEngine.onItemClickExit();
        }
    };

    /**
     * One dialog is built lazily and reused. selectedBean is replaced on each long press, so the
     * dialog always acts on the latest row.
     */
    private final AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {

        private ImChatBean selectedBean;
        private Dialog dialog;

        void ensureDialog() {
            if (dialog != null) {
                return;
            }
            AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AbstractChatListActivity.this);

            // Item 0 deletes the conversation. Item 1 only dismisses the dialog because no case
            // matches it.
            builder.setItems(new String[] { getString(R.string.text_delete), getString(R.string.text_cancel) }, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    switch (which) {
                    case 0: {
                        // Special rows never open this dialog, because onItemLongClick returns
                        // false for them.
                        if (!selectedBean.mIsSpecialChat) {
                            if (selectedBean.mIsGroupChat) {
                                JMessageClient.deleteGroupConversation(selectedBean.mGroupId);
                            } else {
                                JMessageClient.deleteSingleConversation(ImSessionHelper.toUserName(selectedBean.mUid), selectedBean.mJMsgAppKey);
                            }
                        }
                        // The CharStringPair handler above answers this event with refresh() when
                        // the event is delivered to this receiver.
                        EventBus.getDefault().post(new CharStringPair());
                        break;
                    }
                    }
                }
            });
            dialog = builder.create();
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returning false for an empty or special row shows no menu and leaves the long press
            // unconsumed.
            selectedBean = (ImChatBean)parent.getItemAtPosition(position);
            if (selectedBean == null) {
                return false;
            }
            if (selectedBean.mIsSpecialChat) {
                return false;
            }

            ensureDialog();
            dialog.setTitle(selectedBean.mTitleName);
            dialog.show();
            return true;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume unless a load is already running, so counts changed in an opened
        // chat show up.
        if(!isLoading()) {
            postRefresh();
        }
    }

    @Override
    public void refresh() {
        if(!isLoading()) {
            clearedSingleUids.clear();
            clearedGroupIds.clear();            
        }
        super.refresh();
    }
}
