/*
 * Collects the data for a verification request. onCreate prefills name, company and job from the
 * current user, fills the industry spinner with ImproveRegistUserInfoActivity's adapter and makes
 * a tap on the card image start the camera. processCropPhoto receives the cropped picture, keeps
 * it as JPEG bytes and shows it. submit insists on the three texts and a photo, then sends them
 * with an industry code to applyVerification behind a progress dialog. The reply's Message.Level
 * decides between closing and showing Message.Tips.
 */
package com.quadavik.app.me.auth;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;
import com.quadavik.app.reg.ImproveRegistUserInfoActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * VIP ("V") verification: name, company, job, industry and a photo of the user's name card go to
 * the server for review. Leaving asks first.
 */
public class UserAuthActivity extends AbstractBaseActivity {

	/**
	 * Passed to startCamera; processCropPhoto never checks requestCode, so any cropped photo that
	 * arrives becomes the card.
	 */
	static final int REQUEST_CARD_PHOTO = 41;

	EditText nameInput;
	EditText companyInput;
	EditText jobInput;
	Spinner industrySpinner;
	ImageView cardImage;
	/** The name card photo as JPEG, once taken. */
	byte[] cardBytes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_auth);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_user_auth);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().leftButton.setOnClickListener(new UserAuthActivity$2(this));
		nameInput = (EditText) findViewById(R.id.card_no);
		companyInput = (EditText) findViewById(R.id.auth_company);
		jobInput = (EditText) findViewById(R.id.auth_job);
		industrySpinner = (Spinner) findViewById(R.id.auth_industry);
		cardImage = (ImageView) findViewById(R.id.auth_card_image);
		nameInput.setText(getCurrentUser().chineseName);
		companyInput.setText(getCurrentUser().company);
		jobInput.setText(getCurrentUser().job);
		industrySpinner.setAdapter(ImproveRegistUserInfoActivity.industryAdapter(this));
		cardImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivityHelper().startCamera(REQUEST_CARD_PHOTO, 0, 0);
			}
		});
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	@Override
	public void processCropPhoto(int requestCode, Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 90 JPEG; a retaken photo replaces both cardBytes and the preview.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		cardBytes = out.toByteArray();
		cardImage.setImageBitmap(bitmap);
	}

	void submit() {
		String name = nameInput.getText().toString().trim();
		String company = companyInput.getText().toString().trim();
		String job = jobInput.getText().toString().trim();
		// Texts count as empty after trimming, and cardBytes stays null until the first photo has
		// been cropped.
		if (StringUtils.isEmpty(name) || StringUtils.isEmpty(company) || StringUtils.isEmpty(job) || cardBytes == null) {
			getActivityHelper().showToast(R.string.text_user_auth_incomplete);
			return;
		}
		IndustryUniteCode industry = (IndustryUniteCode) industrySpinner.getSelectedItem();
		getActivityHelper().showProgressDialog(R.string.text_submiting);
		// A null selection, as with an empty adapter, falls back to the user's personIUCode.
		getAppService().applyVerification(industry == null ? getCurrentUser().personIUCode : industry.iuCode, name, company, job, cardBytes,
				new CallbackProxy<JSONObject>() {
					@Override
					public void onFinish(JSONObject json, CacheOptions options) throws Exception {
						getActivityHelper().dismissProgressDialog();
						// A reply without Message reads as an empty object, whose Level is "" and
						// so not success; the toast then shows Tips, which may also be "".
						JSONObject message = JSONUtils.getJSONObject(json, "Message", JSONUtils.EMPTY_JSONOBJECT);
						if ("success".equals(JSONUtils.getString(message, "Level", ""))) {
							getActivityHelper().showToast(R.string.text_user_auth_submitted);
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							});
						} else {
							getActivityHelper().showToast(JSONUtils.getString(message, "Tips", ""));
						}
					}

					@Override
					public void onError(Exception e) {
						// Both callbacks dismiss the progress dialog first, so it closes on every
						// outcome.
						getActivityHelper().dismissProgressDialog();
						getActivityHelper().showError(e);
					}
				});
	}
}
