package com.quadavik;

import android.os.Bundle;
import android.widget.TextView;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.pojos.GroupIntroBean;
import com.bellatro.client.android.service.CallbackProxy;

/**
 * A group's home page: its name, member count and description (extra_groupId).
 */
public class GroupMainActivity extends AbstractBaseActivity {

	private TextView nameView;
	private TextView descriptionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_group_main);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_group_home);
		getNavigationBarHelper().showBackButton();
		nameView = (TextView) findViewById(R.id.group_name);
		descriptionView = (TextView) findViewById(R.id.group_description);

		getActivityHelper().showLoading();
		getAppService().getGroupIntro(getIntent().getIntExtra("extra_groupId", -1), new CallbackProxy<ApiResponse>() {
			@Override
			public void onFinish(ApiResponse response, CacheOptions options) throws Exception {
				final GroupIntroBean group = new GroupIntroBean(response.data);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getActivityHelper().dismissLoading();
						nameView.setText(group.name);
						descriptionView.setText(group.description);
					}
				});
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().dismissLoading();
				getActivityHelper().showError(e);
			}
		});
	}
}
