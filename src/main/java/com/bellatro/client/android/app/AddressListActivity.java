/*
 * Loads the user's delivery addresses through the app service and shows them in a list. Each
 * answer fills two lists in the same order: the service's RecepientAdapterBean entries and an
 * AddressModel made from each one, which the adapter displays. Adding, editing and deleting go
 * through dialogs to the matching service call, and DoneCallback reloads the whole list when the
 * call succeeds. In choosing mode, a tapped row's AddressModel is matched back to its recipient by
 * position, so the two lists must stay in step.
 */
package com.bellatro.client.android.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AddressAdapter;
import com.bellatro.client.android.adapter.bean.AddressModel;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.dialog.CommonDialog;
import com.bellatro.client.android.entity.constant.CityAreaConstant;
import com.bellatro.client.android.entity.constant.CityAreaConstant.CityArea;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.ArrayList;

import main.com.bellatro.order_lib.adapter.bean.RecepientAdapterBean;
import main.com.bellatro.order_lib.model.RecipientModel;

/**
 * 收货地址: the user's delivery addresses. The button adds one, a row's edit button changes it, a
 * long press deletes it. Opened with "extra_choose" (from order confirmation) a tapped row is
 * posted as the RecipientModel to deliver to and the screen closes.
 */
public class AddressListActivity extends AbstractBaseActivity implements View.OnClickListener {

	/**
	 * addresses and recipients are parallel lists, filled together in loadAddresses, so the same
	 * index names the same entry in both; the row-tap listener relies on this.
	 */
	private final ArrayList<AddressModel> addresses = new ArrayList<AddressModel>();
	private final ArrayList<RecepientAdapterBean> recipients = new ArrayList<RecepientAdapterBean>();
	private AddressAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_address_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.address_title);
		// Loads the city area data that the form's district list and its getCityArea lookups read.
		CityAreaConstant.initRawCityArea(this, false);
		// Three listeners: row tap, edit button and long press. A row carries its AddressModel as
		// the tag under R.id.text, and the edit button carries it as its plain tag.
		adapter = new AddressAdapter(this, addresses, new View.OnClickListener() {
			@Override
			public void onClick(View row) {
				// Without the extra, a row tap does nothing; only the edit button and a long press
				// act.
				if (getIntent().getBooleanExtra("extra_choose", false)) {
					// Finds the row's AddressModel in addresses, takes the recipient at the same
					// position, and posts it on the default bus for whichever screen subscribes.
					EventBus.getDefault().post(new RecipientModel(recipients.get(addresses.indexOf(row.getTag(R.id.text)))));
					finish();
				}
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View edit) {
				showForm((AddressModel) edit.getTag());
			}
		}, new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View row) {
				confirmDelete((AddressModel) row.getTag(R.id.text));
				return true;
			}
		});
		((ListView) findViewById(R.id.address_list)).setAdapter(adapter);
		findViewById(R.id.address_add).setOnClickListener(this);
		loadAddresses();
	}

	private void loadAddresses() {
		// The lists are changed only inside the runnable posted to mHandler, which was created
		// with the activity, so the adapter never reads them half-filled.
		getAppService().loadRecepients(new CallbackProxy<ApiResponse>() {
			@Override
			public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
				// On failure the lists already shown stay as they are.
				if (!response.isSuccess()) {
					getActivityHelper().showErrorMessage(response, R.string.order_recipient_load_failed);
					return;
				}
				// A missing "list" falls back to an empty array, so the screen then shows no
				// addresses.
				final ArrayList<RecepientAdapterBean> list = RecepientAdapterBean.convertData(
						JSONUtils.getJSONArray(response.data, "list", JSONUtils.EMPTY_JSONARRAY));
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						recipients.clear();
						recipients.addAll(list);
						addresses.clear();
						// Builds an AddressModel for each recipient, keeping the same position.
						// For example, a recipient with recepientID 12 at index 0 becomes address
						// id 12 at index 0.
						for (RecepientAdapterBean r : list) {
							AddressModel address = new AddressModel();
							address.id = r.recepientID;
							address.consignee = r.name;
							address.telephone = r.mobile;
							address.area = r.areaID;
							address.detailAddress = r.detail;
							addresses.add(address);
						}
						adapter.notifyDataSetChanged();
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
	public void onClick(View v) {
		showForm(null);
	}

	/**
	 * The form for a new address (null) or for changing one; the district is one of the areas'
	 * third level.
	 */
	private void showForm(final AddressModel address) {
		View form = getLayoutInflater().inflate(R.layout.dialog_address_edit, null);
		final EditText nameEdit = (EditText) form.findViewById(R.id.address_name);
		final EditText mobileEdit = (EditText) form.findViewById(R.id.address_mobile);
		final EditText detailEdit = (EditText) form.findViewById(R.id.address_detail);
		final Spinner areaSpinner = (Spinner) form.findViewById(R.id.address_area);
		final ArrayList<CityArea> districts = new ArrayList<CityArea>();
		// Keeps only third-level areas: an area whose parent exists and whose parent itself has a
		// non-zero parentID. A city's parent is a province with parentID 0, so the city is
		// dropped; a district's parent is a city, so the district is kept.
		for (CityArea area : CityAreaConstant.ALL_CITIES) {
			CityArea city = CityAreaConstant.getCityArea(area.parentID);
			if (city != null && city.parentID != 0) {
				districts.add(area);
			}
		}
		areaSpinner.setAdapter(new ArrayAdapter<CityArea>(this, android.R.layout.simple_spinner_item, districts));
		if (address != null) {
			nameEdit.setText(address.consignee);
			mobileEdit.setText(address.telephone);
			detailEdit.setText(address.detailAddress);
			// If the saved area is not among the districts, indexOf gives -1. The max turns that
			// into 0, so the first district is shown and is saved unless it is changed.
			areaSpinner.setSelection(Math.max(0, districts.indexOf(CityAreaConstant.getCityArea(address.area))));
		}
		new AlertDialog.Builder(this).setTitle(address == null ? R.string.address_add : R.string.address_edit).setView(form)
				.setNegativeButton(R.string.text_cancel, ActivityHelper.CANCEL_LISTENER)
				.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AddressModel edited = new AddressModel();
						// A new address gets id 0. Whether addRecipient or updateRecipient runs
						// depends on whether address was null, not on this id.
						edited.id = address == null ? 0 : address.id;
						edited.consignee = nameEdit.getText().toString().trim();
						edited.telephone = mobileEdit.getText().toString().trim();
						edited.detailAddress = detailEdit.getText().toString().trim();
						CityArea area = (CityArea) areaSpinner.getSelectedItem();
						// With nothing selected, the area is saved as 0.
						edited.area = area == null ? 0 : area.areaID;
						if (address == null) {
							getAppService().addRecipient(edited, new DoneCallback());
						} else {
							getAppService().updateRecipient(edited, new DoneCallback());
						}
					}
				}).show();
	}

	private void confirmDelete(final AddressModel address) {
		new CommonDialog(this).setMessage(R.string.address_delete)
				.setNegativeButton(R.string.text_cancel, ActivityHelper.CANCEL_LISTENER)
				.setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Sends the long-pressed row's AddressModel as it is.
						getAppService().deleteRecipient(address, new DoneCallback());
					}
				}).show();
	}

	/** An address added, changed or deleted: the list is read again, a refusal shows its tip. */
	private class DoneCallback extends CallbackProxy<ApiResponse> {
		@Override
		public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
			// Success reloads the whole list instead of patching it here, so the screen shows what
			// the service returns.
			if (response.isSuccess()) {
				loadAddresses();
			} else {
				getActivityHelper().showErrorMessage(response, R.string.order_action_failed);
			}
		}

		@Override
		public void onError(Exception e) {
			getActivityHelper().showError(e);
		}
	}
}
