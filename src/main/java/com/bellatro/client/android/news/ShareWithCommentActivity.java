package com.bellatro.client.android.news;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.CallbackProxy;

import org.json.JSONObject;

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
		mNavRightGroup.setVisibility(View.VISIBLE);
		mNavRightControl.setVisibility(View.GONE);
		mNavRightTextControl.setVisibility(View.VISIBLE);
		mNavRightTextControl.setText(R.string.text_send);
		mNavRightTextControl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getNewsAppService().doSaveArticle(getIntent().getIntExtra("extra_industyId", -1), getIntent().getIntExtra("extra_newsId", -1),
						new CallbackProxy<JSONObject>() {
							@Override
							public void onFinish(JSONObject json, CacheOptions options) throws Exception {
								final boolean shared = "success".equals(JSONUtils.getString(JSONUtils.getJSONObject(json, "Message", JSONUtils.EMPTY_JSONOBJECT), "Level", ""));
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(ShareWithCommentActivity.this, shared ? R.string.text_share_successfully : R.string.text_share_failure, Toast.LENGTH_SHORT).show();
										if (shared) {
											finish();
										}
									}
								});
							}

							@Override
							public void onError(Exception e) {
								showServiceError(e);
							}
						});
			}
		});
		mShareWeiXinOneImageUrl = getIntent().getStringExtra("extra_imageUrl");
		if (mShareWeiXinOneImageUrl != null) {
			new Thread(new ShareWeiXinImageTask(this)).start();
		}
	}
}
