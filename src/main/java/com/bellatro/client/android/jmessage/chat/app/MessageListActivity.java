package com.bellatro.client.android.jmessage.chat.app;

import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadavik.R;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.pojos.MarketAdBeans;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

/**
 * 聊天页面：消息列表，顶部显示一条广告
 */
public class MessageListActivity extends AbstractMessageListActivity {

	/** Ad slot of the chat screen, as sent to the ad service. */
	private static final int AD_TYPE_CHAT = 7;

	/** Set when the user closes the banner; no further ad is shown then. */
	boolean adClosed = false;
	/** The loader holding the ads not shown yet; run() shows the next one. */
	Runnable adLoader;
	MarketAdBeans.MarketAdBean currentAd;

	private View adLayout;
	private SimpleDraweeView adImage;

	final Runnable showAdRunnable = new Runnable() {
		@Override
		public void run() {
			if (currentAd == null || adClosed) {
				adLayout.setVisibility(View.GONE);
				return;
			}
			FrescoHelper.loadUrl(adImage, currentAd.imgHref);
			adImage.setTag(R.id.tag_link, currentAd.url);
			adLayout.setVisibility(View.VISIBLE);
		}
	};

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		adLayout = findViewById(R.id.ad_layout);
		adImage = (SimpleDraweeView) findViewById(R.id.image_ad);
		adImage.setOnClickListener(getActivityHelper().linkClickListener);
		findViewById(R.id.button_close_ad).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adClosed = true;
				currentAd = null;
				adLayout.setVisibility(View.GONE);
			}
		});

		getAppService().getAdvertisement(AD_TYPE_CHAT, null, new AdResponse(new MessageListActivity$1(this)));
	}

	/** Hands the ad answer's body on to MessageListActivity$1, which reads it as JSON. */
	static final class AdResponse extends CallbackProxy<ApiResponse> {
		final MessageListActivity$1 adCallback;

		AdResponse(MessageListActivity$1 adCallback) {
			this.adCallback = adCallback;
		}

		@Override
		public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
			adCallback.handleAdResponse(response.rawJson, options);
		}
	}
}
