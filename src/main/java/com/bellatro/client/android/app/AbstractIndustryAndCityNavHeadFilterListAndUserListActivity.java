/*
 * Adds user-list handling: onCreate builds a UserListAdapter3, gives it click listeners from the
 * helpers, calls onAdapterReady and then attaches it. Subclasses pass each response to
 * applyUserData, which parses it through parseUsers into the userBeans staging list and posts
 * updateListRunnable to the UI thread. That runnable either replaces the adapter's items or
 * appends to them, then empties the staging list.
 */
package com.bellatro.client.android.app;

import android.os.Bundle;

import com.quadavik.R;
import com.bellatro.client.android.adapter.UserListAdapter3;
import com.bellatro.client.android.adapterbean.UserAdapterBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * 抽象的带行业和城市筛选的用户列表
 * <p>
 * 使用{@linkplain UserListAdapter3}作为默认的列表适配器。
 * 
 *
 */
public abstract class AbstractIndustryAndCityNavHeadFilterListAndUserListActivity extends AbstractIndustryAndCityNavHeadFilterListActivity {
    protected UserListAdapter3 userAdapter;
    /**
     * Mode from the latest applyUserData call, read on the UI thread by the runnable.
     */
    private boolean isRefresh;
    /**
     * Staging list filled by applyUserData and emptied by the runnable after its items are copied
     * into the adapter.
     */
    private final List<UserAdapterBean> userBeans = new ArrayList<UserAdapterBean>();

    private final Runnable updateListRunnable = new Runnable() {

        @Override
        public void run() {

            if (isRefresh) {
                // 清空列表适配器数据项
                userAdapter.clearItems();
                userAdapter.addAllItems(userBeans);
                userAdapter.notifyDataSetChanged();
            } else {
                // 数据过多时移除最前面的400项
                int lastPosition = -1;
                // Append mode caps growth. Above 800 items the first 400 are dropped, so 850
                // becomes 450, and the selection moves to index 450, the first newly appended row.
                if (userAdapter.getCount() > 800) {
                    for (int i = 0; i < 400; i++) {
                        userAdapter.removeItemAt(0);
                    }
                    lastPosition = userAdapter.getCount();
                }
                userAdapter.addAllItems(userBeans);
                userAdapter.notifyDataSetChanged();
                if (lastPosition != -1) {
                    getListView().setSelection(lastPosition);
                }
            }

            userBeans.clear();
        }
    };

    /**
     * Returns the parsed count, 0 when parseUsers gives null or empty. The count is read before
     * posting because the runnable later clears userBeans.
     */
    protected int applyUserData(boolean isRefresh, JSONObject response) throws JSONException {
        this.isRefresh = isRefresh;
        userBeans.clear();

        Collection<? extends UserAdapterBean> result = parseUsers(response);
        if (result != null && !result.isEmpty()) {
            userBeans.addAll(result);
        }
        int count = userBeans.size();
        runOnUiThread(updateListRunnable);

        return count;
    }

    /**
     * 解析用户列表
     * 
     * @throws JSONException
     */
    public abstract Collection<? extends UserAdapterBean> parseUsers(JSONObject response) throws JSONException;

    /**
     * 创建适配器
     */
    protected UserListAdapter3 createAdapter() {
        // The field is assigned as well as returned, because onCreate uses userAdapter and not the
        // return value, so an override must also set the field.
        userAdapter = new UserListAdapter3(this, getListView());
        return userAdapter;
    }

    @Override
    protected String getStringOfEmptyViewIfAdapterDataIsEmpty() {
        return getString(R.string.text_user_list_empty);
    }

    /**
     * 在适配器创建完毕后、附加之前回调，可添加附加视图到适配器中
     */
    protected void onAdapterReady() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached before onAdapterReady and setListAdapter, so they are already in
        // place when subclass views are added and the list is shown.
        createAdapter();
        userAdapter.cardExchangeClickListener = getActivityHelper().cardExchangeClickListener;
        userAdapter.sendMessageClickListener = getJMessageChatActivityHelper().sendMessageClickListener;
        userAdapter.membersCheckClickListener = getActivityHelper().membersCheckClickListener;
        userAdapter.businessCardClickListener = getActivityHelper().businessCardClickListener;
        onAdapterReady();
        setListAdapter(userAdapter);
        getListView().setOnItemClickListener(getActivityHelper().userItemClickListener);
    }
}
