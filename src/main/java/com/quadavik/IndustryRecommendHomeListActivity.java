/*
 * Reuses the industry recommendation list and adds a finish button.
 */
package com.quadavik;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * 注册完成后的行业推荐人脉，点完成进入首页
 */
public class IndustryRecommendHomeListActivity extends IndustryRecommendUserListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It is looked up after super.onCreate, which sets the layout that holds button_ok.
		Button finishButton = (Button) findViewById(R.id.button_ok);
		finishButton.setText(R.string.text_finish);
		finishButton.setVisibility(View.VISIBLE);
		finishButton.setOnClickListener(new IndustryRecommendHomeListActivity$1(this));
	}
}
