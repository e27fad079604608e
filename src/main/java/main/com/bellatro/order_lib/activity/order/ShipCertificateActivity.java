/*
 * Sends the delivery number the seller types for an order through confirmDeliver. On success it
 * asks list tabs 0, 2 and 3 to reload and then closes. An empty or blank number is refused before
 * any request is made, and a loading indicator is shown while the call runs.
 */
package main.com.bellatro.order_lib.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import main.com.bellatro.order_lib.adapter.bean.RefreshTab;

/**
 * 确认发货: the seller gives the delivery number of an order ("order_key") and confirms it is sent.
 */
public class ShipCertificateActivity extends AbstractBaseActivity implements View.OnClickListener {

	private String orderKey;
	private EditText deliveryNoEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_ship_certificate);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.order_ship_title);

		orderKey = getIntent().getStringExtra("order_key");
		deliveryNoEdit = (EditText) findViewById(R.id.order_delivery_no);
		findViewById(R.id.order_btn_confirm_ship).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String deliveryNo = deliveryNoEdit.getText().toString().trim();
		// The number is trimmed first, so spaces alone count as empty.
		if (deliveryNo.length() == 0) {
			getActivityHelper().showToast(R.string.order_delivery_no_hint);
			return;
		}
		getActivityHelper().showLoading();
		getAppService().confirmDeliver(orderKey, deliveryNo, null, new CallbackProxy<ApiResponse>() {
			@Override
			public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
				// The loading indicator is hidden on every finish, whether the response succeeded
				// or not.
				getActivityHelper().hideLoading();
				if (response.isSuccess()) {
					getActivityHelper().showToast(R.string.order_shipped);
					// The order leaves the "to ship" list for "to receive"; both and "all" reload.
					for (int tab : new int[] { 0, 2, 3 }) {
						EventBus.getDefault().post(new RefreshTab(tab));
					}
					finish();
				} else {
					getActivityHelper().showErrorMessage(response, R.string.order_action_failed);
				}
			}

			@Override
			public void onError(Exception e) {
				// On an error the screen stays open, so the seller can try again.
				getActivityHelper().showError(e);
			}
		});
	}
}
