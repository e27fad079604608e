/*
 * Lists, page by page, the Weibo accounts the user follows as the server matched them, and handles
 * binding and inviting. loadData first checks for a valid Weibo session: without one it shows the
 * bind button and ends the load empty; with one it asks matchWeiboContacts for a page.
 * handleButtonClick signs in by SSO, stores the token and reloads. The row button either starts a
 * card exchange for a user or, through invite, posts to Weibo naming a non-user.
 */
package com.quadavik;

import android.os.Bundle;
import android.view.View;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.WeiboUserAdapter;
import com.bellatro.client.android.adapterbean.WeiboUserAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.entity.connect.WeiboConnect;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * People the user follows on Weibo, matched with the app's users: a friend shows as added, a user
 * gets the card-exchange button, anyone else an invitation by a Weibo post. Without a Weibo token
 * the button binds Weibo first.
 */
public class PeopleFromWeiboListActivity extends AbstractListActivity {

	/**
	 * Requested page size; a page shorter than this marks the end of the list.
	 */
	private static final int PAGE_SIZE = 20;

	private WeiboUserAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_people_from_weibo);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_people_from_weibo);
		getNavigationBarHelper().showBackButton();
		findViewById(R.id.bind_button).setOnClickListener(new PeopleFromWeiboListActivity$2(this));
		adapter = new WeiboUserAdapter(this, getListView());
		adapter.cardExchangeClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final WeiboUserAdapterBean bean = (WeiboUserAdapterBean) v.getTag(R.id.tag_bean);
				if (!bean.mIsRMTUser) {
					invite(bean);
					return;
				}
				// The target is passed to the shared card-exchange listener through these view
				// tags.
				v.setTag(R.id.tag_user_uid, bean.mUid);
				v.setTag(R.id.tag_uname, bean.mUserName);
				v.setTag(R.id.tag_callback_successful, new Runnable() {
					@Override
					public void run() {
						// The row reads this flag to show the request as sent.
						bean.mIsRMTUserInviteSent = true;
						adapter.notifyDataSetChanged();
					}
				});
				getActivityHelper().cardExchangeClickListener.onClick(v);
			}
		};
		setListAdapter(adapter);
	}

	/** Invites a Weibo friend who is no user by a Weibo post that names them; the row then says it was sent. */
	void invite(final WeiboUserAdapterBean bean) {
		// The "@" plus the Weibo name mentions the person in the post.
		getThirdPartShareTools().shareMessageToWeibo("invite", getString(R.string.text_weibo_invite), null, null, "@" + bean.mUserName,
				new RequestListener() {
					@Override
					public void onComplete(String response) {
						bean.mIsThirdPartUserInviteSent = true;
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onWeiboException(WeiboException e) {
						// A failed post leaves the row's invite flag unset, so the invitation can
						// be tried again.
						getActivityHelper().showToast(R.string.text_invite_failure);
					}
				});
	}

	/** Signs in to Weibo; a kept token uploads to the server and the list reloads. */
	void handleButtonClick() {
		mSsoHandler = new SsoHandler(this, getWeiboAuth());
		mSsoHandler.authorize(new WeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				// The token is stored locally before the upload, and the reload does not wait for
				// bindWeiboToken, since loadData only needs the local session and WeiboConnect's
				// fields.
				WeiboConnect.keepAuthorization(PeopleFromWeiboListActivity.this, getCurrentUser().uid, values);
				getAppService().bindWeiboToken(null);
				postRefresh();
			}

			@Override
			public void onWeiboException(WeiboException e) {
				getActivityHelper().showToast(e.getMessage());
			}

			@Override
			public void onCancel() {
				getActivityHelper().showToast(R.string.text_weibo_not_bound);
			}
		});
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		long uid = getCurrentUser().uid;
		boolean bound = WeiboConnect.isSessionValid(this, uid);
		findViewById(R.id.bind_button).setVisibility(bound ? View.GONE : View.VISIBLE);
		if (!bound) {
			// Posted, so that the pull-to-refresh header this load starts finds it still loading.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// An unbound account ends the load with no rows and no further pages.
					notifyLaunchDataCompleted(true, true);
				}
			});
			return;
		}
		// getPage(refresh) picks the page to fetch; the Weibo uid and token are read from
		// WeiboConnect's static fields.
		getAppService().matchWeiboContacts(uid, WeiboConnect.mWeiboUid, WeiboConnect.mAccessToken, getPage(refresh), PAGE_SIZE,
				new CallbackProxy<JSONObject>() {
					@Override
					public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
						final ArrayList<WeiboUserAdapterBean> users = WeiboUserAdapterBean.parseList(PeopleFromWeiboListActivity.this,
								getCurrentUser(), JSONUtils.getJSONArray(JSONUtils.getJSONObject(response, "Result",
										JSONUtils.EMPTY_JSONOBJECT), "list", JSONUtils.EMPTY_JSONARRAY));
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// A refresh replaces the rows; a later page is appended.
								if (refresh) {
									adapter.clearItems();
								}
								adapter.addAllItems(users);
								adapter.notifyDataSetChanged();
							}
						});
						// E.g. 20 users means more may follow; 7 means this was the last page.
						notifyLaunchDataCompleted(true, users.size() < PAGE_SIZE);
					}

					@Override
					public void onError(Exception e) {
						notifyLaunchDataFail(e);
					}
				});
	}
}
