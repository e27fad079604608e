package com.quadavik.app.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.widget.androidrichtexteditor.RichTextEditor;
import com.quadavik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a product's introduction (extra_product_intro, text with image tags); the nav right inserts
 * uploaded pictures. Done returns the text with an image tag for each picture as
 * extra_product_intro; back leaves it unchanged.
 */
public class EditProductIntroActivity extends AbstractBaseActivity {

	static final int REQUEST_PICTURES = 311;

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
		getNavigationBarHelper().showRightText(getString(R.string.text_insert_picture), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activityHelper.pickImagesFromGallery(REQUEST_PICTURES, 9, false);
			}
		});
		editor = (RichTextEditor) findViewById(R.id.editor);
		String intro = getIntent().getStringExtra("extra_product_intro");
		if (intro != null) {
			editor.buildTextAndHtmlImgFlag(intro);
		}
		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activityHelper.hideKeyBoard();
				setResult(RESULT_OK, new Intent().putExtra("extra_product_intro", getIntro()));
				finish();
			}
		});
	}

	/** The editor's text with each picture's mark replaced by its image tag. */
	@SuppressWarnings("unchecked")
	String getIntro() {
		String text = editor.getRichEditData().get("text").toString();
		List<String> urls = (List<String>) editor.getRichEditData().get("imgUrls");
		StringBuilder intro = new StringBuilder();
		int picture = 0;
		for (char c : text.toCharArray()) {
			if (c == (char) 0x1A) {
				String url = picture < urls.size() ? urls.get(picture++) : null;
				intro.append(url != null ? "<img src=\"" + url + "\"/>" : "");
			} else {
				intro.append(c);
			}
		}
		return intro.toString();
	}

	/** Uploads each picked picture and puts it at the end of the intro. */
	@Override
	public void processGalleryPhotos(int requestCode, ArrayList<String> pathList, ArrayList<Boolean> isOriginalPictureList) {
		if (requestCode != REQUEST_PICTURES) {
			return;
		}
		for (String path : pathList) {
			ProductEditActivityV2.uploadPicture(this, path, new ProductEditActivityV2.UrlCallback() {
				@Override
				public void onUploaded(String url) {
					editor.insertImageByURL(url);
				}
			});
		}
	}
}
