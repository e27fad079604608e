/*
 * Shows the users returned by regRecommend in the user list from AbstractUserListActivity.
 * loadData sends the request, and parseUsers turns the answer's Result into rows. The nav bar's
 * right text opens IndustryRecommendHomeListActivity and finishes this screen.
 */
package com.quadavik.app.reg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadavik.IndustryRecommendHomeListActivity;
import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractUserListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * The users recommended to a new account (regRecommend): people from the phone's contacts and of
 * the same industry, each row adds, messages or opens the user. Next goes on to the industry
 * recommendations that end the sign-up.
 */
public class RecommendUserListActivity extends AbstractUserListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.people_user_list);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().titleText.setText(R.string.reg_title_recommend_users);
        getNavigationBarHelper().showRightText(getString(R.string.reg_next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFadeActivity(new Intent(RecommendUserListActivity.this, IndustryRecommendHomeListActivity.class));
                // Finishing takes this screen off the back stack, so back from the industry
                // recommendations does not return here.
                finish();
            }
        });
    }

    @Override
    public void loadData(final boolean refresh) {
        prepareForLaunchData(refresh);
        getAppService().regRecommend(new CallbackProxy<JSONObject>() {
            @Override
            public void onFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
                // A missing Result becomes an empty object instead of null.
                loadUsers(refresh, JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT));
                // Both flags are true whatever refresh was, so one regRecommend answer is treated
                // as both the first page and the last. The row lists instead pass refresh and a
                // last-page flag.
                notifyLaunchDataCompleted(true, true);
            }

            @Override
            public void onError(Exception e) {
                notifyLaunchDataFail(e);
            }
        });
    }

    @Override
    public Collection<? extends UserAdapterBean> parseUsers(JSONObject jsonResult) throws JSONException {
        // Rows come only from the userList array. If it is absent, the empty array yields no
        // users.
        return UserAdapterBean.fromJsonArray(this, JSONUtils.getJSONArray(jsonResult, "userList", JSONUtils.EMPTY_JSONARRAY), false);
    }
}
