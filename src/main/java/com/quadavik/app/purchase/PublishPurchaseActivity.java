/*
 * Collects a purchase's fields, uploads any new pictures and sends the whole purchase in one
 * deploy call. onCreate fills defaults from the current user (city and phone), overwrites them
 * from extra_purchase_obj when present, and wires the category, craft and ingredient pickers. The
 * picked category is kept in category, while the picked crafts and ingredients live in the gongyi
 * and chengfen arrays, which the pickers edit in place and uploadThenDeploy sends as they are.
 * Submitting checks the required fields, shows a progress dialog and enters uploadThenDeploy,
 * whose deploy callback dismisses that dialog.
 */
package com.quadavik.app.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.adapter.bean.GridImageAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.PictureGridHelper;
import com.bellatro.client.android.entity.constant.IndustryUniteCodeNew;
import com.bellatro.client.android.entity.constant.ProductIndustryConstantNew;
import com.bellatro.client.android.service.CallbackProxy;
import com.c.a.b.j;
import com.c.a.d.e;
import com.quadavik.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a purchase: category, product, brand, quantity, unit, process, composition, pictures,
 * phone and description. With extra_purchase_obj the fields start from that purchase, to publish it again
 * (extra_is_redeploypurchase).
 */
public class PublishPurchaseActivity extends AbstractBaseActivity {

	private EditText productInput;
	private EditText countInput;
	private EditText unitInput;
	private EditText brandInput;
	private EditText telInput;
	private EditText descriptionInput;
	private TextView categoryText;
	private TextView gongyiText;
	private TextView chengfenText;
	private String category;
	/**
	 * gongyi and chengfen are final, so the pickers and uploadThenDeploy always share these same
	 * arrays; pickNames empties them in place rather than replacing them.
	 */
	private final JSONArray gongyi = new JSONArray();
	private final JSONArray chengfen = new JSONArray();
	/**
	 * Starts as the user's city and is replaced by a copied purchase's city; it is sent with the
	 * deploy but shown in no field here.
	 */
	private String city;
	private PictureGridHelper pictureHelper;
	/** Upload type of purchase pictures. */
	static final int UPLOAD_TYPE_PURCHASE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_publish_purchase);
		super.onCreate(savedInstanceState);
		boolean redeploy = getIntent().getBooleanExtra("extra_is_redeploypurchase", false);
		getNavigationBarHelper().titleText.setText(redeploy ? R.string.text_redeploy_purchase : R.string.text_publish_purchase);
		getNavigationBarHelper().showBackButton();
		ProductIndustryConstantNew.initRawIndustry(this, false);
		productInput = (EditText) findViewById(R.id.product_name);
		countInput = (EditText) findViewById(R.id.purchase_count);
		unitInput = (EditText) findViewById(R.id.unit);
		brandInput = (EditText) findViewById(R.id.brand);
		telInput = (EditText) findViewById(R.id.tel);
		descriptionInput = (EditText) findViewById(R.id.description);
		categoryText = (TextView) findViewById(R.id.category);
		gongyiText = (TextView) findViewById(R.id.gongyi);
		chengfenText = (TextView) findViewById(R.id.chengfen);
		city = getCurrentUser().city;
		pictureHelper = new PictureGridHelper(this, UPLOAD_TYPE_PURCHASE, false);
		// The user's phone is the default contact; a copied purchase replaces it with its own
		// contact phone below.
		telInput.setText(getCurrentUser().mobilePhone);
		PurchaseAdapterBean purchase = (PurchaseAdapterBean) getIntent().getSerializableExtra("extra_purchase_obj");
		if (purchase != null) {
			productInput.setText(purchase.mProductName);
			countInput.setText(StringUtils.doubleTrans(purchase.mPurchaseCount));
			unitInput.setText(purchase.mUnit);
			brandInput.setText(purchase.mBrand);
			telInput.setText(purchase.mContactTel);
			descriptionInput.setText(purchase.mDescription);
			// setCategory looks the code up only for display, so a copied code that is missing
			// from the table still shows as its raw text.
			setCategory(purchase.mCategory);
			// The copied craft and ingredient texts are split back into the arrays, so the pickers
			// open with those names checked.
			setNames(gongyi, gongyiText, purchase.mCraft);
			setNames(chengfen, chengfenText, purchase.mIngredient);
			city = purchase.mCity;
			pictureHelper.addPicturesFromUrls(purchase.mPicList);
		}
		categoryText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final List<IndustryUniteCodeNew> categories = new ArrayList<IndustryUniteCodeNew>();
				for (IndustryUniteCodeNew code : ProductIndustryConstantNew.ALL_INDUSTRIES) {
					// Only codes with a parent are offered, so top-level entries cannot be picked
					// as the category.
					if (StringUtils.isNotEmpty(code.parentIUCode)) {
						categories.add(code);
					}
				}
				new AlertDialog.Builder(PublishPurchaseActivity.this).setTitle(R.string.text_purchase_category)
						.setItems(categories.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// which indexes the filtered list, not ALL_INDUSTRIES.
								setCategory(categories.get(which).iuCode);
							}
						}).show();
			}
		});
		gongyiText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickNames(R.string.text_purchase_gongyi, ProductIndustryConstantNew.ALL_CRAFT, gongyi, gongyiText);
			}
		});
		chengfenText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickNames(R.string.text_purchase_chengfen, ProductIndustryConstantNew.ALL_INGREDIENT, chengfen, chengfenText);
			}
		});
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Category, product name and quantity are required; brand, unit, phone,
				// description and pictures may be empty. Inputs are trimmed first, so a field
				// holding only spaces counts as empty.
				if (StringUtils.isEmpty(category) || StringUtils.isEmpty(text(productInput)) || StringUtils.isEmpty(text(countInput))) {
					getActivityHelper().showToast(R.string.text_publish_purchase_incomplete);
					return;
				}
				getActivityHelper().showProgressDialog(R.string.text_submiting);
				uploadThenDeploy();
			}
		});
	}

	/** Uploads the pictures not uploaded yet, one after another, then publishes with their keys. */
	void uploadThenDeploy() {
		// Each pass starts an upload for the first bean that has bitmap data and is not flagged
		// uploaded, then returns. The listener given to uploadImage calls this method again, which
		// scans from the start. Beans without bitmap data, such as pictures added from URLs, are
		// never uploaded here. The deploy runs only on a pass that finds no such bean; if each
		// upload flags its bean, three new pictures take four passes: three uploads, then the
		// deploy.
		for (final GridImageAdapterBean bean : pictureHelper.getPictureBeans()) {
			if (bean.mBitmapData != null && !bean.mIsUploadSuccess) {
				pictureHelper.uploadImage(bean, true, new e() {
					@Override
					public void a(String key, j info, JSONObject response) {
						uploadThenDeploy();
					}
				});
				return;
			}
		}
		// The picture keys, crafts and ingredients go as JSON arrays; the texts are the trimmed
		// field values.
		getAppService().deployPurchase(category, text(productInput), text(brandInput), text(countInput), text(unitInput),
						text(descriptionInput), city, text(telInput), new JSONArray(pictureHelper.getPictureKeys()), gongyi, chengfen,
						new CallbackProxy<JSONObject>() {
							@Override
							public void onFinish(JSONObject json, CacheOptions options) throws Exception {
								getActivityHelper().dismissProgressDialog();
								getActivityHelper().showToast(R.string.text_publish_purchase_success);
								// RESULT_OK is set before the dialog, so the caller sees it
								// whenever this screen finishes.
								setResult(RESULT_OK);
								// The published purchase may be pushed to its potential sellers (精准推送); the screen closes either way.
								final int purchaseId = com.bellatro.android.util.JSONUtils.getInt(json.optJSONObject("Result"), "purchaseId", 0);
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										com.bellatro.client.android.dialog.AccuratePushSuccessDialog dialog = new com.bellatro.client.android.dialog.AccuratePushSuccessDialog(
												PublishPurchaseActivity.this, purchaseId, 2, null);
										// finish waits for the dialog's dismissal, so the screen
										// stays until the user closes the dialog.
										dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
											@Override
											public void onDismiss(android.content.DialogInterface d) {
												finish();
											}
										});
										dialog.show();
									}
								});
							}

							@Override
							public void onError(Exception e) {
								// On failure the progress dialog closes too, but the screen stays
								// with its fields, so the user can submit again.
								getActivityHelper().dismissProgressDialog();
								getActivityHelper().showError(e);
							}
						});
	}

	@Override
	public void processGalleryPhotos(int requestCode, ArrayList<String> pathList, ArrayList<Boolean> isOriginalPictureList) {
		// Gallery results go straight to the picture grid, together with the request code that
		// asked for them.
		pictureHelper.addSelectedPaths(requestCode, pathList, isOriginalPictureList);
	}

	void setCategory(String iuCode) {
		// An unknown code still becomes the category; only the label falls back to the raw code.
		IndustryUniteCodeNew code = ProductIndustryConstantNew.getIndustryUniteCode(iuCode);
		category = iuCode;
		categoryText.setText(code != null ? code.name : iuCode);
	}

	/** Fills names from a text joined with "、", as PurchaseAdapterBean joins them. */
	private static void setNames(JSONArray names, TextView view, String joined) {
		if (StringUtils.isNotEmpty(joined)) {
			// Appends without clearing, so it suits only the first fill in onCreate. For example,
			// "A、B" adds "A" and "B", and the label shows "A、B" unchanged.
			for (String name : joined.split("、")) {
				names.put(name);
			}
		}
		view.setText(joined);
	}

	void pickNames(int titleId, List<IndustryUniteCodeNew> codes, final JSONArray names, final TextView view) {
		// Items are the codes' texts. An item starts checked when its text equals any name already
		// picked; for example, names ["B"] over items A, B, C checks only B.
		final CharSequence[] items = codes.toArray(new CharSequence[0]);
		final boolean[] checked = new boolean[items.length];
		for (int i = 0; i < items.length; i++) {
			for (int j = 0; j < names.length(); j++) {
				checked[i] |= items[i].toString().equals(names.optString(j));
			}
		}
		new AlertDialog.Builder(this).setTitle(titleId).setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				// Toggles change only the local array; names stay as they were until OK, so
				// cancelling discards the toggles.
				checked[which] = isChecked;
			}
		}).setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				StringBuilder joined = new StringBuilder();
				// Emptied element by element because names is the shared final array, so gongyi or
				// chengfen keep their identity.
				while (names.length() > 0) {
					names.remove(0);
				}
				// Rebuilt in item order, not in tap order. With A and C checked, the array is
				// ["A","C"] and the label "A、C"; with nothing checked, both the array and the
				// label are empty.
				for (int i = 0; i < items.length; i++) {
					if (checked[i]) {
						names.put(items[i].toString());
						joined.append(joined.length() > 0 ? "、" : "").append(items[i]);
					}
				}
				view.setText(joined);
			}
		}).show();
	}

	private static String text(EditText editText) {
		// Trimmed, so the required-field check and the sent values ignore surrounding spaces.
		return editText.getText().toString().trim();
	}
}
