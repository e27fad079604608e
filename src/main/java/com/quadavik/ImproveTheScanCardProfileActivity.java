/*
 * Shows a scanned name card from the intent in editable fields and saves the edits to the server.
 * onCreate fills name, company, job, mobile and email from the card and puts the save action in
 * the nav bar. save() checks the name, copies the trimmed fields back into the same card object
 * and sends its JSON. On success it answers RESULT_OK and closes.
 */
package com.quadavik;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.NameCardAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

/**
 * A name card (extra_nameCard) to complete and save; the card image opens in
 * HandlerNameCardImageActivity.
 */
public class ImproveTheScanCardProfileActivity extends AbstractBaseActivity {

	NameCardAdapterBean nameCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_scan_card_profile);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_scan_card_profile);
		getNavigationBarHelper().showBackButton();
		nameCard = (NameCardAdapterBean) getIntent().getSerializableExtra("extra_nameCard");
		// Without a card the screen closes at once, so save() never runs against a null card.
		if (nameCard == null) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.name)).setText(nameCard.mChineseName);
		((TextView) findViewById(R.id.company)).setText(nameCard.mCompany);
		((TextView) findViewById(R.id.job)).setText(nameCard.mJob);
		((TextView) findViewById(R.id.mobile)).setText(nameCard.mMobilePhone);
		((TextView) findViewById(R.id.email)).setText(nameCard.mEmailAddress);
		findViewById(R.id.card_image).setOnClickListener(new ImproveTheScanCardProfileActivity$25(this));
		getNavigationBarHelper().showRightText(getString(R.string.text_save_card), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	/** Saves the edited fields to the server's card. */
	void save() {
		// The name is trimmed first, so a name of only spaces is refused like an empty one; no
		// other field is checked.
		if (text(R.id.name).length() == 0) {
			getActivityHelper().showToast(getString(R.string.text_input_n_can_not_be_empty, getString(R.string.hint_basic_information_name)));
			return;
		}
		nameCard.mChineseName = text(R.id.name);
		nameCard.mCompany = text(R.id.company);
		nameCard.mJob = text(R.id.job);
		nameCard.mMobilePhone = text(R.id.mobile);
		nameCard.mEmailAddress = text(R.id.email);
		getActivityHelper().showLoading(R.string.text_loading);
		getAppService().updateCards(nameCard.toJson(), new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
				getActivityHelper().hideLoading();
				// A missing Message falls back to an empty object, so its Level reads as "" and
				// the save counts as done; only a Level exactly "error", case included, is shown
				// as a failure.
				JSONObject message = JSONUtils.getJSONObject(response, "Message", JSONUtils.EMPTY_JSONOBJECT);
				if ("error".equals(JSONUtils.getString(message, "Level", ""))) {
					getActivityHelper().handleMessageObject(message);
					return;
				}
				// The toast, the RESULT_OK for the caller and finish run through mHandler, after
				// hideLoading has already run in the callback.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						getActivityHelper().showToast(R.string.text_card_saved);
						setResult(RESULT_OK);
						finish();
					}
				});
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().hideLoading();
				getActivityHelper().handleError(e);
			}
		});
	}

	private String text(int id) {
		return ((TextView) findViewById(id)).getText().toString().trim();
	}
}
