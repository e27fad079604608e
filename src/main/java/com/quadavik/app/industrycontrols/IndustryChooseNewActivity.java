/*
 * Picks a single product industry. The tag view starts from extra_industry_list, or from an empty
 * list when the extra is missing. The first checked tag is posted on the default EventBus as a
 * StringListsEvent: getPACN(), a one-item list with that code, and two empty lists. The screen
 * then finishes.
 */
package com.quadavik.app.industrycontrols;

import android.os.Bundle;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.constant.ProductIndustryConstantNew;
import com.bellatro.client.android.view.TagView;
import com.quadavik.R;
import com.quadavik.event.StringListsEvent;

import java.util.ArrayList;

import cn.jpush.im.android.eventbus.EventBus;

/**
 * Picks one product industry (extra_industry_list holds the current one). The choice goes to the
 * starting screen as StringListsEvent(its class name, [code]), then this screen closes.
 */
public class IndustryChooseNewActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_business_choose);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_industry_choose);
		getNavigationBarHelper().showBackButton();
		ArrayList<String> selected = getIntent().getStringArrayListExtra("extra_industry_list");
		((TagView) findViewById(R.id.business_tagview)).addIndustryData(ProductIndustryConstantNew.ALL_INDUSTRIES,
				selected == null ? new ArrayList<String>() : selected, new TagView.CheckChangeListener() {
					@Override
					public void onCheckChanged(String data, boolean isCheck) {
						// Unchecking posts nothing, so only a newly checked tag ends the screen.
						if (!isCheck) {
							return;
						}
						ArrayList<String> tags = new ArrayList<String>();
						tags.add(data);
						// No activity result is set; the choice reaches the caller only through
						// this event, so it arrives only where a subscriber is registered.
						EventBus.getDefault().post(new StringListsEvent(getPACN(), tags, StringUtils.EMPTY_LIST_ARRAY,
								StringUtils.EMPTY_LIST_ARRAY));
						finish();
					}
				});
	}
}
