package com.quadavik.app.product;

import android.content.Intent;
import android.os.Bundle;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.widget.androidrichtexteditor.RichTextEditor;
import com.quadavik.R;

/**
 * Edits a product's introduction (extra_product_intro, text with image tags). Done returns the
 * text as extra_product_intro; back leaves it unchanged.
 */
public class EditProductIntroActivity extends AbstractBaseActivity {

	ActivityHelper activityHelper;
	private RichTextEditor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_edit_product_intro);
		super.onCreate(savedInstanceState);
		activityHelper = getActivityHelper();
		getNavigationBarHelper().titleText.setText(R.string.text_edit_product_intro);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().leftButton.setOnClickListener(new EditProductIntroActivity$1(this));
		editor = (RichTextEditor) findViewById(R.id.editor);
		String intro = getIntent().getStringExtra("extra_product_intro");
		if (intro != null) {
			editor.buildTextAndHtmlImgFlag(intro);
		}
		findViewById(R.id.done).setOnClickListener(v -> {
			activityHelper.hideKeyBoard();
			setResult(RESULT_OK, new Intent().putExtra("extra_product_intro", editor.getRichEditData().get("text").toString()));
			finish();
		});
	}
}
