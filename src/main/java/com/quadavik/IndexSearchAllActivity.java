/*
 * Builds a search page in code by adding a keyword field and two buttons to content_layout in that
 * order. One button opens the people search and the other the goods search, each with the keyword
 * as extra_keyword.
 */
package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bellatro.client.android.app.AbstractBaseActivity;

/**
 * 首页搜索：输入关键字后搜索人脉或商品
 */
public class IndexSearchAllActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_page);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_search);
		getNavigationBarHelper().showBackButton();

		LinearLayout content = (LinearLayout) findViewById(R.id.content_layout);
		// Final, so both click listeners read the field's current text at tap time, not when they
		// were made.
		final EditText keywordEdit = new EditText(this);
		keywordEdit.setSingleLine();
		keywordEdit.setHint(R.string.hint_search_keyword);
		content.addView(keywordEdit);
		Button searchButton = new Button(this);
		searchButton.setText(R.string.text_search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = keywordEdit.getText().toString().trim();
				// A keyword that is empty after trimming opens nothing; the goods button below has
				// no such check and passes even an empty string.
				if (keyword.length() > 0) {
					Intent intent = new Intent(IndexSearchAllActivity.this, SearchPeopleInnerListActivity.class);
					intent.putExtra("extra_keyword", keyword);
					startActivity(intent);
				}
			}
		});
		content.addView(searchButton);
		Button goodsButton = new Button(this);
		goodsButton.setText(R.string.text_search_goods);
		goodsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(IndexSearchAllActivity.this, SearchProductInnerListActivity.class)
						.putExtra("extra_keyword", keywordEdit.getText().toString().trim()));
			}
		});
		content.addView(goodsButton);
	}
}
