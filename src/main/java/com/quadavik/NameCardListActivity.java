/*
 * Shows the user's name cards from the server grouped under letter header rows, and adds new cards
 * from a picked image. loadData downloads all cards, sorts them by name pinyin and inserts a
 * header bean wherever the first letter changes. Scanning runs in three steps: the picked image is
 * read into bytes, upload sends it, and recognize takes the returned card and opens it in
 * ImproveTheScanCardProfileActivity. Results from the search screen or an opened card only trigger
 * a reload.
 */
package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.NameCardAdapter;
import com.bellatro.client.android.adapterbean.NameCardAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.widget.PinyinSideBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * My name cards in pinyin order under letter rows, with a letter side bar and a search bar. A card
 * opens to be completed; the nav button scans a card image: uploaded as a new card, recognised, then opened
 * to be completed.
 */
public class NameCardListActivity extends AbstractListActivity {

	/** Request codes: the search (NameCardListActivity$11), an opened card, a picked card image. */
	private static final int REQUEST_SEARCH = 100, REQUEST_CARD = 101, REQUEST_IMAGE = 102;

	NameCardAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_name_card_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_name_cards);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().showRightText(getString(R.string.text_scan_card), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
			}
		});
		findViewById(R.id.search_bar).setOnClickListener(new NameCardListActivity$11(this));
		((PinyinSideBar) findViewById(R.id.side_bar)).setOnTouchingLetterChangedListener(new NameCardListActivity$12(this));
		adapter = new NameCardAdapter(this, getListView());
		adapter.itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCard((NameCardAdapterBean) v.getTag(R.id.tag_bean));
			}
		};
		setListAdapter(adapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				// Only beans with mViewType 1 open; the letter rows loadData inserts, and anything
				// else the list returns, such as null, fail this test.
				if (item instanceof NameCardAdapterBean && ((NameCardAdapterBean) item).mViewType == 1) {
					openCard((NameCardAdapterBean) item);
				}
			}
		});
	}

	void openCard(NameCardAdapterBean card) {
		startActivityForResult(new Intent(this, ImproveTheScanCardProfileActivity.class).putExtra("extra_nameCard", card), REQUEST_CARD);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, search or card edit changes nothing, so nothing reloads.
		if (resultCode != RESULT_OK) {
			return;
		}
		// The returned data or its URI can be absent, in which case the pick is ignored.
		if (requestCode == REQUEST_IMAGE && data != null && data.getData() != null) {
			upload(data);
		} else if (requestCode == REQUEST_SEARCH || requestCode == REQUEST_CARD) {
			refresh();
		}
	}

	/** Uploads the picked card image; the server's new card opens to be completed. */
	private void upload(Intent data) {
		byte[] image;
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Copies the image in 8 KB chunks until read reports the end of the stream with -1.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			image = out.toByteArray();
		} catch (Exception e) {
			getActivityHelper().showError(e);
			return;
		}
		// The loading indicator stays up across upload and recognize; each end of that chain hides
		// it.
		getActivityHelper().showLoading(R.string.text_loading);
		getAppService().uploadCardScan(0, image, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				JSONObject card = JSONUtils.getJSONObject(JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT), "Card",
						JSONUtils.EMPTY_JSONOBJECT);
				// An empty Card object means the upload gave no card, and the server's Message is
				// shown instead.
				if (JSONUtils.isNotEmpty(card)) {
					recognize(new NameCardAdapterBean(card));
				} else {
					getActivityHelper().hideLoading();
					getActivityHelper().handleMessageObject(JSONUtils.getJSONObject(json, "Message", JSONUtils.EMPTY_JSONOBJECT));
				}
				// The list reloads whether or not a card came back, since the upload may have
				// added one.
				postRefresh();
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().hideLoading();
				getActivityHelper().handleError(e);
			}
		});
	}

	/** Has the uploaded card's image recognised, then opens the card to be completed. */
	private void recognize(final NameCardAdapterBean card) {
		// On success or failure the list reloads; only success opens the card.
		getAppService().recognizeCard(card.mCardPic, 0, new CallbackProxy<byte[]>() {
			@Override
			public void onFinish(byte[] image, CacheOptions options) throws Exception {
				getActivityHelper().hideLoading();
				openCard(card);
				postRefresh();
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().hideLoading();
				getActivityHelper().handleError(e);
				postRefresh();
			}
		});
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().downloadCards(null, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				// A missing Result or CardArray yields an empty array, which gives an empty list.
				JSONArray array = JSONUtils.getJSONArray(JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT),
						"CardArray", JSONUtils.EMPTY_JSONARRAY);
				List<NameCardAdapterBean> sorted = new ArrayList<NameCardAdapterBean>();
				for (int i = 0; i < array.length(); i++) {
					sorted.add(new NameCardAdapterBean(array.getJSONObject(i)));
				}
				Collections.sort(sorted, NameCardAdapter.NAME_PINYIN_COMPARATOR);
				final List<NameCardAdapterBean> cards = new ArrayList<NameCardAdapterBean>();
				for (NameCardAdapterBean card : sorted) {
					// E.g. sorted cards whose first words are A, A, B give the rows header A,
					// card, card, header B, card: a header goes in for the first card and whenever
					// mUNamePinyinFirstWord differs from the last row added.
					if (cards.isEmpty() || !card.mUNamePinyinFirstWord.equals(cards.get(cards.size() - 1).mUNamePinyinFirstWord)) {
						cards.add(new NameCardAdapterBean(card.mUNamePinyinFirstWord));
					}
					cards.add(card);
				}
				// The adapter is updated through mHandler, so the posted run happens after this
				// callback returns.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						adapter.clearItems();
						adapter.addAllItems(cards);
						adapter.buildSectionIndex();
						adapter.notifyDataSetChanged();
					}
				});
				notifyLaunchDataCompleted(true, true);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
