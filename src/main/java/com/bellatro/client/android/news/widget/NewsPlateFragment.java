/*
 * Lists the article titles of one plate of a news site and opens WebNewsActivity for a tapped row.
 * newInstance stores the industry, site and plate ids as arguments, and onCreateView reads them,
 * builds the list and requests the plate's news. The answer is converted on the callback's thread.
 * It is then copied into articles and the title adapter together on the UI thread, so list
 * positions and articles indexes match.
 */
package com.bellatro.client.android.news.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.news.R;
import com.bellatro.client.android.news.WebNewsActivity;
import com.bellatro.client.android.news.adapterbean.TopAticleGalleryAdapterBean;
import com.bellatro.client.android.news.service.NewsAppServiceImpl;
import com.bellatro.client.android.service.CallbackProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The articles of one plate of a news site; a tap opens the article.
 */
public class NewsPlateFragment extends Fragment {

	/**
	 * Kept parallel to the adapter: article i backs row i.
	 */
	private final List<TopAticleGalleryAdapterBean> articles = new ArrayList<TopAticleGalleryAdapterBean>();
	private ArrayAdapter<String> adapter;

	public static NewsPlateFragment newInstance(int industryId, int siteId, int plateId) {
		NewsPlateFragment fragment = new NewsPlateFragment();
		Bundle args = new Bundle();
		args.putInt("extra_industryId", industryId);
		args.putInt("extra_siteId", siteId);
		args.putInt("extra_plateId", plateId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Bundle.getInt gives 0 for a missing argument.
		final int industryId = getArguments().getInt("extra_industryId");
		final int siteId = getArguments().getInt("extra_siteId");
		final int plateId = getArguments().getInt("extra_plateId");
		ListView listView = (ListView) inflater.inflate(R.layout.sqt_news_list, container, false);
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.sqt_item_news);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped article supplies the site id and news id; the industry and plate ids
				// are the fragment's own.
				TopAticleGalleryAdapterBean item = articles.get(position);
				startActivity(new Intent(getActivity(), WebNewsActivity.class).putExtra("extra_industyId", industryId)
						.putExtra("extra_siteId", item.mSiteId).putExtra("extra_plateId", plateId).putExtra("extra_newsId", item.mId));
			}
		});
		NewsAppServiceImpl.getServiceInstance(getActivity()).doGetSiteNews(industryId, siteId, plateId, 1, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				// A missing Result or links gives an empty array and so an empty list.
				final List<TopAticleGalleryAdapterBean> loaded = TopAticleGalleryAdapterBean.convert(JSONUtils.getJSONArray(
						JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT), "links", JSONUtils.EMPTY_JSONARRAY));
				// A detached fragment has no activity, and the answer is then dropped.
				if (getActivity() == null) {
					return;
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Both lists are rebuilt in one UI-thread step, so a tap never indexes an
						// articles list out of step with the rows.
						articles.clear();
						articles.addAll(loaded);
						adapter.clear();
						for (TopAticleGalleryAdapterBean article : articles) {
							adapter.add(article.mArticleName);
						}
						adapter.notifyDataSetChanged();
					}
				});
			}
		});
		return listView;
	}
}
