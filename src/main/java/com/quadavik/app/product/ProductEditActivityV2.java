package com.quadavik.app.product;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.ProductImageAdapter;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * Edits a product's pictures. The product comes as its detail JSON (extra_product_json) and id
 * (extra_productId); a deleted picture is removed on the server at once.
 */
public class ProductEditActivityV2 extends AbstractBaseActivity {

	/** Position of the picture shown as the product's main one. */
	public int mainImagePosition = 0;

	int productId;
	final ArrayList<String> imagePaths = new ArrayList<String>();
	ProductImageAdapter imageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_edit_v2);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_product_edit);
		productId = getIntent().getIntExtra("extra_productId", -1);
		JSONObject result = JSONUtils.EMPTY_JSONOBJECT;
		try {
			String json = getIntent().getStringExtra("extra_product_json");
			result = JSONUtils.getJSONObject(new JSONObject(json != null ? json : "{}"), "Result", JSONUtils.EMPTY_JSONOBJECT);
		} catch (JSONException e) {
			getActivityHelper().showError(e);
		}
		JSONObject basicInfo = JSONUtils.getJSONObject(result, "basicInfo", JSONUtils.EMPTY_JSONOBJECT);
		((TextView) findViewById(R.id.text_name)).setText(JSONUtils.getString(basicInfo, "name", ""));
		JSONArray picList = JSONUtils.getJSONArray(result, "picList", JSONUtils.EMPTY_JSONARRAY);
		for (int i = 0; i < picList.length(); i++) {
			JSONObject pic = picList.optJSONObject(i);
			String url = pic != null ? JSONUtils.getString(pic, "url", "") : picList.optString(i);
			if (url.length() > 0) {
				imagePaths.add(url);
			}
		}
		GridView grid = (GridView) findViewById(R.id.grid);
		imageAdapter = new ProductImageAdapter(this, this, grid);
		imageAdapter.setImagePaths(imagePaths);
		imageAdapter.setDeleteListener(new ProductEditActivityV2$1(this));
		grid.setAdapter(imageAdapter);
	}

	/** Thumbnails are not kept here; the adapter then loads the picture itself. */
	public Bitmap getThumbnail(String path) {
		return null;
	}

	/** Shows a picture from the device. */
	public void loadLocalImage(Object tag, String path, SimpleDraweeView view) {
		FrescoHelper.loadUri(view, Uri.fromFile(new File(path)));
	}

	/** The picture at imageUrl was deleted from the list: delete it on the server too. */
	void handleImageClick(String imageUrl) throws JSONException {
		if (mainImagePosition >= imagePaths.size()) {
			mainImagePosition = 0;
		}
		class DeletePicCallback extends CallbackProxy<JSONObject> {

			@Override
			public void onError(final Exception e) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						getActivityHelper().showError(e);
					}
				});
			}
		}
		getAppService().updateProductPics(productId, new JSONArray(), new JSONArray(), new JSONArray().put(imageUrl),
				"android", null, mainImagePosition, new DeletePicCallback());
	}
}
