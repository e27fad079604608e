/*
 * Shows the industry categories in a grid loaded from the service's industry tree, plus an item
 * with id -1000 that opens the collection list and shows its count. Tapping an item with a
 * positive id records a visit and opens either the news list or the official-site list, chosen by
 * a per-industry value kept in SharedPreferences. Data loads on resume while the adapter is empty.
 * The back key asks for confirmation, then finishes and kills the process, and the nav bar's right
 * text becomes a feedback link.
 */
package com.bellatro.client.android.news;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.news.service.IndustryClickCountBean;
import com.bellatro.client.android.news.widget.IndustryListAdapter;
import com.bellatro.client.android.news.widget.IndustryListAdapter.IndustryAdapterBean;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行业栏目列表
 */
public final class IndustryActivity extends AbstractBaseActivity{

	private GridView mGridView;

	/**
	 * Set by launchData and read later on the UI thread to decide whether the adapter is cleared
	 * before new rows are added.
	 */
	private boolean mIsRefresh;

	private IndustryListAdapter mAdapter;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// dispatchKeyEvent sees the back key before onKeyDown, so the base class's back handling
		// never runs here and back always asks before quitting.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			exitDialog();
            return true;  
        }  
		return super.dispatchKeyEvent(event);
	}
	
	final void exitDialog() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.confrim_logout)
				.setNegativeButton(R.string.text_cancel, ALERT_DIALOG_CANCEL_CLICK)
				.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The finish is delayed 100 ms after the dialog closes, and the process is
						// killed 900 ms after that, so the fade transition can run first.
						mHandler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								finish();
								overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
								
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										// Killing the process ends every other activity and
										// service in it, not just this screen.
										android.os.Process.killProcess(android.os.Process.myPid());
									}
								},
								900L);
								
							}
						}, 100L);
						
					}
				}).show();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before super.onCreate because the base class looks up the
		// navigation views there; otherwise the nav fields used below would be null.
		setContentView(R.layout.sqt_grid_industry);
		super.onCreate(savedInstanceState);
		
		mGridView = (GridView)findViewById(R.id.grid);
		mAdapter = new IndustryListAdapter(this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(mGridOnItemClickListener);
		
		mLabelTitle.setText(R.string.text_industry_list);
		// INVISIBLE hides the left control but keeps its layout space.
		mNavLeftGroup.setVisibility(View.INVISIBLE);
		mNavRightControl.setVisibility(View.GONE);
		mNavRightTextControl.setVisibility(View.VISIBLE);
		mNavRightTextControl.setText(R.string.feedback);
		mNavRightTextControl.setOnClickListener(mNavRightFeedbackOnClickListener);
	}
	
	private final View.OnClickListener mNavRightFeedbackOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			Intent it = new Intent(IndustryActivity.this,FeedbackActivity.class);
			startSlideActivity(it);
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/**
	 * 每个项目点击事件
	 */
	private AdapterView.OnItemClickListener mGridOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			NBSEventTraceEngine.onItemClickEnter(view, position, this);
			IndustryAdapterBean itemBean = (IndustryAdapterBean) parent.getItemAtPosition(position);
			
			// The -1000 item only opens the collection list; its id is not positive, so it skips
			// the visit count below.
			if(itemBean.mId == -1000){//我的收藏点击事件
				Intent it = new Intent(IndustryActivity.this,CollectionActivity.class);
				startSlideActivity(it);
			} 
			
			if (itemBean.mId > 0) {// 添加访问
				// The visit is recorded before navigating.
				getNewsIndustryClickCountService().addCount(new IndustryClickCountBean(itemBean.mId,1,1));
				
				Intent it = new Intent();
				// 跳转到新闻列表
				if(getLastIndustryNewsType(itemBean.mId) == 0){
					it.setClass(IndustryActivity.this, NewsActivity.class);
					it.putExtra("extr_news_type", 0);
				}else if(getLastIndustryNewsType(itemBean.mId) == 1){//官网
					it.setClass(IndustryActivity.this,IndustryWebSitesActivity.class);
					it.putExtra("extr_news_type", 1);
				}
				it.putExtra("extra_industryId", itemBean.mId);
				startSlideActivity(it);
			}
			NBSEventTraceEngine.onItemClickExit();
		}
	};
	
	/** 获取行业的列表样式*/
	public int getLastIndustryNewsType(int _industryId) {
		SharedPreferences sharedPreferences = getSharedPreferences("industryNewsType", Context.MODE_PRIVATE);
		// Keys are the industry id as a decimal string in the industryNewsType preferences file:
		// id 12 is read from key "12", and a missing key gives 0.
		int result = sharedPreferences.getInt(_industryId+"", 0);
		return result;
	}
	
	/**加载数据*/
	void launchData(boolean isRefresh) {
		mIsRefresh = isRefresh;
		// The loading dialog shown in onStart is closed in onComplete; errors go to
		// showServiceError, which also dismisses it.
		getNewsAppService().doGetIndustryTree(new CallbackProxy<JSONObject>() {
			// Parsed rows are staged here, so parsing happens in the callback and only the adapter
			// update is posted to the UI thread.
			final ArrayList<IndustryAdapterBean> mDataCaches = new ArrayList<IndustryAdapterBean>();
			
			@Override
			public void onStart() {
				showSimpleLoadDialog();
			}

			@Override
			public void onFinish(final JSONObject result, LoadCallback.CacheOptions cacheOptions) throws Exception {
				setAdapterData(result);
			}
			
			@Override
			public void onError(Exception e) {
				showServiceError(e);
			}
			
			@Override
			public void onComplete() {
				dismissSimpleLoadDialog();
			}
			
			Collection<? extends IndustryAdapterBean> parseIndustryArray(JSONObject result) throws JSONException{
				// Empty JSON defaults are passed for a missing Result or industryTree, so a
				// response without them yields no rows.
				JSONObject Result = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
				JSONArray industrys = JSONUtils.getJSONArray(Result, "industryTree", JSONUtils.EMPTY_JSONARRAY);
				
				Collection<? extends IndustryAdapterBean> resultBean = null;
				resultBean = IndustryAdapterBean.convert(industrys);
				
				return resultBean;
			}
			
			final void setAdapterData(final JSONObject result) throws JSONException{
				// The staging list is cleared first, so a repeated onFinish on this callback does
				// not duplicate rows.
				mDataCaches.clear();
				mDataCaches.addAll(parseIndustryArray(result));
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Without a refresh, new rows are appended after the existing ones.
						if(mIsRefresh) {
							mAdapter.clear();
						}
						
						mAdapter.addAll(mDataCaches);
						mAdapter.notifyDataSetChanged();
						
						mGridView.invalidateViews();
					}
				});
			}
		});
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		// Loads only when the grid is empty. Otherwise it refreshes the collection item's label
		// with the current number of saved items; three saved items show 我的收藏(3).
		if(mAdapter.isEmpty()){
			launchData(true);
		}else{
			// Assumes the collection item, when present, is the first row.
			IndustryAdapterBean itemBean = mAdapter.getItem(0);
			if(itemBean!=null&&itemBean.mId==-1000){
				itemBean.mName="我的收藏(" + getNewsCollectionService().queryAll().size() + ")";
			}
			mAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		if(mAdapter!=null){
			// Adapter resources are released before the base class clears the logo loader cache.
			mAdapter.recycleResouces();
		}
		super.onDestroy();
	}
	
}
