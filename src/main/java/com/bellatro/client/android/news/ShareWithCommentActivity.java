package com.bellatro.client.android.news;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Shares an article with the user's comment (extra_title, extra_imageUrl); the article's image is
 * fetched and shrunk in the background for the WeChat share.
 */
public class ShareWithCommentActivity extends AbstractBaseActivity {

	byte[] mShareWeiXinOneImageData;
	String mShareWeiXinOneImageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sqt_share_with_comment);
		super.onCreate(savedInstanceState);
		mLabelTitle.setText(R.string.text_share);
		mNavLeftControl.setImageResource(R.drawable.sqt_nav_control_back);
		mNavLeftControl.setOnClickListener(BACK_CLICK_LISTENER);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("extra_title"));
		((EditText) findViewById(R.id.content)).setHint(R.string.text_share_comment_hint);
		mShareWeiXinOneImageUrl = getIntent().getStringExtra("extra_imageUrl");
		if (mShareWeiXinOneImageUrl != null) {
			new Thread(new ShareWeiXinImageTask(this)).start();
		}
	}
}
