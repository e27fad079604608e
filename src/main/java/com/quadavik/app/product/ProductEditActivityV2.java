/*
 * Fills a product form from the optional detail JSON, lets the user change pictures, fields,
 * category, attributes, car models and intro, and sends everything with saveOrUpdateProduct.
 * productId decides the mode: above 0 the screen edits and shows delete, otherwise it publishes.
 * Pictures are uploaded through uploadPicture; for a saved product each add, removal and
 * main-picture change is also sent at once by updatePics, while a new product sends its pictures
 * inside save with the main one first. setCategory rebuilds the attribute fields, and save turns
 * them into the attributes JSON. The static helpers are also called from the intro editor and the
 * shop list.
 */
package com.quadavik.app.product;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c.a.b.j;
import com.c.a.d.e;
import com.quadavik.R;
import com.quadavik.app.listener.DecimalTextWatcher;
import com.quadavik.app.product.ddcar.CarModelsActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.ProductImageAdapter;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.cache.QiniuUploader;
import com.bellatro.client.android.dialog.CommonDialog;
import com.bellatro.client.android.entity.constant.FabricAndAutoPartsCode;
import com.bellatro.client.android.entity.constant.IndustryUniteCodeNew;
import com.bellatro.client.android.entity.constant.ProductFabricAndAutoPartsConstant;
import com.bellatro.client.android.entity.constant.ProductIndustryConstantNew;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a new product, or edits one given as its detail JSON (extra_product_json) and id
 * (extra_productId): pictures (uploaded, at most 8; a tap makes one the main picture), name, price,
 * unit, stock, category with its attributes, car models for auto parts, and the intro. Picture
 * changes of a saved product go to the server at once; the rest on save. A saved product can be deleted here.
 */
public class ProductEditActivityV2 extends AbstractBaseActivity {

	/**
	 * Request codes that tell the gallery, intro and car-model results apart in
	 * processGalleryPhotos and onActivityResult.
	 */
	static final int REQUEST_PICTURES = 301;
	static final int REQUEST_INTRO = 302;
	static final int REQUEST_CAR_MODELS = 303;
	/** Upload type of product pictures. */
	static final int UPLOAD_TYPE_PRODUCT = 3;

	/** Position of the picture shown as the product's main one. */
	public int mainImagePosition = 0;

	/**
	 * -1 when publishing a new product; the delete button, updatePics and save all test productId
	 * > 0.
	 */
	int productId;
	/**
	 * Picture URLs in display order, handed to imageAdapter; processGalleryPhotos keeps at most 8.
	 */
	final ArrayList<String> imagePaths = new ArrayList<String>();
	ProductImageAdapter imageAdapter;
	EditText nameInput;
	EditText priceInput;
	EditText unitInput;
	EditText storeInput;
	TextView categoryText;
	TextView carModelsText;
	TextView introText;
	LinearLayout attributesLayout;
	/**
	 * Chosen category code; while it is empty, save refuses.
	 */
	String categoryCode = "";
	String intro = "";
	String carModels = "";
	final ArrayList<EditText> attributeInputs = new ArrayList<EditText>();
	/**
	 * Saved attribute values from the product JSON, used by setCategory to prefill its fields; a
	 * new category pick clears them.
	 */
	JSONArray customAttributes = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_edit_v2);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		productId = getIntent().getIntExtra("extra_productId", -1);
		getNavigationBarHelper().titleText.setText(productId > 0 ? R.string.text_product_edit : R.string.text_product_publish);
		if (productId > 0) {
			getNavigationBarHelper().showRightText(getString(R.string.text_delete), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteProduct(ProductEditActivityV2.this, productId, new Runnable() {
						@Override
						public void run() {
							setResult(RESULT_OK);
							finish();
						}
					});
				}
			});
		}
		ProductIndustryConstantNew.initRawIndustry(this, false);
		ProductFabricAndAutoPartsConstant.initRawIndustry(this, false);
		// A missing extra parses as an empty object, so every field starts empty; bad JSON shows
		// an error and the form still opens empty.
		JSONObject result = JSONUtils.EMPTY_JSONOBJECT;
		try {
			String json = getIntent().getStringExtra("extra_product_json");
			result = JSONUtils.getJSONObject(new JSONObject(json != null ? json : "{}"), "Result", JSONUtils.EMPTY_JSONOBJECT);
		} catch (JSONException e) {
			getActivityHelper().showError(e);
		}
		nameInput = (EditText) findViewById(R.id.text_name);
		priceInput = (EditText) findViewById(R.id.edit_price);
		priceInput.addTextChangedListener(new DecimalTextWatcher(priceInput));
		unitInput = (EditText) findViewById(R.id.edit_unit);
		storeInput = (EditText) findViewById(R.id.edit_store);
		categoryText = (TextView) findViewById(R.id.text_category);
		attributesLayout = (LinearLayout) findViewById(R.id.layout_attributes);
		carModelsText = (TextView) findViewById(R.id.text_car_models);
		introText = (TextView) findViewById(R.id.text_intro);

		JSONObject basicInfo = JSONUtils.getJSONObject(result, "basicInfo", JSONUtils.EMPTY_JSONOBJECT);
		nameInput.setText(JSONUtils.getString(basicInfo, "name", ""));
		if (basicInfo.has("price")) {
			priceInput.setText(JSONUtils.getString(basicInfo, "price", ""));
		}
		unitInput.setText(JSONUtils.getString(basicInfo, "supportUnit", ""));
		storeInput.setText(JSONUtils.getString(basicInfo, "productStore", ""));
		// Read before setCategory below, which fills the attribute fields from it.
		customAttributes = JSONUtils.getJSONArray(basicInfo, "customAttributes", new JSONArray());
		carModels = JSONUtils.getString(basicInfo, "carModels", "");
		carModelsText.setText(carModels);
		// Intro and category go through their setters, so the intro label and attribute fields are
		// built the same way as after a later change.
		setIntro(JSONUtils.getString(basicInfo, "description", ""));
		setCategory(JSONUtils.getString(basicInfo, "productIUCodeN", ""));
		JSONArray picList = JSONUtils.getJSONArray(result, "picList", JSONUtils.EMPTY_JSONARRAY);
		for (int i = 0; i < picList.length(); i++) {
			JSONObject pic = picList.optJSONObject(i);
			// A picture entry may be an object with a url or a bare string; empty URLs are
			// skipped.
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
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a picture makes it the main one; a tap past the pictures opens the
				// gallery for the room left, so 5 pictures allow 3 more.
				if (position < imagePaths.size()) {
					setMainImage(position);
				} else {
					getActivityHelper().pickImagesFromGallery(REQUEST_PICTURES, 8 - imagePaths.size(), false);
				}
			}
		});
		categoryText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickCategory();
			}
		});
		introText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(ProductEditActivityV2.this, EditProductIntroActivity.class)
						.putExtra("extra_product_intro", intro), REQUEST_INTRO);
			}
		});
		carModelsText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(ProductEditActivityV2.this, CarModelsActivity.class)
						.putExtra("code_key", categoryCode).putExtra("categoryCode", categoryCode), REQUEST_CAR_MODELS);
			}
		});
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	void pickCategory() {
		final List<IndustryUniteCodeNew> categories = new ArrayList<IndustryUniteCodeNew>();
		// Only codes with a parent are offered, so top-level groups cannot be chosen.
		for (IndustryUniteCodeNew code : ProductIndustryConstantNew.ALL_INDUSTRIES) {
			if (StringUtils.isNotEmpty(code.parentIUCode)) {
				categories.add(code);
			}
		}
		new AlertDialog.Builder(this).setTitle(R.string.text_purchase_category)
				.setItems(categories.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The old category's saved values are dropped so the new fields start
						// empty.
						customAttributes = new JSONArray();
						setCategory(categories.get(which).iuCode);
					}
				}).show();
	}

	/** Shows the category and the attribute fields its dynamic attributes name, with their values. */
	void setCategory(String iuCode) {
		categoryCode = iuCode;
		IndustryUniteCodeNew code = ProductIndustryConstantNew.getIndustryUniteCode(iuCode);
		// An unknown code shows the raw code as its name.
		categoryText.setText(code != null ? code.name : iuCode);
		attributesLayout.removeAllViews();
		attributeInputs.clear();
		FabricAndAutoPartsCode attributes = ProductFabricAndAutoPartsConstant.getFabricAndAutoPartsCode(iuCode);
		// With no attribute definition for the code, no fields are added.
		if (attributes != null) {
			for (FabricAndAutoPartsCode.FabricAndAutoParts attribute : attributes.fabricAutoparts) {
				EditText input = new EditText(this);
				input.setHint(attribute.paramName + "：" + attribute.placeHolder);
				// The tag keeps the attribute name so save can pair it with the typed value.
				input.setTag(attribute.paramName);
				for (int i = 0; i < customAttributes.length(); i++) {
					JSONObject saved = customAttributes.optJSONObject(i);
					// A saved value is matched by paramName; if several match, the last one wins.
					if (saved != null && attribute.paramName.equals(saved.optString("paramName"))) {
						input.setText(saved.optString("paramValue"));
					}
				}
				attributesLayout.addView(input);
				attributeInputs.add(input);
			}
		}
		// 汽配（11 开头）的商品选择适用车型
		carModelsText.setVisibility(iuCode.startsWith("11") ? View.VISIBLE : View.GONE);
	}

	void setIntro(String text) {
		intro = text;
		// Each image tag shows as a placeholder text; the lazy .*? stops at the first />, so a<img
		// src="u"/>b becomes a, the placeholder, then b, and two tags become two placeholders.
		introText.setText(text.replaceAll("<img src=.*?/>", getString(R.string.text_intro_picture)));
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
		// A removal may leave mainImagePosition past the end; it then falls back to the first
		// picture before the change is sent.
		if (mainImagePosition >= imagePaths.size()) {
			mainImagePosition = 0;
		}
		// Sends the URL as deleted, with no additions and no new front picture.
		updatePics(new JSONArray(), new JSONArray().put(imageUrl), null);
	}

	void setMainImage(int position) {
		mainImagePosition = position;
		imageAdapter.notifyDataSetChanged();
		// Both the main picture's URL and its index go to the server.
		updatePics(new JSONArray(), new JSONArray(), imagePaths.get(position));
	}

	/** Sends a picture change of a saved product; a new one keeps its pictures until it is saved. */
	void updatePics(JSONArray added, JSONArray deleted, String frontPicUrl) {
		// Unsaved products keep changes locally; save sends their pictures.
		if (productId <= 0) {
			return;
		}
		// Only errors are handled, and they are shown on the main thread.
		getAppService().updateProductPics(productId, added, new JSONArray(), deleted, "android", frontPicUrl,
				mainImagePosition, new CallbackProxy<JSONObject>() {

					@Override
					public void onError(final Exception e) {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								getActivityHelper().showError(e);
							}
						});
					}
				});
	}

	/** Uploads each picked picture and adds it to the grid once it is stored. */
	@Override
	public void processGalleryPhotos(int requestCode, ArrayList<String> pathList, ArrayList<Boolean> isOriginalPictureList) {
		if (requestCode != REQUEST_PICTURES) {
			return;
		}
		for (String path : pathList) {
			uploadPicture(this, path, new UrlCallback() {
				@Override
				public void onUploaded(String url) {
					// Uploads can finish in any order, so the cap of 8 is checked again as each
					// one arrives; uploads past it are not added.
					if (imagePaths.size() < 8) {
						imagePaths.add(url);
						imageAdapter.notifyDataSetChanged();
						updatePics(new JSONArray().put(url), new JSONArray(), null);
					}
				}
			});
		}
	}

	/** Gets the address of an uploaded picture. */
	interface UrlCallback {
		void onUploaded(String url);
	}

	/** Uploads a picture file as a product picture; a failure shows a tip. */
	static void uploadPicture(final AbstractBaseActivity activity, String path, final UrlCallback callback) {
		try {
			// The whole file is read into memory and uploaded as a product picture; a read failure
			// lands in the catch below and shows an error.
			activity.getQiniuUploadHelper().uploadBytes(Files.readAllBytes(new File(path).toPath()), UPLOAD_TYPE_PRODUCT, new e() {
				@Override
				public void a(String key, j info, JSONObject response) {
					if (info.a()) {
						// One branch builds the picture's address from cdnHost and the returned
						// key and passes it to callback; the other shows the upload-failure toast.
						callback.onUploaded(QiniuUploader.cdnHost + key);
					} else {
						activity.getActivityHelper().showToast(R.string.text_upload_failure);
					}
				}
			}, null);
		} catch (Exception ex) {
			activity.getActivityHelper().showError(ex);
		}
	}

	/** Asks, then deletes a product of mine from my store; onDeleted runs on the main thread once it is gone. */
	static void deleteProduct(final AbstractBaseActivity activity, final int productId, final Runnable onDeleted) {
		new CommonDialog(activity).setMessage(R.string.confirm_delete)
				.setNegativeButton(R.string.text_cancel, ActivityHelper.CANCEL_LISTENER)
				.setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.getAppService().deleteProducts(productId, null, new CallbackProxy<JSONObject>() {
							@Override
							public void onFinish(JSONObject data, CacheOptions options) throws Exception {
								JSONObject message = JSONUtils.getJSONObject(data, "Message", JSONUtils.EMPTY_JSONOBJECT);
								// Any level other than success shows the server's message, and
								// onDeleted never runs.
								if (!"success".equals(JSONUtils.getString(message, "Level", ""))) {
									activity.getActivityHelper().handleMessageObject(message);
									return;
								}
								activity.getActivityHelper().showToast(R.string.text_delete_ok);
								// onDeleted is posted to the activity's handler, so it may touch
								// views.
								activity.mHandler.post(onDeleted);
							}

							@Override
							public void onError(Exception e) {
								activity.getActivityHelper().showError(e);
							}
						});
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful returns with data are used; a cancelled intro or car-model screen keeps
		// the current values.
		if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_INTRO) {
			setIntro(data.getStringExtra("extra_product_intro"));
		} else if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CAR_MODELS) {
			carModels = data.getStringExtra("extra_car_models");
			carModelsText.setText(carModels);
		}
	}

	void save() {
		String name = nameInput.getText().toString().trim();
		String price = priceInput.getText().toString().trim();
		// Name, price and category are required; everything else may be empty.
		if (StringUtils.isEmpty(name) || StringUtils.isEmpty(price) || StringUtils.isEmpty(categoryCode)) {
			getActivityHelper().showToast(R.string.text_product_incomplete);
			return;
		}
		JSONObject product = new JSONObject();
		JSONArray attributes = new JSONArray();
		try {
			if (productId > 0) {
				product.put("id", productId);
			}
			product.put("name", name);
			product.put("price", Double.parseDouble(price));
			product.put("supportUnit", unitInput.getText().toString().trim());
			// Empty stock becomes 0; text that is not a whole number throws, lands in the catch,
			// and nothing is sent.
			product.put("productStore", StringUtils.isEmpty(storeInput.getText().toString()) ? 0
					: Integer.parseInt(storeInput.getText().toString().trim()));
			product.put("productIUCodeN", categoryCode);
			product.put("description", intro);
			product.put("carModels", carModels);
			// A saved product's pictures already went up through updatePics, so only a new product
			// sends pics.
			if (productId <= 0) {
				JSONArray pics = new JSONArray();
				for (int i = 0; i < imagePaths.size(); i++) {
					// Rotates the list so the main picture comes first: with 3 pictures and
					// mainImagePosition 1 the order is 1, 2, 0. With no pictures the loop does not
					// run.
					pics.put(imagePaths.get((i + mainImagePosition) % imagePaths.size()));
				}
				product.put("pics", pics);
			}
			for (EditText input : attributeInputs) {
				// Each attribute field becomes a paramName and paramValue pair; the array is sent
				// as a JSON string.
				attributes.put(new JSONObject().put("paramName", input.getTag()).put("paramValue", input.getText().toString().trim()));
			}
		} catch (Exception e) {
			getActivityHelper().showError(e);
			return;
		}
		getActivityHelper().showProgressDialog(R.string.text_submiting);
		getAppService().saveOrUpdateProduct(product, "android", 0, null, attributes.toString(), new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				getActivityHelper().dismissProgressDialog();
				JSONObject message = JSONUtils.getJSONObject(data, "Message", JSONUtils.EMPTY_JSONOBJECT);
				if (!"success".equals(JSONUtils.getString(message, "Level", ""))) {
					getActivityHelper().handleMessageObject(message);
					return;
				}
				// Uses the server's productId when present, otherwise the id being edited.
				int savedId = JSONUtils.getInt(JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT), "productId", productId);
				startActivity(new Intent(ProductEditActivityV2.this, ProductPublishSuccessActivity.class)
						.putExtra("extra_productId", savedId).putExtra("extra_is_edit", productId > 0));
				// RESULT_OK tells the caller the product changed.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().dismissProgressDialog();
				getActivityHelper().showError(e);
			}
		});
	}
}
