/*
 * Manages a grid of picture thumbnails in an activity layout that holds R.id.gridview and
 * R.id.image. The add button and grid taps open a camera or gallery picker, capped at four
 * pictures. Results come back with request code 197 through addSelectedBitmap or addSelectedPaths.
 * uploadImage sends each bean's bytes through the activity's uploader and records the returned key
 * and the progress on the bean. Pictures already on the server can be added from URLs. The
 * path-loading thread and the upload callbacks push adapter changes through the activity's
 * handler.
 */
package com.bellatro.client.android.cache;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadavik.R;
import com.c.a.b.j;
import com.c.a.d.h;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.dialog.SimpleItemsDialog;
import com.bellatro.client.android.adapter.bean.GridImageAdapterBean;
import com.bellatro.client.android.adapter.GridImageAdapter;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

import org.json.JSONObject;

public final class PictureGridHelper {
	private AbstractBaseActivity activity;
	/**
	 * The activity's mHandler. It is read once at construction, and every adapter refresh from
	 * background work is posted to it.
	 */
	private Handler handler;
	private GridView gridView;
	private ImageView addButton;
	private GridImageAdapter imageAdapter;
	/**
	 * The grid and image sizes only decide which GridImageAdapter constructor initViews uses.
	 * uploadType is passed to the uploader.
	 */
	private int gridWidth = 0, gridHeight = 0, imageWidth = 0, imageHeight = 0,
			uploadType;
	/**
	 * Set to the number of paths when a batch starts loading on the background thread.
	 */
	public int uploadCount = 0;
	
	private int maxCount = 0;
	
	/**
	 * When true, the add button gets no click listener, and the read-only adapter is chosen if no
	 * sizes were given.
	 */
	private boolean readOnly = false;

	public PictureGridHelper(AbstractBaseActivity activity, int uploadType,
			int gridWidth, int gridHeight, int imageWidth, int imageHeight) {
		this.activity = activity;
		this.handler = this.activity.mHandler;
		this.uploadType = uploadType;
		this.gridWidth = gridWidth;
		this.gridHeight = gridHeight;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		initViews(activity);
	}

	/**
	 * All sizes stay 0 here, so initViews picks either the read-only adapter or the default one.
	 */
	public PictureGridHelper(AbstractBaseActivity activity, int uploadType,
			boolean readOnly) {
		this.activity = activity;
		this.handler = this.activity.mHandler;
		this.uploadType = uploadType;
		this.readOnly = readOnly;
		initViews(activity);
	}

	private void initViews(AbstractBaseActivity activity) {
		gridView = (GridView) activity.findViewById(R.id.gridview);
		addButton = (ImageView) activity.findViewById(R.id.image);
		if (addButton != null && !readOnly) {
			addButton.setOnClickListener(addPictureClickListener);
		}
		// With only grid sizes it uses the four-argument adapter. Any nonzero image size selects
		// the six-argument one. With no sizes, readOnly chooses between the read-only and default
		// adapters. For example, all zeros with readOnly false gives the default adapter.
		if (gridWidth > 0 && gridHeight > 0 && imageWidth == 0
				&& imageHeight == 0) {
			imageAdapter = new GridImageAdapter(activity, gridView,
					gridWidth, gridHeight);
		} else if (imageWidth > 0 || imageHeight > 0) {
			imageAdapter = new GridImageAdapter(activity, gridView,
					gridWidth, gridHeight, imageWidth, imageHeight);
		} else if(readOnly){
			imageAdapter = new GridImageAdapter(activity,
					gridView, true);
		} else {
			imageAdapter = new GridImageAdapter(activity, gridView);
		}
		// Taps on grid items also go to the add-picture listener and its four-picture cap. The
		// adapter's own add-image listener is cleared.
		imageAdapter.itemClickListener = addPictureClickListener;
		imageAdapter.addImageClickListener = null;
		imageAdapter.setDeleteClickListener(deleteClickListener);
		gridView.setAdapter(imageAdapter);
		adjustGridHeight();
	}

	private final View.OnClickListener addPictureClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// Pictures are counted by getDataCount. At four or more, a toast is shown instead of
			// the picker, and the trace exit must still run before returning.
			if (imageAdapter.getDataCount() >= 4) {
				getActivityHelper().showToast(R.string.text_tips_can_not_add_picture);
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			showPickDialog();
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	private final View.OnClickListener deleteClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// The view's tag holds the position. A tag that does not parse gives -1, and nothing
			// happens.
			int index = NumberUtils.getInt(v.getTag(), -1);
			if (index >= 0 && index < imageAdapter.getDataCount()) {
				GridImageAdapterBean bean = (GridImageAdapterBean) imageAdapter
						.getItemAt(index);
				
				imageAdapter.notifyDataSetChanged();
				bean.clearBitmap();
				// The add button is hidden when getCount equals getDataCount and shown otherwise.
				if (addButton != null) {
					addButton
							.setVisibility(imageAdapter.getCount() == imageAdapter
									.getDataCount() ? View.GONE : View.VISIBLE);
				}
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	private void showPickDialog() {
		new SimpleItemsDialog(activity)
				.setItems(
						new String[] { getString(R.string.text_capture_photo),
								getString(R.string.text_take_photo_from_gallery) },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The index follows the items array: 0 is the camera and 1 is the
								// gallery. Code 197 is the only request code that
								// addSelectedBitmap and addSelectedPaths accept.
								switch (which) {
								// 拍照
								case 0: {
									getActivityHelper().captureImage(
											197, 0, 0);
									break;
								}
								// 从相册中选
								case 1: {
									// Asks only for the remaining slots, so with one picture
									// already present the gallery may return up to three.
									getActivityHelper().pickImagesFromGallery(
											197, 4 - imageAdapter.getDataCount(),
											false);
									break;
								}
								default:
									break;
								}
							}
						}).show();
	}

	public String getString(int resId) {
		return activity.getString(resId);
	}

	public ArrayList<String> getKeysFromBeans(
			ArrayList<GridImageAdapterBean> list) {
		ArrayList<String> mLists = new ArrayList<String>();
		for (GridImageAdapterBean bean : list) {
			// Beans with no key, such as those not yet uploaded, are skipped. Order is kept.
			if (bean != null && StringUtils.isNotEmpty(bean.mKey)) {
				mLists.add(bean.mKey);
			}
		}
		return mLists;
	}

	public void adjustGridHeight() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView
				.getLayoutParams();
		// Sets the height to a quarter of the screen width plus vertical padding. For example,
		// 1080 px with 10 px top and bottom gives 290. The cast requires LinearLayout parameters.
		layoutParams.height = getResources().getDisplayMetrics().widthPixels
				/ 4 + gridView.getPaddingTop() + gridView.getPaddingBottom();
		gridView.setLayoutParams(layoutParams);
	}

	public void addSelectedBitmap(int requestCode, Bitmap bitmap) {
		// Other request codes are ignored.
		if (requestCode == 197) {
			final GridImageAdapterBean bean = new GridImageAdapterBean(
					activity, bitmap, 0);
			imageAdapter.addItem(bean);
			imageAdapter.notifyDataSetChanged();
		}
		
	}

	public void addSelectedPaths(final int requestCode,
			final ArrayList<String> paths,
			final ArrayList<Boolean> isCamera) {
		if (requestCode == 197
				&& paths != null && !paths.isEmpty()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Decoding runs on a new thread. Each bitmap is posted to the handler so the
					// adapter only changes on that thread. Null or recycled bitmaps are skipped
					// silently.
					uploadCount = paths.size();
					for (String path : paths) {
						if (StringUtils.isNotEmpty(path)) {
							Log.i("WDK", "path-" + path);
							final Bitmap bitmap = getActivityHelper()
									.loadBitmap(path);
							if (bitmap != null && !bitmap.isRecycled()) {
								handler.post(new Runnable() {

									@Override
									public void run() {
										addSelectedBitmap(requestCode, bitmap);
									}
								});
							}
						}
					}
					// Called once every decode has been queued. Posted additions may still be
					// pending at that point.
					getActivityHelper().dismissLoadingDialog();
				}
			}).start();
		}
	}

	public final void uploadImage(final GridImageAdapterBean bean, boolean hasImage,
			final com.c.a.d.e callback) {
		// With no bytes to send, nothing is uploaded and the callback is never called.
		if (bean == null || (bean.mBitmapData == null || bean.mBitmapData.length == 0)) {
			return;
		}
		
		getUploader().uploadBytes(bean.mBitmapData, uploadType,
				new com.c.a.d.e() {
					@Override
					public void a(String key,
							j info,
							JSONObject response) {
						// 上传成功，回调进行其他操作
						if (info.a()) {
							bean.mIsUploadSuccess = true;
							bean.mKey = key;
							if (callback != null) {
								callback.a(key, info, response);
							}
							if (imageAdapter != null) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										imageAdapter.notifyDataSetChanged();
									}
								});
							}
						}
					}
				}, new h(null, null, false, new com.c.a.d.f() {
					@Override
					public void a(String key, final double percent) {
						// Progress is stored on the bean on the handler's thread, then
						// invalidateViews redraws it.
						handler.post(new Runnable() {
							@Override
							public void run() {
								bean.mProgress = percent;
								gridView.invalidateViews();
							}
						});
					}

				},null));
	}

	public Resources getResources() {
		return activity.getResources();
	}

	public void addPicturesFromUrls(ArrayList<String> picUrls) {
		if (picUrls != null && !picUrls.isEmpty()) {
			for (String url : picUrls) {
				// Values not starting with "http" get cdnHost prefixed, and the key is derived
				// back from the full URL. One refresh is posted after all beans are added.
				if (StringUtils.isNotEmpty(url) && !url.startsWith("http")) {
					url = QiniuUploader.cdnHost + url;
				}
				String key = activity
						.getQiniuUploadHelper().toRelativeKey(url);
				final GridImageAdapterBean bean = new GridImageAdapterBean(activity,key, url, true);
				bean.mPicUrl = url;
				imageAdapter.addItem(bean);
			}
			activity.mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					imageAdapter.notifyDataSetChanged();
				}
			});
		}
	}
	
	public ActivityHelper getActivityHelper(){
		return activity.getActivityHelper();
	}
	
	public ArrayList<GridImageAdapterBean> getPictureBeans() {
		// The cast assumes getItems returns an ArrayList.
		final ArrayList<GridImageAdapterBean> beans = (ArrayList<GridImageAdapterBean>) imageAdapter
				.getItems();
		return beans;
	}

	public ArrayList<String> getPictureKeys() {
		final ArrayList<GridImageAdapterBean> beans = getPictureBeans();
		return getKeysFromBeans(beans);
	}
	
	public QiniuUploader getUploader() {
		return activity.getQiniuUploadHelper();
	}

}
