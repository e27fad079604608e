/*
 * Sends one news article, with the comment typed on this screen, to the network picked on the
 * share sheet, then toasts the outcome and closes. onCreate fills the title and hint and, when an
 * image URL is given, starts a background task. The Send button runs sendToTarget, which branches
 * on the target row id to WeChat, QQ, email, LinkedIn or Weibo. Each network's answer comes back
 * through done, which records the article with the news service only on success, and then through
 * tell, which toasts and finishes on the UI thread. The WeChat thumbnail is read from
 * mShareWeiXinOneImageData when Send is pressed.
 */
package com.bellatro.client.android.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.cache.ShareHelper;
import com.bellatro.client.android.entity.connect.LinkedInConnect;
import com.bellatro.client.android.entity.connect.TencentQQConnect;
import com.bellatro.client.android.entity.connect.WeiXin;
import com.bellatro.client.android.entity.connect.WeiboConnect;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.CallbackProxy;
import com.linkedin.platform.SharePoster;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.StatusPoster;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Shares an article with the user's comment (extra_title, extra_imageUrl) to the network of the
 * share sheet's row (extra_shareTarget); the article's image is fetched and shrunk in the
 * background for the WeChat share. A share the network takes is recorded.
 */
public class ShareWithCommentActivity extends AbstractBaseActivity {

	/**
	 * Bytes handed to WeChat as thumbData; null until something assigns them, and read as they are
	 * at the moment Send is pressed.
	 */
	byte[] mShareWeiXinOneImageData;
	/**
	 * Image URL from extra_imageUrl, also sent as the QQ imageUrl and the Weibo image; null when
	 * the extra is absent.
	 */
	String mShareWeiXinOneImageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and the navigation views are touched only after
		// both calls.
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
				sendToTarget();
			}
		});
		mShareWeiXinOneImageUrl = getIntent().getStringExtra("extra_imageUrl");
		// The background image task starts only when an image URL was passed; otherwise nothing in
		// this class fills the thumbnail bytes.
		if (mShareWeiXinOneImageUrl != null) {
			new Thread(new ShareWeiXinImageTask(this)).start();
		}
	}

	/** Tells the network's answer and closes; a share the network took is recorded first. */
	void done(final int messageId) {
		// Any answer but success (failure, cancelled, WeChat missing) is shown at once and nothing
		// is recorded.
		if (messageId != R.string.text_share_successfully) {
			tell(messageId);
			return;
		}
		// Missing ids reach the service as -1. The toast and finish wait for the record call; if
		// it fails, only the service error is shown, and tell, and so finish, is not called.
		getNewsAppService().doSaveArticle(getIntent().getIntExtra("extra_industyId", -1), getIntent().getIntExtra("extra_newsId", -1),
				new CallbackProxy<JSONObject>() {
					@Override
					public void onFinish(JSONObject json, CacheOptions options) throws Exception {
						tell(messageId);
					}

					@Override
					public void onError(Exception e) {
						showServiceError(e);
					}
				});
	}

	void tell(final int messageId) {
		// Posted to the UI thread so the toast and finish work from whichever thread done is
		// called on.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ShareWithCommentActivity.this, messageId, Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	void sendToTarget() {
		final String title = getIntent().getStringExtra("extra_title");
		final String comment = ((EditText) findViewById(R.id.content)).getText().toString().trim();
		// The shared link is the download URL for this news id; with no extra_newsId it is built
		// from "-1".
		final String link = ShareHelper.buildDownloadUrl("news", String.valueOf(getIntent().getIntExtra("extra_newsId", -1)));
		final long uid = BellatroApiService.getDefault().getUser().uid;
		// With no extra_shareTarget the target is 0, which matches no row and ends in the failure
		// toast at the last branch.
		int target = getIntent().getIntExtra("extra_shareTarget", 0);
		if (target == R.id.rl_wechatsession_share || target == R.id.rl_wechattimeline_share) {
			if (!WeiXin.getInstance(this).iwxapi.isWXAppInstalled()) {
				done(R.string.text_wechat_not_installed);
				return;
			}
			WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(link));
			message.title = title;
			message.description = comment;
			message.thumbData = mShareWeiXinOneImageData;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds, as text, serves as the request's transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = message;
			// The timeline row uses WXSceneTimeline; the other WeChat row uses WXSceneSession.
			req.scene = target == R.id.rl_wechattimeline_share ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			// Success here means sendReq returned true; this method waits for no later answer from
			// WeChat.
			done(WeiXin.getInstance(this).iwxapi.sendReq(req) ? R.string.text_share_successfully : R.string.text_share_failure);
		} else if (target == R.id.rl_qq_share) {
			Bundle params = new Bundle();
			params.putString("title", title);
			params.putString("summary", comment);
			params.putString("targetUrl", link);
			params.putString("imageUrl", mShareWeiXinOneImageUrl);
			// Each QQ outcome maps to one toast: complete to success (and recording), error to
			// failure, cancel to cancelled.
			Tencent.createInstance(TencentQQConnect.APP_ID, this).shareToQQ(this, params, new IUiListener() {
				@Override
				public void onComplete(Object response) {
					done(R.string.text_share_successfully);
				}

				@Override
				public void onError(UiError error) {
					done(R.string.text_share_failure);
				}

				@Override
				public void onCancel() {
					done(R.string.text_share_cancelled);
				}
			});
		} else if (target == R.id.rl_email_share) {
			// The mail has no recipient and puts the link on the line after the comment. The
			// screen closes right away without calling done, so an email share is neither toasted
			// nor recorded.
			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, title)
					.putExtra(Intent.EXTRA_TEXT, comment + "\n" + link));
			finish();
		} else if (target == R.id.rl_linkedin_share) {
			// Without a valid LinkedIn token for this uid, login starts with request code 207 and
			// nothing is posted.
			if (!LinkedInConnect.isTokenValidate(this, uid)) {
				// Signed in, the user sends again.
				LinkedInConnect.startLinkedInLogin(this, 207);
				return;
			}
			new SharePoster(LinkedInConnect.getInstance().mAccessToken).post(comment, link, new SharePoster.Listener() {
				@Override
				public void onResponse(JSONObject answer) {
					// Only a StatusCode of 201 counts as success; a missing code reads as 0 and so
					// as failure.
					done(JSONUtils.getInt(answer, "StatusCode", 0) == 201 ? R.string.text_share_successfully : R.string.text_share_failure);
				}
			});
		} else if (target == R.id.rl_weibo_share) {
			// One listener serves both the direct post and the post after authorising, so both
			// report through done the same way.
			final RequestListener answer = new RequestListener() {
				@Override
				public void onComplete(String response) {
					done(R.string.text_share_successfully);
				}

				@Override
				public void onWeiboException(WeiboException e) {
					done(R.string.text_share_failure);
				}
			};
			// Comment, title and link are joined with single spaces. For example, comment "Worth
			// reading" and title "Steel prices" give "Worth reading Steel prices " followed by the
			// link; an empty comment leaves a leading space.
			final String text = comment + " " + title + " " + link;
			// With a valid session the status is posted at once; otherwise the user authorises
			// first.
			if (WeiboConnect.isSessionValid(this, uid)) {
				new StatusPoster(this, WeiboConnect.WEIBO_KEY, WeiboConnect.mAccessToken).post(text, null, mShareWeiXinOneImageUrl, answer);
				return;
			}
			mSsoHandler = new com.sina.weibo.sdk.a.a.a_2(this, getWeiboAuth());
			mSsoHandler.authorize(new WeiboAuthListener() {
				@Override
				public void onComplete(Bundle values) {
					// The authorization is kept for this uid before posting, and the post then
					// uses WeiboConnect.mAccessToken.
					WeiboConnect.keepAuthorization(ShareWithCommentActivity.this, uid, values);
					new StatusPoster(ShareWithCommentActivity.this, WeiboConnect.WEIBO_KEY, WeiboConnect.mAccessToken).post(text, null, mShareWeiXinOneImageUrl, answer);
				}

				@Override
				public void onWeiboException(WeiboException e) {
					// Authorisation errors end as a share failure through the shared listener.
					answer.onWeiboException(e);
				}

				@Override
				public void onCancel() {
					done(R.string.text_share_cancelled);
				}
			});
		} else {
			// Any row id not handled above is reported as a failure.
			done(R.string.text_share_failure);
		}
	}
}
