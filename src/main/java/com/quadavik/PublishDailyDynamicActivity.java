/*
 * Collects a daily post, made of trimmed text and up to four pictures, and sends it through
 * updateSignature. Pictures picked in the gallery come back in processGalleryPhotos and go into
 * the shared pictures list, which the grid adapter shows and the delete button shrinks. Once the
 * post is accepted, a second request, loadStickNewsStatus, fills the pin flags of a ProfileEvent.
 * Only when that request has ended does the screen share the text, post the event on the EventBus
 * and close.
 */
package com.quadavik;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.DynamicImageAdapter;
import com.bellatro.client.android.adapterbean.DynamicImageAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.quadavik.event.ProfileEvent;
import com.quadavik.helper.share.ShareIconController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import cn.jpush.im.android.eventbus.EventBus;

/**
 * 发布动态（个人签名，最多四张图片），发布后同步分享到选中的社交网络
 */
public class PublishDailyDynamicActivity extends AbstractBaseActivity {

	/**
	 * Passed to the gallery picker; processGalleryPhotos does not check it, so every gallery
	 * result is treated as pictures for this post.
	 */
	private static final int REQUEST_PICTURES = 197;

	private EditText contentEdit;
	private ShareIconController shareIconController;
	/**
	 * Holds at most four pictures. It is changed in place, and each change is followed by
	 * notifyDataSetChanged.
	 */
	private final ArrayList<DynamicImageAdapterBean> pictures = new ArrayList<DynamicImageAdapterBean>();
	private DynamicImageAdapter pictureAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_publish);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_publish_daily_dynamic);
		getNavigationBarHelper().showBackButton();

		contentEdit = (EditText) findViewById(R.id.edit_content);
		contentEdit.setHint(R.string.hint_publish_daily_dynamic);
		shareIconController = new ShareIconController(this);
		GridView grid = (GridView) findViewById(R.id.gridview);
		grid.setVisibility(View.VISIBLE);
		pictureAdapter = new DynamicImageAdapter(this, grid);
		pictureAdapter.setImages(pictures);
		pictureAdapter.onDeleteClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag holds the picture's position, and intValue() makes this remove(int) by
				// index; passing the Integer itself would call remove(Object) and match nothing.
				pictures.remove(((Integer) v.getTag()).intValue());
				pictureAdapter.notifyDataSetChanged();
			}
		};
		grid.setAdapter(pictureAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell after the pictures is the adapter's add cell.
				if (position == pictures.size()) {
					// Asks only for the free places: with one picture held, at most 3 more can be
					// picked.
					getActivityHelper().pickImagesFromGallery(REQUEST_PICTURES, 4 - pictures.size(), false);
				}
			}
		});
		Button publishButton = (Button) findViewById(R.id.button_ok);
		publishButton.setText(R.string.text_publish);
		publishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish();
			}
		});
	}

	private void publish() {
		final String content = contentEdit.getText().toString().trim();
		// Whitespace-only text counts as empty, so nothing is sent and the hint text is shown as
		// the toast.
		if (content.length() == 0) {
			getActivityHelper().showToast(R.string.hint_publish_daily_dynamic);
			return;
		}
		// Stays null when there are no pictures, so updateSignature gets null rather than an empty
		// array.
		JSONArray files = null;
		if (!pictures.isEmpty()) {
			files = new JSONArray();
			for (DynamicImageAdapterBean picture : pictures) {
				// Each picture's bytes go as one Base64 string, in the same order as the grid. The
				// DEFAULT flag wraps the output into lines.
				files.put(Base64.encodeToString(picture.mImageData, Base64.DEFAULT));
			}
		}
		getActivityHelper().showLoading();
		getAppService().updateSignature(content, files, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
				getActivityHelper().hideLoading();
				// A response without Result falls back to an empty object, so newsId reads as ""
				// here and as 0 below.
				JSONObject result = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
				final ProfileEvent event = new ProfileEvent();
				event.newsId = JSONUtils.getString(result, "newsId", "");
				event.shareTitle = getCurrentUser().getName();
				event.shareContent = content;
				// The success dialog offers to pin the new post where a position is free, else to share it.
				getAppService().loadStickNewsStatus(JSONUtils.getInt(result, "newsId", 0), new CallbackProxy<ApiResponse>() {
					@Override
					public void onFinish(ApiResponse status, LoadCallback.CacheOptions options) throws Exception {
						// Each flag is true only when the server sends exactly 1; a missing key
						// gives 0 and so false.
						event.canTopMyPersonIuCode = JSONUtils.getInt(status.json, "canTopIt", 0) == 1;
						event.canTopAll = JSONUtils.getInt(status.json, "canTopItAll", 0) == 1;
					}

					@Override
					public void onComplete() {
						// Sharing, posting the event and finishing wait for the status request to
						// end, so the event carries the pin flags. They run on the handler's
						// thread.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								shareIconController.share(content, 0, "");
								EventBus.getDefault().post(event);
								finish();
							}
						});
					}
				});
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().showError(e);
			}
		});
	}

	@Override
	public void processGalleryPhotos(int requestCode, ArrayList<String> pathList, ArrayList<Boolean> isOriginalPictureList) {
		// Pictures whose data did not load are dropped, and the limit of four is checked again.
		// With 3 held and 2 returned, only the first is added.
		for (String path : pathList) {
			DynamicImageAdapterBean picture = new DynamicImageAdapterBean(this, path);
			if (picture.mImageData != null && pictures.size() < 4) {
				pictures.add(picture);
			}
		}
		pictureAdapter.notifyDataSetChanged();
	}
}
