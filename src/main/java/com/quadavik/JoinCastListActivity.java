package com.quadavik;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我参加过的活动
 */
public class JoinCastListActivity extends AbstractListActivity {

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_join_cast_list);
		getNavigationBarHelper().showBackButton();

		adapter = new ArrayAdapter<String>(this, R.layout.ui_list_item);
		setListAdapter(adapter);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().fetchJoinedCasts(getPage(refresh), new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
				JSONObject result = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
				JSONArray array = JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY);
				final List<String> rows = new ArrayList<String>();
				for (int i = 0; i < array.length(); i++) {
					rows.add(JSONUtils.getString(array.getJSONObject(i), "title", ""));
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (refresh) {
							adapter.clear();
						}
						for (String row : rows) {
							adapter.add(row);
						}
					}
				});
				notifyLaunchDataCompleted(true, rows.size() < 20);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
